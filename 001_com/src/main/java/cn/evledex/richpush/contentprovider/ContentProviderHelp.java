/*
 * Stores and reads string settings in a local SQLite key-value table, and records which message id
 * and account pairs have been seen. Keys and values are encrypted with AES/ECB and Base64 before
 * they reach the table. The AES key is loaded once from the app's manifest meta-data and cached in
 * AES_KEY. The database helper is created lazily from the first context passed in, then shared by
 * every database method through the static xdbHelper and db fields. When bUseSp is true, the
 * string getters and setters use RichPrefs with plain keys and values and skip the database.
 */
package cn.evledex.richpush.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.evledex.richpush.util.RichPrefs;
import cn.evledex.richpush.RichPushManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.water.richprocess.CLogUtil;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@NBSInstrumented
public class ContentProviderHelp {
    private static String TAG = "ContentProviderHelp";
    private static final String UTF8 = "utf-8";
    /**
     * When true, getStringFromDb, getStringProvider and the three-argument setStringProvider go to
     * RichPrefs without encryption; queryHasMsgProvider ignores this flag.
     */
    public static boolean bUseSp = false;
    /**
     * Cached secret; while it is empty, each getAesKey call tries to load it again, so one failed
     * load does not stick.
     */
    private static String AES_KEY = "";
    /**
     * Built from whichever context reaches a database method first, then reused by all of them.
     */
    private static ProviderDbHelper xdbHelper;
    /**
     * Overwritten by each database call with either a readable or a writable handle.
     */
    private static SQLiteDatabase db;


    /**
     * 使用AES方式解密
     *
     * @param defaultParam 解密失败时返回的值
     */
    public static String decode(String str, String defaultParam) throws Exception {
        try {
            // The key is the UTF-8 bytes of the secret; Cipher.init rejects it unless that length
            // is 16, 24 or 32 bytes, and the catch below turns such a failure into defaultParam.
            Key key = new SecretKeySpec(getAesKey().getBytes(UTF8), "AES/ECB/PKCS5Padding");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Reverses encode: the Base64 text becomes bytes, which are decrypted and read as
            // UTF-8.
            str = new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as bad Base64, bad padding, a null input or an unusable key,
            // returns defaultParam instead of throwing.
            str = defaultParam;
        }
        return str;
    }

    /**
     * 使用AES方式加密
     */
    public static String encode(String str) throws Exception {
        Key key = new SecretKeySpec(getAesKey().getBytes(UTF8), "AES/ECB/PKCS5Padding");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // ECB uses no IV, so the same text and key always give the same Base64 output;
        // getStringProvider relies on this to find a row by its encrypted key.
        return Base64.encodeToString(cipher.doFinal(str.getBytes(UTF8)), Base64.DEFAULT);
    }

    /**
     * Reads RICH_PUSH_APP_SECRET from the meta-data of the application held by RichPushManager. A
     * missing package, application or meta-data bundle is caught and leaves AES_KEY empty, so a
     * later call retries.
     */
    public static String getAesKey() {
        if (TextUtils.isEmpty(AES_KEY)) {
            try {
                Context context = RichPushManager.getInstance().getApplication();
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                AES_KEY = String.valueOf(appInfo.metaData.getString("RICH_PUSH_APP_SECRET"));
                CLogUtil.D("AES_KEY loaded");
            } catch (PackageManager.NameNotFoundException e) {
                if (CLogUtil.bDebug) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return AES_KEY;
    }

    /**
     * 获取数据库中的字符串
     *
     * @param ctx    上下文
     * @param key    要读取的key
     * @param defVal 默认值
     */
    public static String getStringFromDb(Context ctx, String key, String defVal) {
        // In this branch the key is used exactly as passed in.
        if (bUseSp) {
            return RichPrefs.getString3(key, defVal);
        } else {
            CLogUtil.D(TAG, "getStringProvider");
            Cursor c = null;
            try {
                if (xdbHelper == null) {
                    xdbHelper = new ProviderDbHelper(ctx);
                }
                // Reads the database file directly instead of going through XProvider.
                db = xdbHelper.getReadableDatabase();
                String[] columns = {ProviderDbHelper.MY_KEY, ProviderDbHelper.MY_VALUE};
                String[] selectionArgs = {key};
                String sql = ProviderDbHelper.MY_KEY + " = ? ";
                if (!(db instanceof SQLiteDatabase)) {
                    c = db.query(ProviderDbHelper.TABLE_DDPUSH, columns, sql, selectionArgs, null, null, null);
                } else {
                    c = NBSSQLiteInstrumentation.query(
                            db, ProviderDbHelper.TABLE_DDPUSH, columns, sql, selectionArgs, null, null, null);
                }

                // my_key is the primary key, so there is at most one row. With no row, or no
                // my_value column, defVal is returned unchanged.
                if ((c != null) && (c.moveToFirst())) {
                    int columnIndex = c.getColumnIndex(ProviderDbHelper.MY_VALUE);
                    if (columnIndex != -1) {
                        defVal = c.getString(columnIndex);
                        CLogUtil.D(TAG, "读取的key-->" + key + " 读取的值-->" + defVal);
                    }
                }
                if (c != null) {
                    c.close();
                }
                return defVal;
            } catch (Exception e) {
                e.printStackTrace();
                CLogUtil.D(TAG, "读取失败");
                // The cursor is closed on both the success path and the failure path; a failed
                // read also returns defVal.
                if (c != null) {
                    c.close();
                }
                return defVal;
            }
        }
    }

    /**
     * 获取字符串
     *
     * @param key    要读取的 key
     * @param defVal 默认值
     */
    public static String getStringProvider(Context c, String key, String defVal) {
        // A null context returns defVal before bUseSp is checked.
        if (c == null) {
            CLogUtil.D("context为空 返回默认值");
            return defVal;
        }
        if (bUseSp) {
            return RichPrefs.getString3(key, defVal);
        } else {

            // For isChannel, the AES key is loaded through the given context instead of
            // RichPushManager's application, so the encode calls below use it.
            if (key.equals("isChannel"))
                getAesKey(c);

            String value = defVal;
            CLogUtil.D(TAG, "读取的key-->" + key);
            // The key and the fallback are both encrypted. A stored row is found by its
            // deterministic ciphertext. With no row, the encrypted defVal comes back and decrypts
            // to defVal, so defVal "0" returns "0". A null defVal makes encode throw, and the
            // catch then leaves value as defVal.
            try {

                // 加密读取
                String rValue = getStringFromDb(c, encode(key), encode(defVal));//读取
                CLogUtil.D(TAG, "读取的key加密-->" + encode(key) + " 加密-->" + rValue);
                value = decode(rValue, defVal);//解密
                CLogUtil.D(TAG, "读取的key-->" + key + ", 读取的值-->" + rValue + ", aes解密后的值-->" + value);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }

    }

    /**
     * 查询是否存在消息，不存在时插入
     */
    public static boolean queryHasMsgProvider(Context ctx, String msgId, String account, String content) {
        // Returns true only when a row for this msgId and account already exists. Otherwise it
        // writes one and returns false, so the first call for a pair gives false and later calls
        // give true. Any exception also gives false.
        boolean isExist = true;
        Cursor c = null;
        try {
            // A null or empty account is replaced by a fixed account string, so all such messages
            // share one account value.
            if (TextUtils.isEmpty(account)) {
                account = "11111111111";
            }
            if (xdbHelper == null) {
                xdbHelper = new ProviderDbHelper(ctx);
            }
            db = xdbHelper.getWritableDatabase();
            // 第一个参数String：表名
            // 第二个参数String[]:要查询的列名
            // 第三个参数String：查询条件
            // 第四个参数String[]：查询条件的参数
            // 第五个参数String:对查询的结果进行分组
            // 第六个参数String：对分组的结果进行限制
            // 第七个参数String：对查询的结果进行排序
            String[] columns = {ProviderDbHelper.MSG_MSGID, ProviderDbHelper.MSG_ACCOUNT};
            String[] selectionArgs = {msgId, account};
            String sql = ProviderDbHelper.MSG_MSGID + " = ? and " + ProviderDbHelper.MSG_ACCOUNT + " = ?";
            if (!(db instanceof SQLiteDatabase)) {
                c = db.query(ProviderDbHelper.TABLE_MSG, columns, sql, selectionArgs, null, null, null);
            } else {
                c = NBSSQLiteInstrumentation.query(db, ProviderDbHelper.TABLE_MSG, columns, sql, selectionArgs, null, null, null);
            }
            // The existence check reads the local file directly. The write goes through
            // XProvider.update, which replaces msg rows by msg_id.
            if ((c == null) || (!c.moveToFirst())) {
                isExist = false;
                // 如果没有此条数据，插入进去
                ContentValues contentValues = new ContentValues();
                // The primary key is msgId and account joined with no separator: "m1" with
                // "11111111111" gives "m111111111111".
                contentValues.put(ProviderDbHelper.MSG_ID, msgId + account);
                contentValues.put(ProviderDbHelper.MSG_MSGID, msgId);
                contentValues.put(ProviderDbHelper.MSG_ACCOUNT, account);
                contentValues.put(ProviderDbHelper.CONTENT, content);
                ctx.getContentResolver().update(XProvider.buildUri(ctx, ProviderDbHelper.TABLE_MSG), contentValues, null, null);
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            if (CLogUtil.bDebug) {
                e.printStackTrace();
            }
            CLogUtil.D(e.getMessage());
            isExist = false;
            if (c != null) {
                c.close();
            }
        }
        return isExist;
    }

    /**
     * 向provider存储数据
     *
     * @param key   key
     * @param value 值
     */
    public static void setStringProvider(Context c, String key, String value) {

        if (key.equals("stroe_imei"))
            Log.e("imeiTrace", "imei加密之前---->>>>>" + value);

        // A null context stops here and nothing is stored.
        if (c == null) {
            CLogUtil.E("context为空 setStringProvider " + key + " " + value + " 失败");
            return;
        }
        if (bUseSp) {
            RichPrefs.putString3(key, value);
        } else {
            try {
                CLogUtil.D(TAG, "存储 key-->" + key +
                        " value-->" + value);
                CLogUtil.D(TAG, "存储加密key-->" + encode(key) + " 加密value-->" + encode(value));

                // Both parts are encrypted, then written with retry enabled. A null value makes
                // encode throw, and the catch drops the write.
                setStringProvider(c, encode(key), encode(value), true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Upserts an already encrypted key and value into ddpush in the local file: it queries by
     * my_key, inserts when no row exists and updates otherwise. On any exception the cursor is
     * closed and, if retry is true, the whole write runs once more with retry false, so there are
     * at most two attempts.
     */
    public static void setStringProvider(Context ctx, String key, String value, boolean retry) {
        Cursor c = null;
        try {
            // A null ctx is only logged; execution still continues.
            if (ctx == null) {
                CLogUtil.E("context为空存储失败");
            }
            ContentValues values = new ContentValues();
            values.put(ProviderDbHelper.MY_KEY, key);
            values.put(ProviderDbHelper.MY_VALUE, value);
            if (xdbHelper == null) {
                xdbHelper = new ProviderDbHelper(ctx);
            }
            db = xdbHelper.getWritableDatabase();
            // disableWriteAheadLogging exists only from API 16, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                db.disableWriteAheadLogging();
            }

            CLogUtil.D(TAG, "存储 key-->" + key +
                    " 加密value-->" + value);
            // 第一个参数String：表名
            // 第二个参数String[]:要查询的列名
            // 第三个参数String：查询条件
            // 第四个参数String[]：查询条件的参数
            // 第五个参数String:对查询的结果进行分组
            // 第六个参数String：对分组的结果进行限制
            // 第七个参数String：对查询的结果进行排序
            String[] columns = {ProviderDbHelper.MY_KEY, ProviderDbHelper.MY_VALUE};
            String[] selectionArgs = {key};
            String sql = ProviderDbHelper.MY_KEY + " = ? ";
            if (!(db instanceof SQLiteDatabase)) {
                c = db.query(ProviderDbHelper.TABLE_DDPUSH, columns, sql, selectionArgs, "", null, null);
            } else {
                c = NBSSQLiteInstrumentation.query(db, ProviderDbHelper.TABLE_DDPUSH, columns, sql, selectionArgs, "", null, null);
            }

            // Holds the new row id after an insert (-1 if the insert fails) or the number of rows
            // changed after an update; it is only logged.
            int rowId = -1;
            if (c == null || c.getCount() == 0) {
                if (!(db instanceof SQLiteDatabase)) {
                    rowId = (int) db.insert(ProviderDbHelper.TABLE_DDPUSH, null, values);
                } else {
                    rowId = (int) NBSSQLiteInstrumentation.insert(db, ProviderDbHelper.TABLE_DDPUSH, null, values);
                }
                CLogUtil.D(TAG, "无记录，进行插入-->" + key);
            } else {
                String[] selectionArgs1 = {key};
                if (!(db instanceof SQLiteDatabase)) {
                    rowId = db.update(ProviderDbHelper.TABLE_DDPUSH, values, ProviderDbHelper.MY_KEY + " = ? ", selectionArgs1);
                } else {
                    rowId = NBSSQLiteInstrumentation.update(db, ProviderDbHelper.TABLE_DDPUSH, values, ProviderDbHelper.MY_KEY + " = ? ", selectionArgs1);
                }
                CLogUtil.D(TAG, "有记录，进行更新->" + key);
            }
            CLogUtil.D(TAG, "TABLE_DDPUSH-->存储位置-->" + rowId);

            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (retry) {
                setStringProvider(ctx, key, value, false);
            }
            if (CLogUtil.bDebug) {
                e.printStackTrace();
            }
            CLogUtil.D(e.getMessage());
            CLogUtil.D(TAG, "存储失败 ");
        }
    }

    /**
     * 获取 aes的 key
     */
    public static String getAesKey(Context cx) {
        // Same lookup as getAesKey() but through the given context. A null context returns an
        // empty string and leaves the cache as it is.
        if (cx == null) {
            return "";
        }
        if (TextUtils.isEmpty(AES_KEY)) {
            try {
                ApplicationInfo appInfo = cx.getPackageManager()
                        .getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA);
                AES_KEY = String.valueOf(appInfo.metaData.getString("RICH_PUSH_APP_SECRET"));
                CLogUtil.D("AES_KEY loaded");
            } catch (PackageManager.NameNotFoundException e) {
                if (CLogUtil.bDebug)
                    e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return AES_KEY;

    }

}
