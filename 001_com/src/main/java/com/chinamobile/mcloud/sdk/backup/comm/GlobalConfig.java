package com.chinamobile.mcloud.sdk.backup.comm;

/**
 * The backups' running states that the screens and CloudSdkBackupManager read: the photo backup's and
 * the SMS backup's last status message (the values of the backup's MessageCenter messages).
 */
public final class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private volatile int photoBackupStatus;
    private volatile int smsBackupStatus;
    private volatile int contactsStatus;

    private GlobalConfig() {
    }

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public int getPhotoBackupStatus() {
        return photoBackupStatus;
    }

    public void setPhotoBackupStatus(int status) {
        photoBackupStatus = status;
    }

    /** The contacts backup's last status message. */
    public void setmContactsStatus(int status) {
        contactsStatus = status;
    }

    public int getSmsBackupStatus() {
        return smsBackupStatus;
    }

    public void setSmsBackupStatus(int status) {
        smsBackupStatus = status;
    }
}
