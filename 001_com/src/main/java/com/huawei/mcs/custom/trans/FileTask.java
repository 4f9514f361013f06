package com.huawei.mcs.custom.trans;

import com.huawei.mcs.base.operation.McsOperation;

/**
 * A file transfer of the transfer layer's own list (an upload or download of the file screens). The
 * SDK's transfer list runs on sdk/trans instead, so none is made in this build; the network watcher
 * (NetMgr) still tells them apart from the other operations.
 */
public abstract class FileTask extends McsOperation {
}
