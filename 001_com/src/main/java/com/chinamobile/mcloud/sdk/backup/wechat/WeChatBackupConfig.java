/*
 * Reads and writes per-account WeChat backup settings in shared preferences: the auto-backup
 * switch, which file kinds to back up, whether the backup page and the guide were seen, and the
 * last stop tip, success text and success time. Each setting has two keys, a fixed suffix joined
 * to either a plain prefix (the raw account) or a mixed prefix built by mixKeyWithNumber. Setters
 * write only the mixed key. Getters read the plain key first and fall back to the mixed key, so a
 * value left under a plain key can still decide the result.
 */
package com.chinamobile.mcloud.sdk.backup.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

/**
 * 微信备份相关配置
 */
public class WeChatBackupConfig {

    /**
     * Suffixes joined to an account prefix to form preference keys; changing one leaves values
     * already stored under the old key unreachable.
     */
    private static final String WECHAT_BACKUP_SP_HAS_ENTER_WECHAT_BACKUP_PAGE = "wechat_backup_sp_has_enter_wechat_backup_page";
    private static final String WECHAT_BACKUP_SP_KEY_HAS_OPEN_AUTO_BACKUP = "wechat_backup_sp_key_has_open_auto_backup";
    private static final String WECHAT_BACKUP_SP_KEY_HAS_BACKUP_IMAGE_TYPE = "wechat_backup_sp_key_has_backup_image_type";
    private static final String WECHAT_BACKUP_SP_KEY_HAS_BACKUP_VIDEO_TYPE = "wechat_backup_sp_key_has_backup_video_type";
    private static final String WECHAT_BACKUP_SP_KEY_HAS_BACKUP_DOC_TYPE = "wechat_backup_sp_key_has_backup_doc_type";
    private static final String WECHAT_BACKUP_SP_KEY_HAS_BACKUP_OTHER_TYPE = "wechat_backup_sp_key_has_backup_other_type";
    private static final String WECHAT_BACKUP_SP_KEY_STOP_TIP_INFO = "wechat_backup_sp_key_stop_tip_info";
    private static final String WECHAT_BACKUP_SP_KEY_BACKUP_SUCCEED_INFO = "wechat_backup_sp_key_backup_succeed_info";
    private static final String WECHAT_BACKUP_SP_KEY_BACKUP_SUCCEED_TIME = "wechat_backup_sp_key_backup_succeed_time";
    private static final String WECHAT_BACKUP_SP_KEY_HAS_GUIDE_SHOWN = "wechat_backup_sp_key_has_guide_shown";

    private WeChatBackupConfig() {

    }

    /**
     * Returns the stop tip text: a non-empty value under the plain key wins, otherwise the mixed
     * key is read, and an empty string comes back when neither key holds a value.
     */
    public static String getBackupStopInfo(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_STOP_TIP_INFO;
        String oldValue = SharePreferencesUtil.getString(oldKey, "");
        if (!TextUtils.isEmpty(oldValue)) {
            return oldValue;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_STOP_TIP_INFO);
            return SharePreferencesUtil.getString(encryptedKey, "");
        }
    }

    /**
     * Same lookup order as getBackupStopInfo, applied to the success text.
     */
    public static String getBackupSucceedInfo(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_BACKUP_SUCCEED_INFO;
        String oldValue = SharePreferencesUtil.getString(oldKey, "");
        if (!TextUtils.isEmpty(oldValue)) {
            return oldValue;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_BACKUP_SUCCEED_INFO);
            return SharePreferencesUtil.getString(encryptedKey, "");
        }
    }

    /**
     * Zero means nothing is stored: a nonzero plain value is returned, otherwise the mixed key is
     * read with 0 as its default, so callers get 0 when no success time was saved.
     */
    public static long getBackupSucceedTime(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_BACKUP_SUCCEED_TIME;
        long oldValue = SharePreferencesUtil.getLong(oldKey, 0L);
        if (oldValue != 0) {
            return oldValue;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_BACKUP_SUCCEED_TIME);
            return SharePreferencesUtil.getLong(encryptedKey, 0L);
        }
    }

    /**
     * Ignores context and takes the account from CloudSdkAccountManager's current user info. Every
     * key in this class depends on it, so after an account switch all reads and writes use the new
     * account's keys.
     */
    private static String getPhoneNumber(Context context) {
        return CloudSdkAccountManager.getUserInfo().getAccount();
    }


    /**
     * The default is true, and only a stored false under the plain key short-circuits; otherwise
     * the mixed key decides. With both keys unset the result is true (true, then true); a plain
     * false gives false whatever the mixed key holds.
     */
    public static boolean hasBackupDocFileType(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_HAS_BACKUP_DOC_TYPE;
        boolean oldValue = SharePreferencesUtil.getBoolean(oldKey, true);
        if (!oldValue) {
            return false;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_BACKUP_DOC_TYPE);
            return SharePreferencesUtil.getBoolean(encryptedKey, true);
        }
    }

    /**
     * Same rule as hasBackupDocFileType: the result is true unless one of the keys holds false,
     * and the plain key is checked first.
     */
    public static boolean hasBackupGuideShow(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_HAS_GUIDE_SHOWN;
        boolean oldValue = SharePreferencesUtil.getBoolean(oldKey, true);
        if (!oldValue) {
            return false;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_GUIDE_SHOWN);
            return SharePreferencesUtil.getBoolean(encryptedKey, true);
        }
    }


    public static boolean hasBackupImageFileType(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_HAS_BACKUP_IMAGE_TYPE;
        boolean oldValue = SharePreferencesUtil.getBoolean(oldKey, true);
        if (!oldValue) {
            return false;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_BACKUP_IMAGE_TYPE);
            return SharePreferencesUtil.getBoolean(encryptedKey, true);
        }
    }

    public static boolean hasBackupOtherFileType(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_HAS_BACKUP_OTHER_TYPE;
        boolean oldValue = SharePreferencesUtil.getBoolean(oldKey, true);
        if (!oldValue) {
            // Returning oldValue here is the same as returning false, because this branch is
            // reached only when oldValue is false.
            return oldValue;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_BACKUP_OTHER_TYPE);
            return SharePreferencesUtil.getBoolean(encryptedKey, true);
        }
    }

    public static boolean hasBackupVideoFileType(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_HAS_BACKUP_VIDEO_TYPE;
        boolean oldValue = SharePreferencesUtil.getBoolean(oldKey, true);
        if (!oldValue) {
            return oldValue;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_BACKUP_VIDEO_TYPE);
            return SharePreferencesUtil.getBoolean(encryptedKey, true);
        }
    }

    /**
     * The default is false, so the test is reversed: a true under the plain key wins, otherwise
     * the mixed key decides, and the result is false only when neither key holds true.
     */
    public static boolean hasEnterBackupPage(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_HAS_ENTER_WECHAT_BACKUP_PAGE;
        boolean oldValue = SharePreferencesUtil.getBoolean(oldKey, false);
        if (oldValue) {
            return oldValue;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_HAS_ENTER_WECHAT_BACKUP_PAGE);
            return SharePreferencesUtil.getBoolean(encryptedKey, false);
        }
    }

    /**
     * Same reversed rule as hasEnterBackupPage, applied to the auto-backup switch.
     */
    public static boolean hasOpenAutoBackup(Context context) {
        String oldKey = getPhoneNumber(context) + WECHAT_BACKUP_SP_KEY_HAS_OPEN_AUTO_BACKUP;
        boolean oldValue = SharePreferencesUtil.getBoolean(oldKey, false);
        if (oldValue) {
            return oldValue;
        } else {
            String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_OPEN_AUTO_BACKUP);
            return SharePreferencesUtil.getBoolean(encryptedKey, false);
        }
    }

    /**
     * Builds the mixed key from the output of CloudSdkAesCryptUtil.encrypt, given the login AES
     * key constant and the account, followed by the suffix. A setter and its getter find the same
     * entry only while this prefix comes out identical for the same account.
     */
    private static String mixKeyWithNumber(Context context, String originKey) {
        String password = CloudSdkAppConfig.AES_KEY_LOGIN;
        String number = getPhoneNumber(context);
        return CloudSdkAesCryptUtil.encrypt(password, number) + originKey;
    }

    /**
     * Writes only the mixed key. Any non-empty plain-key value is left in place and is still what
     * getBackupStopInfo returns.
     */
    public static void saveBackupStopInfo(Context context, String value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_STOP_TIP_INFO);
        SharePreferencesUtil.putString(encryptedKey, value);
    }

    public static void saveBackupSucceedInfo(Context context, String value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_BACKUP_SUCCEED_INFO);
        SharePreferencesUtil.putString(encryptedKey, value);
    }

    public static void saveBackupSucceedTime(Context context, long value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_BACKUP_SUCCEED_TIME);
        SharePreferencesUtil.putLong(encryptedKey, value);
    }

    /**
     * Stores under the mixed key only, so setting false does not change hasEnterBackupPage while
     * the plain key still holds true.
     */
    public static void setEnterBackupPage(Context context, boolean value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_HAS_ENTER_WECHAT_BACKUP_PAGE);
        SharePreferencesUtil.putBoolean(encryptedKey, value);
    }


    /**
     * Stores under the mixed key only, so setting true is hidden while the plain key holds false,
     * because the getter returns that false first.
     */
    public static void setHasBackupDocFileType(Context context, boolean value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_BACKUP_DOC_TYPE);
        SharePreferencesUtil.putBoolean(encryptedKey, value);
    }

    public static void setHasBackupGuideShow(Context context, boolean value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_GUIDE_SHOWN);
        SharePreferencesUtil.putBoolean(encryptedKey, value);
    }

    public static void setHasBackupImageFileType(Context context, boolean value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_BACKUP_IMAGE_TYPE);
        SharePreferencesUtil.putBoolean(encryptedKey, value);
    }

    public static void setHasBackupOtherFileType(Context context, boolean value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_BACKUP_OTHER_TYPE);
        SharePreferencesUtil.putBoolean(encryptedKey, value);
    }

    public static void setHasBackupVideoFileType(Context context, boolean value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_BACKUP_VIDEO_TYPE);
        SharePreferencesUtil.putBoolean(encryptedKey, value);
    }

    /**
     * Same mixed-key-only write as the other setters; in hasOpenAutoBackup a true under the plain
     * key still takes precedence.
     */
    public static void setHasOpenAutoBackup(Context context, boolean value) {
        String encryptedKey = mixKeyWithNumber(context, WECHAT_BACKUP_SP_KEY_HAS_OPEN_AUTO_BACKUP);
        SharePreferencesUtil.putBoolean(encryptedKey, value);
    }

}
