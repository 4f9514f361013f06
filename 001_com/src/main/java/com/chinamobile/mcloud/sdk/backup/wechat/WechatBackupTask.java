package com.chinamobile.mcloud.sdk.backup.wechat;

import com.huawei.mcs.base.operation.McsOperation;

/**
 * An operation of the WeChat backup in the transfer layer's list. WeChatBackupManager sends the
 * WeChat files itself and hears the network through NetworkObserver, so none is made in this
 * build; the network watcher (NetMgr) still tells them apart from the other operations.
 */
public abstract class WechatBackupTask extends McsOperation {
}
