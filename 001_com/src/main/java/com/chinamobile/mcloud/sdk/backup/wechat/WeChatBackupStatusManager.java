package com.chinamobile.mcloud.sdk.backup.wechat;

/**
 * 微信备份状态: 1 扫描中, 2 备份中, 3 备份异常, 4 无备份任务 (as WeChatBackupActivity and
 * NewCloudBackupActivity read them). 0 means no backup has run since the process started.
 */
public class WeChatBackupStatusManager {

    private static final WeChatBackupStatusManager INSTANCE = new WeChatBackupStatusManager();

    private volatile int backupStatus = 0;
    /** Why the backup is paused (status 3), and how many files are still to back up. */
    private volatile String backupPauseInfo;
    private volatile int remainUnBackupCount;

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

    public String getBackupPauseInfo() {
        return backupPauseInfo;
    }

    public void setBackupPauseInfo(String backupPauseInfo) {
        this.backupPauseInfo = backupPauseInfo;
    }

    public int getRemainUnBackupCount() {
        return remainUnBackupCount;
    }

    public void setRemainUnBackupCount(int remainUnBackupCount) {
        this.remainUnBackupCount = remainUnBackupCount;
    }
}
