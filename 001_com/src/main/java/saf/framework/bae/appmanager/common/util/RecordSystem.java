/*
 * Collects operation records and access records in two static in-memory buffers joined with ';',
 * and saves each buffer to the "bae" SharedPreferences file. Saving merges the buffer with the
 * earlier stored text, which is decrypted with DESEncrypt, then encrypts the result and writes it
 * back. Access entries get a millisecond timestamp in front; operation entries are stored as
 * given. Callers add records and then call the matching save method, which empties the buffer; the
 * getters return the stored text still encrypted, and the clear methods overwrite it with an empty
 * string.
 */
package saf.framework.bae.appmanager.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * @Description 对操作类型的应用记录，记录内容保存时会加密
 * 
 */

public final class RecordSystem
{
    // 用户操作的记录类型，如启动小部件、卸载小部件等
    public static final String RECORD_START_WIDGET = "start_widget:";
    public static final String RECORD_PAUSE_WIDGET = "pause_widget:";
    public static final String RECORD_EXIT_WIDGET  = "eixt_widget:";
    public static final String RECORD_UNINSTALL_APP    = "uninstall_app:";
    public static final String RECORD_LOAD_APP    = "load_app:";
    public static final String RECORD_INSTALL_APP    = "install_app:";
    public static final String RECORD_LOCAL_APPS       = "local_apps:";
    public static final String RECORD_EXIT_APP        = "eixt_app:";
    public static final String RECORD_START_MANAGER    = "startup_manager";
    public static final String RECORD_EXIT_MANAGER     = "exit_manager";
    public static final String RECORD_CLEAR_TEMP_FILES = "clear_temp_files";
    public static final String RECORD_CLEAR_APP_CACHE  = "clear_app_cache";
    // 操作记录保存到preference key是RECORD_TYPE_OPERATE
    // 访问记录保存到preference key是RECORD_TYPE_ACCESS
    // 上面两种记录都做加密处理
    private static final String RECORD_TYPE_OPERATE = "record_operate";
    private static final String RECORD_TYPE_ACCESS  = "record_access";

    // 记录每次操作类型的StringBuffer对象
    private static StringBuffer mOperateRecord = new StringBuffer();
    // 记录每次访问类型的StringBuffer对象
    private static StringBuffer mAccessRecord  = new StringBuffer();

 // 加密key
    private static final String ENCRYPT_KEY = "YOUR_KEY";
 // 保存数据的文件名
    private static final String PREFERENCE_NAME = "bae";
    /**
     * Cached on first use by either getPreference or setPreference; later calls reuse it and
     * ignore their context.
     */
    private static SharedPreferences preferences = null;
    
    /**
     * 清除保存在preference的数据
     */
    public static void clearAccessRecord(Context context)
    {
        // Writes an empty string, which saveAccessRecord treats as no earlier record; the
        // in-memory buffer is left as it is.
        setPreference(context, RECORD_TYPE_ACCESS, "");
    }
    
    /**
     * 清除保存在preference的数据
     */
    public static void clearOperateRecord(Context context)
    {
        // Works like clearAccessRecord for the operation key; pending in-memory operation entries
        // are kept.
        setPreference(context, RECORD_TYPE_OPERATE, "");
    }

    /**
     * 在内存中记录每次用户的访问记录
     * 
     * @param accessRecord
     *            每次访问类型
     */
    public static void addAccessRecord(String accessRecord)
    {
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        // Each access entry becomes the time in "yyyy-MM-dd HH:mm:ss.SSS" form, two spaces, then
        // the record; a new formatter is built on every call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        String curTime = formatter.format(curDate);
        accessRecord = curTime + "  " + accessRecord;
        // ';' is placed only between entries, so after adding A and then B the buffer holds "A;B".
        if (TextUtils.isEmpty(mAccessRecord))
        {
            mAccessRecord.append(accessRecord);
        }
        else
        {
            mAccessRecord.append(';').append(accessRecord);
        }
    }

    /**
     * 在内存中记录每次用户的操作记录
     * 
     * @param operateRecord
     *            每次操作类型
     */
    public static void addOperateRecord(String operateRecord)
    {
        // Uses the same ';' joining as the access buffer, but without a timestamp.
        if (TextUtils.isEmpty(mOperateRecord))
        {
            mOperateRecord.append(operateRecord);
        }
        else
        {
            mOperateRecord.append(';').append(operateRecord);
        }
    }

    /**
     * 加密保存内存中的访问记录到preference，保存后释放内存中的数据，以免重复保存
     */
    public static void saveAccessRecord(Context context)
    {
        StringBuffer saveAccessRecord = new StringBuffer();
        String oldRecord = getPreference(context, RECORD_TYPE_ACCESS);
        if (!TextUtils.isEmpty(oldRecord))
        {
            DESEncrypt encrypt = new DESEncrypt();
            try
            {
                saveAccessRecord.append(encrypt.decryption(oldRecord, ENCRYPT_KEY));
                // The ';' joiner is added only when new entries exist, so saving with an empty
                // buffer writes the old text back unchanged; stored "A" plus buffer "B" becomes
                // "A;B".
                if (mAccessRecord.length() > 0)
                {
                    saveAccessRecord.append(';');
                }
            }
            catch (Exception e)
            {
                // If decryption fails, the old text is not appended, and only the new entries are
                // encrypted and stored over it.
                e.printStackTrace();
            }
        }
        saveAccessRecord.append(mAccessRecord);

        DESEncrypt encrypt = new DESEncrypt();
        try
        {
            setPreference(context, RECORD_TYPE_ACCESS, encrypt.encryption(saveAccessRecord.toString(), ENCRYPT_KEY));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The buffer is replaced even when encryption or the write failed, so those entries are
        // dropped instead of being saved again next time.
        mAccessRecord = null;
        mAccessRecord = new StringBuffer();
    }

    /**
     * 加密保存内存中的操作记录到preference，保存后释放内存中的数据，以免重复保存
     */
    public static void saveOperateRecord(Context context)
    {
        // Follows the same merge, encrypt, store and reset steps as saveAccessRecord, using the
        // operation key and buffer.
        StringBuffer saveOperateRecord = new StringBuffer();
        String oldRecord = getPreference(context, RECORD_TYPE_OPERATE);
        if (!TextUtils.isEmpty(oldRecord))
        {
            DESEncrypt encrypt = new DESEncrypt();
            try
            {
                saveOperateRecord.append(encrypt.decryption(oldRecord, ENCRYPT_KEY));
                if (mOperateRecord.length() > 0)
                {
                    saveOperateRecord.append(';');
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        saveOperateRecord.append(mOperateRecord);

        DESEncrypt encrypt = new DESEncrypt();
        try
        {
            setPreference(context, RECORD_TYPE_OPERATE, encrypt.encryption(saveOperateRecord.toString(), ENCRYPT_KEY));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        mOperateRecord = null;
        mOperateRecord = new StringBuffer();

    }

    /**
     * 读取保存的操作记录
     * 
     * @return 加密了的历史操作记录
     */
    public static String getSavedOperateRecord(Context context)
    {
        // Returns the stored ciphertext, or "" when nothing has been saved; decryption is left to
        // the caller.
        return getPreference(context, RECORD_TYPE_OPERATE);
    }

    /**
     * 读取保存的访问记录
     * 
     * @return 加密了的历史访问记录
     */
    public static String getSavedAccessRecord(Context context)
    {
        return getPreference(context, RECORD_TYPE_ACCESS);
    }
    
    /**
     * 保存数据到preference
     * 
     * @param key
     * @param value
     */
    private static void setPreference(Context context, String key, String value)
    {
        if (preferences == null)
        {
            // MODE_PRIVATE makes the file readable only by this app.
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }
    
    /**
     * 从preference读取数据
     * 
     * @param key
     */
    private static String getPreference(Context context, String key)
    {
        String value = "";
        if (preferences == null)
        {
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        // A missing key gives "" instead of null, so the save methods' TextUtils.isEmpty check
        // treats it as no earlier record.
        value = preferences.getString(key, "");
        return value;
    }

}
