package com.huawei.mcs.cloud.msg;

import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.msg.node.MsgNode;

/** Told how a message operation goes, with the messages (or sessions) it has so far. */
public interface MsgCallback {
    int msgCallback(Object invoker, McsOperation operation, McsEvent event, McsParam param, MsgNode[] nodes);
}
