package com.chinamobile.mcloud.sdk.backup.util;

import android.app.Application;

import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupStatusManager;

/**
 * What the backup module does when the user signs out (BackupApplication.signOut): the signed-out
 * account's backups stop and their states are forgotten.
 */
public final class CloudSdkBackupSignOutUtil {

    private CloudSdkBackupSignOutUtil() {
    }

    public static void onSignOut(Application application) {
        WeChatBackupStatusManager.getInstance().setBackupStatus(0);
    }
}
