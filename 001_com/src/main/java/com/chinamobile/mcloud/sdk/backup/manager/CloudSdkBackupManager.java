/*
 * Exposes one process-wide instance that reports, for the signed-in account, whether album,
 * contacts, SMS and WeChat backups are on, when each last ran, and the SMS and WeChat status, and
 * it also seeds the MCS config with the account's credentials. Every query reads the current
 * account from CloudSdkAccountManager, so a signed-in user must exist before any call. Most values
 * come from shared preferences. Several time lookups try a key built from the encrypted account
 * first and then fall back to a plain-account key, so a stored zero counts as "not stored" rather
 * than as a real time.
 */
package com.chinamobile.mcloud.sdk.backup.manager;

import android.content.Context;

import com.chinamobile.mcloud.community.manager.CloudSdkJumpManager;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.LocalConfigUtil;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupConfig;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupStatusManager;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.huawei.mcs.base.config.McsConfig;

public class CloudSdkBackupManager {
    /**
     * 获取实例
     *
     * @return CloudSdkBackupManager 实例
     */
    public static CloudSdkBackupManager getInstance() {
        // Holder is loaded only on the first call, so the instance is created lazily, and JVM
        // class initialisation makes that creation happen once across threads.
        return Holder.manager;
    }


    /**
     * 判断是否开启了相册备份
     *
     * @param context 全局 context
     * @return 状态
     */
    public boolean checkIsOpenAlbumBackup(Context context) {
        // Reads the flag from the preference file named "CCLOUND", and gives false when the key
        // was never written.
        return SharePreferencesUtil.getSharePreferences(context, "CCLOUND").getBoolean("image_config_auto", false);
    }

    /**
     * 判断通讯录备份是否开启
     *
     * @param context 全局 context
     * @return 是否开启
     */
    public boolean checkIsOpenContactsBackup(Context context) {
        // Contacts backup counts as on once any positive backup time has been stored, so a zero or
        // absent time means off.
        return getContactsBackupLastTime(context) > 0L;
    }


    /**
     * 判断短信备份是否开启
     *
     * @param context 全局 context
     * @return 是否开启
     */
    public boolean checkIsOpenSmsBackup(Context context) {

        // Same rule as contacts: on only if a positive last SMS time is found under either of its
        // two keys.
        return getSmsBackupLastTime(context) > 0L;
    }

    /**
     * 查询微信备份是否开启
     */
    public boolean checkIsOpenWeChatBackup(Context context) {
        // The key is the account with a fixed suffix, so each account keeps its own flag, and it
        // defaults to false.
        return SharePreferencesUtil.getBoolean(CloudSdkAccountManager.getUserInfo().getAccount()
                + "wechat_backup_sp_key_has_open_auto_backup", false);
    }


    /**
     * 获取最近一次相册备份时间
     *
     * @param context 全局 context
     * @return 时间戳
     */
    public long getAlbumBackupLastTime(Context context) {
        // The key prefix is the account encrypted with a fixed AES key, so account A is looked up
        // as encrypt(A) + "last_photo_backup_time".
        String key = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",
                CloudSdkAccountManager.getUserInfo().getAccount()) + "last_photo_backup_time";
        Long time = SharePreferencesUtil.getLong(key, 0L);
        // 加密键下没有记录时，回退到旧的明文账号键
        return time == 0L
                ? SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount()
                + "last_photo_backup_time", 0L) : time;
    }

    /**
     * 获取上一次的相册备份信息
     *
     * @param callback 相册备份信息的回调
     */
    public void getAlbumLastBackupInfo(CloudSdkJumpManager.McsGetAlbumLastBackupInfoCallback callback) {
        // Delegates to CloudSdkJumpManager, and the result arrives through the callback rather
        // than as a return value.
        CloudSdkJumpManager.getInstance().getAlbumLastBackupInfo(callback);
    }

    /**
     * 获取最近一次的联系人备份时间时间
     */
    public long getContactsBackupLastTime(Context context) {
        // Unlike the other times, this one is read through LocalConfigUtil.getEncryptionLong,
        // keyed by the plain account plus a suffix, with no fallback key.
        return ConfigUtil.LocalConfigUtil.getEncryptionLong(context,
                CloudSdkAccountManager.getUserInfo().getAccount() + "contacts_the_lastest_operate_time");
    }


    /**
     * 获取最近一次的短信备份时间
     */
    public long getSmsBackupLastTime(Context context) {
        // Here the encrypted account is a suffix rather than a prefix, the reverse of the album
        // and WeChat keys, and changing the order would stop stored times from being found.
        String key = "sms_the_lastest_operate_time" + CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",
                CloudSdkAccountManager.getUserInfo().getAccount());
        Long time = SharePreferencesUtil.getLong(key, 0L);
        // A stored 0 is treated as missing, so the plain-account key is tried next, and if that is
        // also absent the result is 0.
        return time == 0L
                ? SharePreferencesUtil.getLong("sms_the_lastest_operate_time"
                + CloudSdkAccountManager.getUserInfo().getAccount(), 0L) : time;
    }

    /**
     * 获取当前短信备份的状态
     */
    public int getSmsBackupStatus(Context context) {
        boolean hasNet = NetworkUtil.isActiveNetworkConnected(context);
        // Any GlobalConfig status not listed below yields -1. The first three listed codes give 1
        // with an active network and 2 without it, while the last three always give 2.
        int status = -1;
        if (GlobalConfig.getInstance().getSmsBackupStatus() == -2147483609) {
            status = hasNet ? 1 : 2;
        } else if (GlobalConfig.getInstance().getSmsBackupStatus() == -2147483636) {
            status = hasNet ? 1 : 2;
        } else if (GlobalConfig.getInstance().getSmsBackupStatus() == -2147483634) {
            status = hasNet ? 1 : 2;
        } else if (GlobalConfig.getInstance().getSmsBackupStatus() == -2147483613
                || GlobalConfig.getInstance().getSmsBackupStatus() == -2147483608
                || GlobalConfig.getInstance().getSmsBackupStatus() == -2147483612) {
            status = 2;
        }
        return status;
    }


    /**
     * 获取微信备份的上一次备份时间
     */
    public long getWeChatBackupLastTime(Context context) {
        // Uses an encrypted-account prefix with fallback to the plain-account key, the same scheme
        // as the album time.
        String key = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",
                CloudSdkAccountManager.getUserInfo().getAccount()) + "wechat_backup_sp_key_backup_succeed_time";
        Long time = SharePreferencesUtil.getLong(key, 0L);
        return time == 0L
                ? SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount()
                + "wechat_backup_sp_key_backup_succeed_time", 0L) : time;
    }


    /**
     * 获取当前微信备份的状态
     */
    public int getWeChatBackupStatus(Context context) {
        // -1 means auto backup is not on; otherwise the result is whatever
        // WeChatBackupStatusManager currently holds.
        if (WeChatBackupConfig.hasOpenAutoBackup(context)) {
            return WeChatBackupStatusManager.getInstance().getBackupStatus();
        } else {
            // 没有开启微信备份
            return -1;
        }
    }

    /**
     * 初始化配置文件
     */
    public void initMcsConfig(Context context) {
        UserInfo info = CloudSdkAccountManager.getUserInfo();
        // Does nothing when the user has no token, which leaves any earlier McsConfig values in
        // place.
        if (!StringUtil.isEmpty(info.getToken())) {
            McsConfig.setString("user_account", info.getAccount());
            McsConfig.setString("user_token", info.getToken());
            // Both timestamps are taken from the current clock and written to local config under
            // separate keys.
            long successTime = System.currentTimeMillis();
            long expireTime = System.currentTimeMillis();
            LocalConfigUtil.putLong(context, "token_success_Time", successTime);
            LocalConfigUtil.putLong(context, "token_Expire_Time", expireTime);
        }
    }

    private static class Holder {
        private static CloudSdkBackupManager manager = new CloudSdkBackupManager();
    }

    /**
     * Private, so the Holder instance is the only one.
     */
    private CloudSdkBackupManager() {
    }

}
