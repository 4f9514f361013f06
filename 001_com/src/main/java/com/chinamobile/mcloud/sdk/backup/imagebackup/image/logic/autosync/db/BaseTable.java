/*
 * Shares one lazily built DatabaseHelper across the table classes and opens an auto-sync database
 * whose file name is derived from the current phone number. Callers get readable or writable
 * handles through the synchronized getters, which build the helper on first use.
 * clearDatabaseHelper closes the helper, so the next access builds a new one from the phone number
 * at that time. The query and update helpers run their statements through
 * NBSSQLiteInstrumentation.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 基础表，提供访问数据库的接口
 */
@NBSInstrumented
public class BaseTable {
    /**
     * Null until the first database access and again after clearDatabaseHelper; every read and
     * write of it happens under the class lock.
     */
    private static DatabaseHelper sDatabaseHelper;

    /**
     * Set together with the helper, so getDbName returns null before any database access; after
     * clearDatabaseHelper it keeps its old value until the helper is rebuilt.
     */
    private static String db_name;

    private static final String TAG = "BaseTable";

    private static synchronized void checkDbHelper(final Context context) {
        if (null == sDatabaseHelper) {
            // The phone number is read only here, so a changed number takes effect only after
            // clearDatabaseHelper has reset the helper.
            db_name = CloudSdkAesCryptUtil.encryptSpSymbols("comchinamcloudsdkaeskeylogin", ConfigUtil.getPhoneNumber()) + "_auto_sync.db";
            sDatabaseHelper = new DatabaseHelper(context, db_name);
        }
    }

    public static synchronized void clearDatabaseHelper() {
        if (sDatabaseHelper != null) {
            sDatabaseHelper.close();
        }
        sDatabaseHelper = null;
    }

    protected static void closeCursor(Cursor aCursor) {
        if (null != aCursor) {
            aCursor.close();
        }
    }

    public static String getDbName() {
        return db_name;
    }

    public static synchronized SQLiteDatabase getReadableDatabase(final Context context) {
        checkDbHelper(context);
        return sDatabaseHelper.getReadableDatabase();
    }

    public static synchronized SQLiteDatabase getWritableDatabase(final Context context) {
        checkDbHelper(context);
        return sDatabaseHelper.getWritableDatabase();
    }

    /**
     * Reads the row the cursor is on, so the cursor must be positioned on a row; every column is
     * rendered with getString.
     */
    protected static void printCursor(String msg, Cursor cursor) {
        final int count = cursor.getColumnCount();
        StringBuilder aSB = new StringBuilder(1024);
        for (int i = 0; i < count; i++) {
            aSB.append(cursor.getColumnName(i));
            aSB.append('=');
            aSB.append(cursor.getString(i));
            aSB.append(' ');
        }
        Logger.i(TAG, msg + aSB.toString());
    }

    protected static Cursor queryAll(Context context, String aTableName) {
        SQLiteDatabase aDB = BaseTable.getReadableDatabase(context);
        // For a non-null handle the negated instanceof is false, so the instrumented query runs;
        // the caller owns the returned cursor and should release it with closeCursor.
        return !(aDB instanceof SQLiteDatabase)
                ? aDB.query(aTableName, null, null, null, null, null, null)
                : NBSSQLiteInstrumentation.query(aDB, aTableName, null, null, null, null, null, null);
    }

    public static int update(Context context, String tableName, ContentValues values,
                             String whereClause, String[] whereArgs) {
        SQLiteDatabase aDB = BaseTable.getWritableDatabase(context);
        // Same routing as queryAll; the result is the number of rows changed, as returned by the
        // update call.
        return !(aDB instanceof SQLiteDatabase)
                ? aDB.update(tableName, values, whereClause, whereArgs)
                : NBSSQLiteInstrumentation.update(aDB, tableName, values, whereClause, whereArgs);
    }
}
