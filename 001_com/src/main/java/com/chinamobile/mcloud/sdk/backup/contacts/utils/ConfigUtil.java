/*
 * Keeps contact-backup settings for the signed-in account and checks the installed contacts app
 * and whether this app is in the foreground. Getters and setters turn a setting name into a key,
 * often putting the account in front via mixKeyWithNumber, and pass it to the nested
 * LocalConfigUtil. LocalConfigUtil writes under the encrypted account string plus the key, and
 * reads that entry first and then the plain account plus the key. Most LocalConfigUtil methods
 * call CloudSdkAccountManager.getUserInfo() to build keys, so they need it to return a user.
 * removeContractConfig deletes contact settings under both prefixes, and initPhoneNumber runs it
 * when the account changes.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

import java.util.Date;
import java.util.List;

/**
 * All members are static and nothing is cached between calls, so each read rebuilds its key from
 * the account that is current at that moment.
 */
public class ConfigUtil {

    private static final String TAG = "ConfigUtil";
    /**
     * OID随机数长度
     */
    private static final int    OID_RANDOM_LENGTH = 5;

    public static final int     TYPE_CONFIG       = 0x1;
    public static final int     TYPE_CONFIG_EX    = 0x2;
    public static final int     TYPE_CONFIG_SUPER = 0x3;

    /**
     * 检查是否可以执行组绑定操作
     * 包名为com.chinamobile.contacts.im的应用版本号不小于 30 即可
     */
    public static boolean checkAppShoudBind(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        String pkgName = "com.chinamobile.contacts.im";
        try {
            // Returns true only when the package named in pkgName is installed with versionCode 30
            // or above. If the package is not installed, NameNotFoundException is thrown, its
            // trace is printed, and the method falls through to false.
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            if (info.versionCode >= 30) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检验客户端能否进行通讯录备份恢复
     */
    public static boolean checkAppVersionCanSync(Context context) {
        boolean isCanSync = false;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        String pkgName = "com.chinamobile.contacts.im";
        // Stays 0 when the package is missing, and 0 matches none of the accepted codes, so the
        // result is false. For example, 24 or 25 gives true, 26 through 29 gives false, and 30 or
        // above gives true.
        int versionCode = 0;
        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionCode为24、25或不小于30时可以备份恢复
        if (versionCode == 24 || versionCode == 25 || versionCode >= 30) {
            isCanSync = true;
        }
        return isCanSync;
    }

    public static int getAddressAutoSyncType(Context context) {
        // Reads the per-account key and returns -1 when neither the encrypted-prefix entry nor the
        // plain-prefix entry holds a different value.
        return LocalConfigUtil.getInt(context,
                mixKeyWithNumber(context, "address_book_syn_type"), -1);
    }

    /**
     * 获取最近周期时间
     * 
     * @param context context
     */
    public static long getAddressLastIntervalTime(Context context) {

        // Returns 0L when neither prefix holds a different value under the mixed key.
        return LocalConfigUtil.getLong(context,
                mixKeyWithNumber(context, "contacts_the_lastest_interval_time"), 0L);
    }

    /**
     * 获取备份弹框问题第一次是否弹出
     */
    public static boolean getContactBackupRemindFirstState(Context context) {
        // Uses the bare name without mixKeyWithNumber, so LocalConfigUtil's own account prefix is
        // the only per-account part of the key.
        return LocalConfigUtil.getBoolean(context, "remind_contact_backup_first", false);
    }

    public static boolean getContactLocalChanged(Context context) {
        return LocalConfigUtil.getBoolean(context, "contacts_local_changed", false);
    }

    public static int getContactLocalNum(Context context) {
        return LocalConfigUtil.getInt(context, "contacts_local_number", 0);
    }

    public static String getContactsServerUpDateTime(Context context) {
        // Passing null as the default matters here. LocalConfigUtil.getString treats a null first
        // read as missing, so the plain-prefix entry is tried next, and its read decides the
        // result.
        return LocalConfigUtil.getString(context,
                mixKeyWithNumber(context, "contacts_server_up_date_tiem"), null);
    }

    public static String getOID() {
        // Joins the current millis as decimal text with five random digits, so a 13-digit millis
        // value gives an 18-character string; two calls in the same millisecond differ only in the
        // random part.
        return System.currentTimeMillis() + getRadomNum(OID_RANDOM_LENGTH);
    }

    public static String getPhoneNumber(Context context) {
        // The context argument is not used; the value comes straight from the account manager.
        UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
        return userBasicInfo.getAccount();

    }

    /**
     * 生成指定长度的随机数字字符串
     * 
     * @param number 指定长度
     */
    public static String getRadomNum(int number) {
        // A length of zero or less becomes 10 digits. Each digit is floor(nextDouble() * 10),
        // which is always 0 to 9, and leading zeros are kept because the result is text. For
        // example, draws of 0.03 and 0.71 give "07".
        if (number <= 0) {
            number = 10;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < number; i++) {
            sb.append((int) (NumberUtils.getRandom().nextDouble() * 10));
        }

        return sb.toString();
    }

    /**
     * 用来初始化号码 初始化的过程中保证SP中号码和登录账户号码一致
     */
    public static String initPhoneNumber(Context context) {
        // Keeps the account stored under phone_number in step with the user-info account. If the
        // first read is null or empty, the account from userBasicInfo is stored as returned. If
        // the two reads differ, removeContractConfig clears the old contact settings first, then
        // the new account is stored and returned.
        UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
        // 获取当前账户号码
        String phoneNumber = CloudSdkAccountManager.getUserInfo().getAccount();
        // 如果号码为null或者空
        if (phoneNumber == null || phoneNumber.length() == 0) {
            phoneNumber = userBasicInfo.getAccount();
            // 更新一下sp账户
            LocalConfigUtil.putString(context, "phone_number", phoneNumber);
        } else if (!phoneNumber.equals(userBasicInfo.getAccount())) { // 如果和登录获取到的不一样
            // 清除所有通讯录sp数据
            removeContractConfig();
            // 更新账户
            phoneNumber = userBasicInfo.getAccount();
            LocalConfigUtil.putString(context, "phone_number", phoneNumber);
        }
        return phoneNumber;
    }

    /**
     * 判断APP是否在前面显示
     */
    @SuppressWarnings("deprecation")
    public static boolean isReception(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Returns false when the ActivityManager service is unavailable.
        if (manager == null) {
            return false;
        }
        // Above API 20, running processes are scanned. The result is true when any process at
        // IMPORTANCE_FOREGROUND lists this app's package, and the loop keeps scanning after a
        // match. A null or empty process list gives false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> pids = manager.getRunningAppProcesses();
            if (pids == null || pids.isEmpty()) {
                return false;
            }
            boolean isActivity = false;
            for (ActivityManager.RunningAppProcessInfo processInfo : pids) {

                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String process : processInfo.pkgList) {
                        if (process.equals(context.getPackageName())) {
                            isActivity = true;
                        } 
                    }
                }
            }
            return isActivity;
        } else {
            // On API 20 and below, the method compares this app's package with the package of the
            // top activity in the single most recent task.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = tasks.get(0);

            String pcName = task.topActivity.getPackageName();
            if (pcName.equals(context.getPackageName())) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Puts the account in front of the name, and LocalConfigUtil then adds its own prefix. With
     * account "u1" and origin "x", the entry is written under the encrypted "u1" followed by
     * "u1x", and the plain fallback key is "u1u1x".
     */
    public static String mixKeyWithNumber(Context context, String origin) {
        return getPhoneNumber(context) + origin;
    }

    /**
     * 移除账户或者时间周期某一项 需要过滤的对象如下所示
     */
    public static void removeContractConfig() {
        /** 上一次登录时间 */
        LocalConfigUtil.remove("last_login_contacts_time");
        /** st参数 */
        LocalConfigUtil.remove("contacts_st");
        /** 用户id */
        LocalConfigUtil.remove("contacts_user_id");
        /** 最近一次错误结果 */
        LocalConfigUtil.remove("contacts_last_opr_error");
        /** 通讯录get之后返回的状态 */
        LocalConfigUtil.remove("contacts_get_status");
        // Every call here goes through LocalConfigUtil.remove, so only the entries of the account
        // that is current at call time are deleted.
        LocalConfigUtil.remove("contacts_backup_frequency_type");
        /** 备份或者恢复的最新一次操作时间 */
        LocalConfigUtil.remove("contacts_the_lastest_operate_time");
        /** 最新一次远程联系人数目 */
        LocalConfigUtil.remove("contacts_last_cloud_num");
        /** 最新一次本地联系人数目 */
        LocalConfigUtil.remove("contacts_last_local_num");
        /** 最新一次备份联系人数目 */
        LocalConfigUtil.remove("contacts_last_backup_num");
        /** 最新一次查询类型 */
        LocalConfigUtil.remove("contacts_last_text");
        /** 最近一次恢复联系人数目 */
        LocalConfigUtil.remove("contacts_last_recover_add_num");
        /** 最新一次查询类型 */
        LocalConfigUtil.remove("contacts_last_text");

        // Keys written through mixKeyWithNumber are removed twice, once by the bare name and once
        // with the account in front. Each remove call deletes both the encrypted-prefix and the
        // plain-prefix entries, so up to four stored entries per setting are cleared.
        LocalConfigUtil.remove("contacts_the_lastest_interval_time");
        // getPhoneNumber ignores its context, so passing null here still yields the current
        // account in front of the name.
        LocalConfigUtil.remove(mixKeyWithNumber(null, "contacts_the_lastest_interval_time"));

        // 通讯录开关 通讯录数据之后显示开启（true）还是关闭（false）
        LocalConfigUtil.remove("contacts_differences_close_autosync");
        LocalConfigUtil.remove(mixKeyWithNumber(null, "contacts_differences_close_autosync"));
        LocalConfigUtil.remove("contacts_differences_close_autosync_by");
        LocalConfigUtil.remove(mixKeyWithNumber(null, "contacts_differences_close_autosync_by"));
        // 存放服务器通讯录最近更新时间
        LocalConfigUtil.remove("contacts_server_up_date_tiem");
        LocalConfigUtil.remove(mixKeyWithNumber(null, "contacts_server_up_date_tiem"));
        // 通讯录uploadtimer上一次更新后联系人数目
        LocalConfigUtil.remove("menu_contacts_small_red_num");
        // 通讯录自动更新云端数据是否有更改
        LocalConfigUtil.remove("contacts_change_red");
        LocalConfigUtil.remove("contacts_change");
        // 记录上次 弹出通讯录备份提醒时间
        LocalConfigUtil.remove("remind_contact_backup_time");
        // 记录通讯录备份提醒是否第一次弹出
        LocalConfigUtil.remove("remind_contact_backup_first");
        // 触发联系人恢复前的手机本地联系人数量大于服务器通讯录数量
        LocalConfigUtil.remove("contacts_change_greater_cont");
        LocalConfigUtil.remove(mixKeyWithNumber(null, "contacts_change_greater_cont"));
        // 云联系人自动备份的动作，是否成功完成一次
        LocalConfigUtil.remove("contacts_auto_sync_is_end_complete");
    }

    /**
     * 设置通讯录自动备份的方式
     */
    public static void setAddressAutoSyncType(Context context, int type) {
        // Written under the same per-account key that getAddressAutoSyncType reads.
        LocalConfigUtil.putInt(context,
                mixKeyWithNumber(context, "address_book_syn_type"), type);
    }

    /**
     * 通讯录用于提醒是否备份的功能 记录提醒日期
     * 
     * @param context 上下文
     * @param date 日期
     */
    public static void setContactBackupRemindDate(Context context, Date date) {
        // date must be non-null. Its epoch millis are stored, and toLocaleString is used only for
        // the log line.
        LocalConfigUtil.putLong(context, "remind_contact_backup_time", date.getTime());
        Logger.d(TAG, "更新通讯录备份提醒时间：" + date.toLocaleString());
    }

    public static void setContactLocalChanged(Context context, boolean changed) {
        // Bare-name key; the only account scoping is LocalConfigUtil's prefix.
        LocalConfigUtil.putBoolean(context, "contacts_local_changed", changed);
    }

    public static void setContactLocalNum(Context context, int num) {
        LocalConfigUtil.putInt(context, "contacts_local_number", num);
    }

    /**
     * 存放服务端通讯录是否更改
     */
    public static void setContactsChange(Context context, boolean flag) {
        // Stores the flag under the mixed contacts_change_greater_cont key, which
        // removeContractConfig also clears.
        LocalConfigUtil.putBoolean(context,
                mixKeyWithNumber(context, "contacts_change_greater_cont"), flag);
    }

    /**
     * 设置通讯录的开关状态
     */
    public static void setContactsDifferencesClose(Context context, boolean flag) {
        LocalConfigUtil.putBoolean(context,
                mixKeyWithNumber(context, "contacts_differences_close_autosync"),
                flag);
    }

    public static void setContactsDifferencesCloseBy(Context context, boolean flag) {
        LocalConfigUtil.putBoolean(context,
                mixKeyWithNumber(context,
                        "contacts_differences_close_autosync_by"), flag);
    }

    /**
     * Wrapper over SharePreferencesUtil that scopes keys by account. The plain put and get methods
     * use the encrypted account string as the prefix and fall back to the plain account prefix on
     * read. The Encryption variants encrypt the key itself with no account prefix and fall back to
     * the account plus the key.
     */
    public final static class LocalConfigUtil {
        private static final String DEFAULT_SP_NAME = "CCLOUND";
        private static final int    DEFAULT_INT_VALUE = 0;
        private static final long   DEFAULT_LONG_VALUE = 0;
        private static final float  DEFAULT_FLOAT_VALUE = 0;
        private static final String DEFAULT_STRING_VALUE = "";
        private static final boolean DEFAULT_BOOLEAN_VALUE = false;

        private LocalConfigUtil() {}

        public static boolean getBoolean(Context context, String key) {

            // This two-argument form reads in the opposite order from the three-argument
            // getBoolean. It reads the plain account prefix first and tries the encrypted prefix
            // only when that gives false, and it has no null checks on context or key.
            UserInfo userBasicInfo =CloudSdkAccountManager.getUserInfo();
            Boolean result = SharePreferencesUtil.getBoolean(userBasicInfo.getAccount()+key, DEFAULT_BOOLEAN_VALUE);
            if(!result){
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",userBasicInfo.getAccount());
                result = SharePreferencesUtil.getBoolean(encKey+key, DEFAULT_BOOLEAN_VALUE);
            }
            return result;
        }

        public static int getEncryptionInt(Context context, String key) {
            int result =0;
            // Returns 0 when context or key is null. The first read matches what putEncryptionInt
            // writes. A stored 0 cannot be told apart from a missing entry, so in that case the
            // account-plus-key entry is read.
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", key);
                result = SharePreferencesUtil.getInt(encKey, DEFAULT_INT_VALUE);
                if(result == DEFAULT_INT_VALUE){
                    result = SharePreferencesUtil.getInt(userBasicInfo.getAccount()+key, DEFAULT_INT_VALUE);
                }
            }
            return result;
        }

        public static long getEncryptionLong(Context context, String key) {
            // Follows the same steps as getEncryptionInt, with 0L as the missing value; the Long
            // is unboxed for the comparison.
            Long result = DEFAULT_LONG_VALUE;
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", key);
                result = SharePreferencesUtil.getLong(encKey, DEFAULT_LONG_VALUE);
                if(result == DEFAULT_LONG_VALUE){
                    result = SharePreferencesUtil.getLong(userBasicInfo.getAccount()+key, DEFAULT_LONG_VALUE);
                }
            }
            return result;
        }

        public static String getEncryptionString(Context context, String key) {
            String result = DEFAULT_STRING_VALUE;
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", key);
                result = SharePreferencesUtil.getString(encKey, DEFAULT_STRING_VALUE);
                // An empty stored string counts as missing and triggers the plain-prefix read.
                if(result.equals(DEFAULT_STRING_VALUE)){
                    result = SharePreferencesUtil.getString(userBasicInfo.getAccount()+key, DEFAULT_STRING_VALUE);
                }
            }
            return result;
        }

        public static int getInt(Context context, String key) {
            
            return getInt(context, key, DEFAULT_INT_VALUE);
        }

        public static long getLong(Context context, String key) {

            return getLong(context, key, DEFAULT_LONG_VALUE);
        }

        private static SharedPreferences getSharePre(Context context) {

            return context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        }

        public static String getString(Context context, String key) {
            return getString(context, key, DEFAULT_STRING_VALUE);
        }

        public static boolean putBoolean(Context context, String key, boolean value) {
            if (context != null && key != null) {
                // Returns true after writing whenever context and key are non-null; context is
                // checked but not otherwise used. Only the encrypted-prefix entry is written, so
                // an older plain-prefix entry stays until remove is called.
                String alias = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",
                        CloudSdkAccountManager.getUserInfo().getAccount()) + key;
                SharePreferencesUtil.putBoolean(alias, value);
                return true;
            }
            return false;
        }

        public static boolean putEncryptionInt(Context context, String key, int value) {
            if (context != null && key != null) {
                // Encrypts the key alone with no account prefix, which matches the first read in
                // getEncryptionInt.
                String alias = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",key);
                SharePreferencesUtil.putInt(alias, value);
                return true;
            }
            return false;
        }

        public static boolean putEncryptionLong(Context context, String key, long value) {
            if (context != null && key != null) {
                String alias = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",key);
                SharePreferencesUtil.putLong(alias, value);
                return true;
            }
            return false;
        }

        public static boolean putEncryptionString(Context context, String key, String value) {
            if (context != null && key != null) {
                String alias = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",key);
                SharePreferencesUtil.putString(alias, value);
                return true;
            }
            return false;
        }

        public static boolean putInt(Context context, String key,
                int value) {
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                // Writes only the encrypted-prefix entry. Readers look at the plain entry only
                // when this one holds the default.
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", userBasicInfo.getAccount());
                SharePreferencesUtil.putInt(encKey+key, value);
                return true;
            }
            return false;
        }

        public static boolean putLong(Context context, String key,
                long value) {
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", userBasicInfo.getAccount());
               SharePreferencesUtil.putLong(encKey+key, value);
                return true;
            }
            return false;
        }

        public static boolean putString(Context context, String key,
                String value) {
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", userBasicInfo.getAccount());
                SharePreferencesUtil.putString(encKey+key, value);
                return true;
            }
            return false;
        }

        public static void remove(String key) {
            if (key == null) {
                return;
            }
            // Takes no context, and both keys are built from the account that is current at call
            // time.
            String alias = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",
                    CloudSdkAccountManager.getUserInfo().getAccount()) + key;
            // Both the encrypted-prefix and the plain-prefix entries are removed. Null keys are ignored.
            SharePreferencesUtil.remove( alias);
            SharePreferencesUtil.remove(CloudSdkAccountManager.getUserInfo().getAccount() + key);
        }

        public static int getInt(Context context, String key,
                int defaultValue) {
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                String account = userBasicInfo.getAccount();
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", userBasicInfo.getAccount());
                // Reads the encrypted-prefix entry first, and the default doubles as the "missing"
                // marker. With defaultValue -1, an encrypted entry of -1 and a plain entry of 3,
                // the result is 3. With an encrypted entry of 2, the plain entry is never read.
                int temp = SharePreferencesUtil.getInt(encKey + key, defaultValue);
                if (temp == defaultValue) {
                    temp = SharePreferencesUtil.getInt(account + key, defaultValue);
                }
                return temp;
            }
            return defaultValue;
        }

        public static long getLong(Context context, String key,
                long defaultValue) {
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                String account = userBasicInfo.getAccount();
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", userBasicInfo.getAccount());
                // Uses the same fallback as getInt. The boxed Long is unboxed for the ==
                // comparison with the primitive default, so the values compare numerically.
                Long temp = SharePreferencesUtil.getLong(encKey + key, defaultValue);
                if (temp == defaultValue) {
                    temp = SharePreferencesUtil.getLong(account + key, defaultValue);
                }
                return temp;
            }
            return defaultValue;
        }

        public static String getString(Context context, String key,
                String defaultValue) {
            // Unlike the other three-argument readers, this one has no null check on context or
            // key before building keys.
            UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
            String account = userBasicInfo.getAccount();
            String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", userBasicInfo.getAccount());
            String string = SharePreferencesUtil.getString(encKey + key, defaultValue);
            // A null first read counts as missing, so callers can pass null as the default without
            // equals being called on null.
            if (string == null || string.equals(defaultValue)) {
                string = SharePreferencesUtil.getString(account + key, defaultValue);
            }
            return string;
        }
        
        public static boolean getBoolean(Context context, String key,
                boolean defaultValue) {
            if (context != null && key != null) {
                UserInfo userBasicInfo = CloudSdkAccountManager.getUserInfo();
                String account = userBasicInfo.getAccount();
                String encKey = CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", userBasicInfo.getAccount());
                // The Boolean is unboxed for ==. A stored value equal to defaultValue falls
                // through to the plain-prefix read. So with a default of false, the result is true
                // if either entry is true.
                Boolean temp = SharePreferencesUtil.getBoolean(encKey + key, defaultValue);
                if (temp == defaultValue) {
                    temp = SharePreferencesUtil.getBoolean(account + key, defaultValue);
                }
                return temp;
            }
            return defaultValue;
        }
    }

}
