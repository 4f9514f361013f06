package com.chinamobile.mcloud.sdk.backup.util;

import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

/** The SMS backup's switch and state as the other screens ask them. */
public class BackupUtil {

    /** Whether the account's SMS automatic backup is on (as the SMS screen stores it). */
    public static boolean getSMSAutoSyncSeting() {
        String account = CloudSdkAccountManager.getUserInfo().getAccount();
        return SharePreferencesUtil.getBoolean(CloudSdkAesCryptUtil.encrypt(CloudSdkAppConfig.AES_KEY_LOGIN, account) + "sms_suto_syn_setting", false)
                || SharePreferencesUtil.getBoolean(account + "sms_suto_syn_setting", false);
    }

    /** Whether no SMS backup or restore runs or waits. */
    public static boolean isOperateSucess() {
        return ShowSMSUtil.isOperateSucess();
    }

    /** Whether the automatic backup runs. */
    public static boolean isAutoDoing() {
        return GlobalConfig.getInstance().getSmsBackupStatus() == -2147483609;
    }
}
