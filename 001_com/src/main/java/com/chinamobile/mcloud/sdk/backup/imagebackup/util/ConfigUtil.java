package com.chinamobile.mcloud.sdk.backup.imagebackup.util;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.LocalConfigUtil;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;

/**
 * Per-account settings. Each value is read from a key prefixed with the encrypted account, falling
 * back to the older key prefixed with the plain account.
 */
public class ConfigUtil
{
    public static final String IMAGE_QUALITY = "image_quality"; // 图片备份原图，压缩图选项

    /** The transfer list's settings. */
    public static class TransConfig
    {
        /** Whether the user has paused all transfers; none of this build's screens does. */
        public static boolean ISPAUSEALL = false;
    }
    
    /**
     * 自动备份的wifi配置
     * 
     * @param context
     * @return
     */
    public static boolean getAutoBackupWifiSet(Context context)
    {
        // Default true; the old key is read only while the mixed key is unset.
        boolean result = LocalConfigUtil.getBoolean(context, mixKeyWithNumber(context, "only_wifi_autobackup"),
                true);
        
        if (result && !LocalConfigUtil.getBoolean(context, mixKeyWithNumber(context, "only_wifi_autobackup"), false))
        {
            
            result = LocalConfigUtil.getBoolean(context, getPhoneNumber() + "only_wifi_autobackup", true);
        }
        
        return result;
    }
    
    /**
     * 自动备份的 是否同步照片数据到手机
     * 
     * @param context
     * @return
     */
    public static boolean getAutoBackupSyncSet(Context context)
    {
        boolean result = LocalConfigUtil.getBoolean(context,
                mixKeyWithNumber(context, "setting_auto_sync_autobackup"), true);
        
        if (result)
        {
            result = LocalConfigUtil.getBoolean(context,
                    getPhoneNumber() + "setting_auto_sync_autobackup", true);
        }
        return result;
    }
    
    /**
     * 是否以手机形式接入
     * 
     * @param context
     * @return
     */
    public static boolean getAutoSyncByPhone(Context context)
    {
        // Default false; the old key is read only while the mixed key is unset.
        boolean result = LocalConfigUtil.getBoolean(context,
                mixKeyWithNumber(context, "only_phone_autobackup"), false);
        if (!result && LocalConfigUtil.getBoolean(context, mixKeyWithNumber(context, "only_phone_autobackup"), true))
        {
            result = LocalConfigUtil.getBoolean(context,
                    getPhoneNumber() + "only_phone_autobackup", false);
        }
        return result;
    }
    
    /**
     * 云迁移备份的wifi配置
     * 
     * @param context
     * @return 是否只有wifi备份
     */
    public static boolean getCloudMigrateBackupOnlyWifiSet(Context context)
    {
        boolean result = LocalConfigUtil.getBoolean(context,
                mixKeyWithNumber(context, "SETTING_CLOUD_MIGRATE_BACKUP_ONLY_WIFI_AUTOBACKUP"), false);
        if (!result)
        {
            result = LocalConfigUtil.getBoolean(context,
                    getPhoneNumber() + "SETTING_CLOUD_MIGRATE_BACKUP_ONLY_WIFI_AUTOBACKUP", false);
        }
        return result;
    }
    
    /**
     * 云迁移还原的wifi设置
     * 
     * @param context
     * @return
     */
    public static boolean getCloudMigrateRecoveOnlyWifiSet(Context context)
    {
        boolean result = LocalConfigUtil.getBoolean(context,
                mixKeyWithNumber(context, "SETTING_CLOUD_MIGRATE_RECOVE_ONLY_WIFI_AUTOBACKUP"), true);
        
        if (result)
        {
            result = LocalConfigUtil.getBoolean(context,
                    getPhoneNumber() + "SETTING_CLOUD_MIGRATE_RECOVE_ONLY_WIFI_AUTOBACKUP", true);
        }
        return result;
    }
    
    /**
     * 获取图片质量的设置
     * 
     * @param context
     * @return 未设置时返回-1
     */
    public static int getImageQuality(Context context)
    {
        int result = LocalConfigUtil.getInt(context, mixKeyWithNumber(context, IMAGE_QUALITY), -1);
        
        // -1 means the mixed key is unset; only then is the old key read.
        if (result == -1)
        {
            // 从旧的key中获取
            result = LocalConfigUtil.getInt(context, getPhoneNumber() + IMAGE_QUALITY, -1);
        }
        
        return result;
    }
    
    /**
     * 获得最后备份照片的时间
     * 
     * @param context
     * @return
     */
    public static long getLastBackupImageTime(Context context)
    {
        // A single global key with no account prefix, shared by every account.
        long result = LocalConfigUtil.getLong(context, "last_backup_imege_time_reminder", -1);
        
        return result;
    }
    
    /** The account signed in (the context aside). */
    public static String getPhoneNumber(Context context)
    {
        return getPhoneNumber();
    }

    /** Whether the SMS automatic backup is on (BackupUtil's switch). */
    public static boolean getSMSAutoSyncSeting(Context context)
    {
        return com.chinamobile.mcloud.sdk.backup.util.BackupUtil.getSMSAutoSyncSeting();
    }

    /**
     * Whether the user allowed backups over Wi-Fi only (then a backup on mobile data asks first);
     * no screen of this build sets it, so it is off.
     */
    public static boolean getWifiSet(Context context)
    {
        return LocalConfigUtil.getBoolean(context, mixKeyWithNumber(context, "backup_only_wifi"));
    }

    public static String getPhoneNumber()
    {
        return CloudSdkAccountManager.getUserInfo().getAccount();
    }
    
    public static String getToken()
    {
        return CloudSdkAccountManager.getUserInfo().getToken();
    }
    
    /**
     * The prefix is the encrypted account, so one key name gives different stored keys for each
     * account. The setters write only these mixed keys.
     */
    public static String mixKeyWithNumber(Context context, String key)
    {
        String encryPrefix = CloudSdkAesCryptUtil.encrypt("<AES_KEY>", getPhoneNumber());
        
        return encryPrefix + key;
    }
    
    /**
     * 自动备份的是否同步照片数据到手机的配置
     * 
     * @param context
     * @param onlyPhone 是否同步到手机
     */
    public static void setAutoBackupSyncSet(Context context, boolean onlyPhone)
    {
        LocalConfigUtil.putBoolean(context, mixKeyWithNumber(context, "setting_auto_sync_autobackup"), onlyPhone);
    }
    
    /**
     * 自动备份的wifi配置
     * 
     * @param context
     * @param onlyWifi 当前是否只有wifi备份
     */
    public static void setAutoBackupWifiSet(Context context, boolean onlyWifi)
    {
        LocalConfigUtil.putBoolean(context, mixKeyWithNumber(context, "only_wifi_autobackup"), onlyWifi);
    }
    
    /**
     * 是否以手机形式接入
     * 
     * @param context
     * @param onlyPhone
     */
    public static void setAutoSyncByPhone(Context context, boolean onlyPhone)
    {
        LocalConfigUtil.putBoolean(context, mixKeyWithNumber(context, "only_phone_autobackup"), onlyPhone);
    }
    
    /**
     * 设置最后备份照片的时间
     * 
     * @param context
     * @param time
     */
    public static void setLastBackupImageTime(Context context, long time)
    {
        LocalConfigUtil.putLong(context, "last_backup_imege_time_reminder", time);
    }
    
    /**
     * 微信备份是否仅在WLAN下进行 (default: yes)
     */
    public static boolean getWeChatBackupOnlyWifiSet(Context context)
    {
        return LocalConfigUtil.getBoolean(context, mixKeyWithNumber(context, "only_wifi_wechat_backup"), true);
    }

    public static void setWeChatBackupOnlyWifiSet(Context context, boolean onlyWifi)
    {
        LocalConfigUtil.putBoolean(context, mixKeyWithNumber(context, "only_wifi_wechat_backup"), onlyWifi);
    }

    /**
     * 微信备份的流量提示是否不再提示
     */
    public static boolean getNoPromptWechatBackup(Context context)
    {
        return LocalConfigUtil.getBoolean(context, mixKeyWithNumber(context, "no_prompt_wechat_backup"), false);
    }
}
