package com.chinamobile.mcloud.sdk.backup.wechat;

/**
 * 微信备份状态: 1 扫描中, 2 备份中, 3 备份异常, 4 无备份任务 (as WeChatBackupActivity and
 * NewCloudBackupActivity read them). 0 means no backup has run since the process started.
 */
public class WeChatBackupStatusManager {

    private static final WeChatBackupStatusManager INSTANCE = new WeChatBackupStatusManager();

    private volatile int backupStatus = 0;

    private WeChatBackupStatusManager() {
    }

    public static WeChatBackupStatusManager getInstance() {
        return INSTANCE;
    }

    public int getBackupStatus() {
        return backupStatus;
    }

    public void setBackupStatus(int backupStatus) {
        this.backupStatus = backupStatus;
    }
}
