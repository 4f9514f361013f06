/*
 * Looks up the operator and home city of a phone number in a bundled SQLite database obtained
 * through RFAssetsDatabaseManager. getPhoneNumberInfo is the entry point: it strips spaces, then
 * parseNumberInfo sorts the number by length. Five-character service numbers get fixed labels, and
 * numbers of eleven or more characters that pass isMobileNumber go to queryProvider and queryCity.
 * Each query maps a number prefix to a code in one table, then maps that code to a name in a
 * second table. The database handle is a static field shared by all instances; closeDatabase
 * clears it and openDatabase reopens it lazily on the next query. Lookup failures are printed and
 * turned into empty strings, 0 or -1 rather than thrown.
 */
package com.obvalin.rongfly.core.modules.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.obvalin.rongfly.core.modules.calllog.model.RFPhoneNumberBelongInfo;
import com.obvalin.rongfly.core.provider.RFAssetsDatabaseManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 号码归属地查询
 * 
 */
public class RFPhoneNumberBelongDAO {
    private final String logTag = "RF_Dial_" + RFPhoneNumberBelongDAO.class.getSimpleName();
    private final String dbName = "NumberAttribution.db";
    /**
     * Static, so every instance reads the same handle and each constructor call replaces it; a
     * close through any instance affects all of them until openDatabase reopens it.
     */
    private static SQLiteDatabase database;
    private Context context;

    public RFPhoneNumberBelongDAO(Context context) {
        super();
        this.context = context;
        RFAssetsDatabaseManager mg = RFAssetsDatabaseManager.getAssetsDatabaseManager(context);
        // Opens the database eagerly; later queries still go through openDatabase so they keep
        // working after a closeDatabase call.
        database = mg.getDatabase(dbName, context);
    }

    /**
     * Returns the database, opening it if it is not open yet.
     * 
     * @return
     */
    private SQLiteDatabase openDatabase() {
        // Only reopens after closeDatabase has cleared the shared handle or the constructor got
        // null.
        if (database == null) {
            RFAssetsDatabaseManager mg = RFAssetsDatabaseManager.getAssetsDatabaseManager(context);
            database = mg.getDatabase(dbName, context);
        }
        return database;
    }

    /**
     * Get the ownership info of the phone number
     * 
     * @param phoneNumber
     * @return
     */
    public RFPhoneNumberBelongInfo getPhoneNumberInfo(String phoneNumber) {
        RFPhoneNumberBelongInfo info = null;
        // Null or empty input skips parsing and falls through to the blank result.
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                // Spaces are removed so "138 1234 5678" is checked as "13812345678"; any exception
                // from the queries is printed and leaves info null.
                info = parseNumberInfo(phoneNumber.replaceAll(" ", ""));
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Never returns null: an unrecognised number gets an empty city and provider and keeps the
        // number as passed in, spaces included.
        if (info == null) {
            info = new RFPhoneNumberBelongInfo();
            info.setCity("");
            info.setProvider("");
            info.setPhoneNumber(phoneNumber);
        }

        return info;
    }

    /**
     * Resolves the city and operator information of a phone number.
     * 
     * @param phoneNumber
     * @return RFPhoneNumberBelongInfo, or null if the number is not recognized
     */
    private RFPhoneNumberBelongInfo parseNumberInfo(String phoneNumber) {
        RFPhoneNumberBelongInfo info = new RFPhoneNumberBelongInfo();
        info.setPhoneNumber(phoneNumber);
        // Length decides the path: up to five characters are service codes, six to ten are
        // rejected, and eleven or more must also match the mobile pattern.
        if (phoneNumber.length() <= 5) {//特殊号码
            if (phoneNumber.equals("10000")) {
                info.setCity("中国电信客服");
            } else if (phoneNumber.equals("10001")) {
                info.setCity("中国电信自助服务热线");
            } else if (phoneNumber.equals("10010")) {
                info.setCity("中国联通客服");
            } else if (phoneNumber.equals("10011")) {
                info.setCity("中国联通充值");
            } else if (phoneNumber.equals("10086")) {
                info.setCity("中国移动客服");
            } else {
                // Any other short code, e.g. "12345", still returns a non-null result with an
                // empty city.
                info.setCity("");
            }
            info.setProvider("");
        } else if (phoneNumber.length() >= 11) {//正常号码
            // Example: "+8613812345678" matches, so provider and city come from the database;
            // "02112345678" has eleven characters but fails the pattern and yields null.
            if (isMobileNumber(phoneNumber)) {//仅当正则匹配时再去查询数据库返回
                info.setProvider(queryProvider(phoneNumber));
                info.setCity(queryCity(phoneNumber));
            } else {
                info = null;
            }
        } else {//其它号码
            info = null;
        }
        return info;
    }
    
    /**
     * Get the operator code number.
     * 
     * @param phoneNumber
     * @return
     */
    public int getNumberProviderCode(String phoneNumber) {
        Cursor mobileNumberCursor = null;
        int number = 0;
        int start = 0;

        // Skips a "+86" country prefix: for "+8613812345678" start is 3 and uid becomes "138". The
        // substring needs at least three characters after start, and it runs outside the try
        // block.
        if (phoneNumber.contains("+86")) {
            start = phoneNumber.indexOf("+86") + 3;
        }
        /*取号码前3位，查询归属地数据库，获取号码运营商对应的代码编号*/
        String uid = phoneNumber.substring(start, start + 3);
        try {
            mobileNumberCursor = openDatabase().query("numbermobile", null, "uid = ? ", new String[] { uid }, null,
                    null, null);

            if (mobileNumberCursor != null) {
                if (mobileNumberCursor.moveToFirst()) {
                    // Takes the operator code from the first matching row; 0 is returned when
                    // there is no row or the query fails.
                    number = mobileNumberCursor.getInt(mobileNumberCursor.getColumnIndex("mobile"));
                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mobileNumberCursor != null) {
                mobileNumberCursor.close();
            }
        }
        return number;
    }

    /**
     * Phone number to obtain operator information: looks up the operator code of the number prefix in the
     * numbermobile table, then the operator name for that code in the mobilenumber table.
     * 
     * @param phoneNumber
     * @return
     */
    private String queryProvider(String phoneNumber) {
        Cursor mobileNumberCursor = null;
        Cursor providerCursor = null;
        int start = 0;

        // Same three-digit prefix rule as getNumberProviderCode, e.g. "13812345678" gives uid
        // "138".
        if (phoneNumber.contains("+86")) {
            start = phoneNumber.indexOf("+86") + 3;
        }
        /*取号码前3位，查询归属地数据库，获取号码运营商对应的代码编号*/
        String uid = phoneNumber.substring(start, start + 3);
        try {
            mobileNumberCursor = openDatabase().query("numbermobile", null, "uid = ? ", new String[] { uid }, null,
                    null, null);

            // uid is reused as the result and reset, so a missing row or a non-positive code
            // returns an empty string.
            uid = "";
            if (mobileNumberCursor != null) {
                if (mobileNumberCursor.moveToFirst()) {
                    int mobile = mobileNumberCursor.getInt(mobileNumberCursor.getColumnIndex("mobile"));
                    if (mobile > 0) {
                        // Second step: the operator code is the key of the mobilenumber table that
                        // holds the operator name.
                        providerCursor = openDatabase().query("mobilenumber", null, "uid = ? ",
                                new String[] { String.valueOf(mobile) }, null, null, null);
                        if (providerCursor != null) {
                            if (providerCursor.moveToFirst()) {
                                // column index is taken from the numbermobile cursor
                                uid = providerCursor.getString(mobileNumberCursor.getColumnIndex("mobile"));
                            }
                        }
                    }
                }
            }
            // The finally block closes both cursors after the result string has been read and
            // before the method returns.
            return uid;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (providerCursor != null) {
                providerCursor.close();
            }

            if (mobileNumberCursor != null) {
                mobileNumberCursor.close();
            }
        }
        return "";
    }

    /**
     * Phone number to obtain land information
     * 
     * @param phoneNumber
     * @return
     */
    private String queryCity(String phoneNumber) {
        Cursor mobileNumberCursor = null;
        Cursor phoneCityCursor = null;
        int start = 0;

        if (phoneNumber.contains("+86")) {
            start = phoneNumber.indexOf("+86") + 3;
        }
        // City lookup uses a seven-character prefix: "+8613812345678" gives start 3 and uid
        // "1381234".
        String uid = phoneNumber.substring(start, start + 7);
        try {
            mobileNumberCursor = openDatabase().query("phonenumberwithcity", null, "uid = ? ", new String[] { uid },
                    null, null, null);

            uid = "";
            if (mobileNumberCursor != null) {
                if (mobileNumberCursor.moveToFirst()) {
                    int city = mobileNumberCursor.getInt(mobileNumberCursor.getColumnIndex("city"));
                    if (city > 0) {
                        // Second step mirrors queryProvider: the city code keys the citywithnumber
                        // table.
                        phoneCityCursor = openDatabase().query("citywithnumber", null, "uid = ? ",
                                new String[] { String.valueOf(city) }, null, null, null);
                        if (phoneCityCursor != null) {
                            if (phoneCityCursor.moveToFirst()) {
                                // column index is taken from the phonenumberwithcity cursor
                                uid = phoneCityCursor.getString(mobileNumberCursor.getColumnIndex("city"));
                            }
                        }
                    }
                }
            }

            return uid;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCityCursor != null) {
                phoneCityCursor.close();
            }

            if (mobileNumberCursor != null) {
                mobileNumberCursor.close();
            }
        }
        return "";
    }

    /**
     * 号码段插入数据库
     */
    public long insertNumberSegment(String uid, int value) {
        long result = -1;
        Cursor cursor = null;
        try {
            cursor = openDatabase().query("numbermobile", null, "uid =?", new String[] { uid }, null, null, null);

            // Inserts only when no row for this prefix exists, so existing segments are never
            // overwritten; a duplicate returns -1 and is logged.
            if (cursor == null || !cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("uid", uid);
                values.put("mobile", value);
                // SQLiteDatabase.insert gives the new row id, or -1 if the insert fails.
                result = openDatabase().insert("numbermobile", null, values);
            } else {
                result = -1;
                Log.i(logTag, "insertNumberSegment has exist!");
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
            result = -1;
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Close the database
     * 
     * @return
     */
    public boolean closeDatabase() {
        // Clears the shared handle so the next query on any instance reopens it through
        // openDatabase.
        if (database != null) {
            database.close();
            database = null;
        }
        return false;
    }

    private boolean isMobileNumber(String phoneNumber) {
        // Allows an optional "+86" or "86" prefix, then 1, a second digit from 3, 4, 5, 7 or 8,
        // and nine more digits, e.g. "13812345678"; the pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^((\\+86)|(86))?+1[34578]\\d{9}$");
        Matcher m;
        m = pattern.matcher(phoneNumber);
        return m.matches();
    }
}
