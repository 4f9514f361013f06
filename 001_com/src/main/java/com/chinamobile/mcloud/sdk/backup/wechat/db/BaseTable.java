/*
 * Builds one process-wide DatabaseHelper whose file name is derived from the logged-in account,
 * and hands out readable or writable SQLiteDatabase handles from it. Both getters lock on the
 * class and call checkDbHelper first, so whichever caller arrives first creates the helper.
 * clearDatabaseHelper closes and drops it, and the next request opens the database for whatever
 * account is current at that time. queryAll and update are thin wrappers over those handles that
 * route calls through the NBS SQLite instrumentation.
 */
package com.chinamobile.mcloud.sdk.backup.wechat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public abstract class BaseTable {
    private static final String TAG = BaseTable.class.getSimpleName();
    /**
     * Shared helper; null until the first database request and again after clearDatabaseHelper.
     */
    private static DatabaseHelper sDatabaseHelper;
    /**
     * File name of the last database opened; null until the first helper is created, and left
     * unchanged by clearDatabaseHelper.
     */
    private static String db_name;

    private static synchronized void checkDbHelper(Context paramContext) {
        if (sDatabaseHelper == null) {
            // The account string is passed through encryptSpSymbols with a fixed key, so each
            // account maps to its own database file; getUserInfo must return a user at this point.
            String str = CloudSdkAesCryptUtil.encryptSpSymbols("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount());
            db_name = str + "_auto_sync.db";
            sDatabaseHelper = new DatabaseHelper(paramContext, db_name);
        }
    }

    /**
     * After this call, the next getReadableDatabase or getWritableDatabase builds a new helper and
     * recomputes the file name from the account logged in at that moment.
     */
    public static synchronized void clearDatabaseHelper() {
        if (sDatabaseHelper != null)
            sDatabaseHelper.close();
        sDatabaseHelper = null;
    }

    protected static void closeCursor(Cursor paramCursor) {
        if (paramCursor != null)
            paramCursor.close();
    }

    public static String getDbName() {
        return db_name;
    }

    public static SQLiteDatabase getReadableDatabase(Context paramContext) {
        // Holding the class lock across creation and handle retrieval stops clearDatabaseHelper
        // from nulling the helper in between; the nested lock in checkDbHelper is reentrant.
        synchronized (BaseTable.class) {
            checkDbHelper(paramContext);
            return sDatabaseHelper.getReadableDatabase();
        }
    }

    public static SQLiteDatabase getWritableDatabase(Context paramContext) {
        synchronized (BaseTable.class) {
            checkDbHelper(paramContext);
            return sDatabaseHelper.getWritableDatabase();
        }
    }

    protected static void printCursor(String paramString, Cursor paramCursor) {
        int i = paramCursor.getColumnCount();
        int j = 0;
        while (true) {
            if (j >= i)
                return;
            paramCursor.getColumnName(j);
            paramCursor.getString(j);
            j++;

        }
    }

    /**
     * Returns every row and column of the named table; the caller owns the cursor and must close
     * it, for example with closeCursor.
     */
    protected static Cursor queryAll(Context paramContext, String paramString) {
        SQLiteDatabase tempSQLiteDatabase = getReadableDatabase(paramContext);

        Cursor tempCursor = tempSQLiteDatabase instanceof SQLiteDatabase
                ? NBSSQLiteInstrumentation.query(tempSQLiteDatabase, paramString, null,
                null, null, null, null, null)
                : tempSQLiteDatabase.query(paramString, null, null, null, null, null, null);
        return tempCursor;
    }

    /**
     * Returns the number of rows changed by SQLiteDatabase.update for the given where clause and
     * arguments.
     */
    public static int update(Context paramContext, String paramString1, ContentValues paramContentValues, String paramString2, String[] paramArrayOfString) {
        SQLiteDatabase db = getWritableDatabase(paramContext);
        return db instanceof SQLiteDatabase
                ? NBSSQLiteInstrumentation.update(db, paramString1, paramContentValues, paramString2, paramArrayOfString)
                : db.update(paramString1, paramContentValues, paramString2, paramArrayOfString);
    }
}
