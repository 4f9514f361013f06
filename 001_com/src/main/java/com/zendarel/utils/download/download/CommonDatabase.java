/*
 * Base for SQLite-backed stores of records of type T. A subclass supplies the mapping both ways:
 * obtainContentValues turns a T into a row for insert and update, and obtainDBObject turns the
 * cursor's current row back into a T. All access goes through the single mDatabase handle, which
 * open must set up before createTable or any query, insert, update or delete. Every data method is
 * synchronized on the instance, so calls from different threads run one at a time, and the
 * id-based overloads re-enter the same monitor with an id=<value> where clause.
 */
package com.zendarel.utils.download.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;

@NBSInstrumented
public abstract class CommonDatabase<T> {
    private static final String TAG = "CommonDatabase";

    public static final String COLUMN_ID = "id";

    /**
     * Pieces for building the statement passed to createTable, each carrying its own surrounding
     * spaces so plain concatenation stays valid: SQL_CREATE + "t" + SQL_LEFT_KUO + COLUMN_ID +
     * SQL_INTEGERID + SQL_SEP + "url" + SQL_TEXT + SQL_RIGHT_KUO gives " CREATE TABLE IF NOT
     * EXISTS t ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT , url TEXT ) ".
     */
    public static final String SQL_CREATE = " CREATE TABLE IF NOT EXISTS ";
    public static final String SQL_LEFT_KUO = " ( ";
    public static final String SQL_RIGHT_KUO = " ) ";
    public static final String SQL_SEP = " , ";
    public static final String SQL_INTEGERID = " INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT ";
    public static final String SQL_TEXT = " TEXT ";

    protected Context mContext;
    /**
     * Null until open succeeds; close leaves the reference in place, so a later open sees isOpen()
     * false and opens a new handle.
     */
    protected SQLiteDatabase mDatabase;
    protected String mDatabaseName;

    public CommonDatabase(Context context, String databaseName) {
        mContext = context;
        mDatabaseName = databaseName;
    }

    public synchronized void close() {
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

    /**
     * A null result makes insert and update return -1 without touching the database.
     */
    protected abstract ContentValues obtainContentValues(T info);

    /**
     * Called with the cursor already on a row; a null result drops that row from query and
     * queryByCnt, and is returned as-is by queryById.
     */
    protected abstract T obtainDBObject(Cursor cursor);

    /**
     * Returns true only when the handle is open and the statement ran; a closed handle gives false
     * without running anything, and a SQLiteException is sent to CatchLog and also gives false.
     */
    protected synchronized boolean createTable(String sql) {
        if (mDatabase != null && mDatabase.isOpen()) {
            try {
                if (!(mDatabase instanceof SQLiteDatabase)) {
                    mDatabase.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL(mDatabase, sql);
                }
                return true;
            } catch (SQLiteException e) {
                CatchLog.sendLog(1, TAG + e.getMessage(), null);
            }
        }
        return false;
    }

    protected synchronized int delete(long id, String tableName) {
        // For id 5 the clause becomes id=5 with no arguments.
        return delete(COLUMN_ID + "=" + id, null, tableName);
    }

    protected synchronized int deleteAll(String tableName) {
        int result = -1;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            result = mDatabase.delete(tableName, null, null);
        } else {
            result = NBSSQLiteInstrumentation.delete(mDatabase, tableName, null, null);
        }
        Logger.d_dev(TAG, "删除结果：" + result);
        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Returns the new row id, or -1 when the subclass gives no ContentValues or the insert fails.
     */
    protected synchronized long insert(T info, String tableName) {
        ContentValues contentValues = obtainContentValues(info);
        long ret = -1;
        if (null != contentValues) {
            if (!(mDatabase instanceof SQLiteDatabase)) {
                ret = mDatabase.insert(tableName, null, contentValues);
            } else {
                ret = NBSSQLiteInstrumentation.insert(mDatabase, tableName,
                        null, contentValues);
            }
            if (ret != -1) {
                Logger.d_dev(TAG, "插入成功：" + ret);
            } else {
                Logger.d_dev(TAG, "插入失败：" + ret);
            }
        }
        return ret;
    }

    /**
     * Reuses an open handle; otherwise opens or creates the named database in app-private mode
     * using the given context, not mContext. A null context or a logged SQLiteException returns
     * false.
     */
    protected synchronized boolean open(Context context) {
        if (mDatabase != null && mDatabase.isOpen()) {
            return true;
        }
        if (context != null) {
            try {
                mDatabase = context.openOrCreateDatabase(mDatabaseName,
                        Context.MODE_PRIVATE, null);
                return true;
            } catch (SQLiteException e) {
                CatchLog.sendLog(1, TAG + e.getMessage(), null);
            }
        }
        return false;
    }

    /**
     * When nothing matches, the result is null rather than an empty list, so callers must check
     * for null; the cursor is closed on both paths.
     */
    protected synchronized ArrayList<T> query(String selection,
            String[] selectionArgs, String tableName) {
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query(tableName, null, selection,
                    selectionArgs, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, tableName, null,
                    selection, selectionArgs, null, null, null);
        }
        if (cursor != null && cursor.moveToFirst()) {
            ArrayList<T> result = new ArrayList<T>();
            do {
                T tmp = obtainDBObject(cursor);
                if (null != tmp) {
                    result.add(tmp);
                }
            } while (cursor.moveToNext());
            cursor.close();
            return result;
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    protected synchronized ArrayList<T> queryAll(String tableName) {
        return query(null, null, tableName);
    }

    /**
     * Stops once queryCnt non-null objects are collected, and rows mapped to null do not count:
     * for queryCnt 2 and rows A, null, B, C the result is [A, B]. The check follows the add, so
     * queryCnt 0 or less still yields one object.
     */
    protected synchronized ArrayList<T> queryByCnt(String tableName,
            int queryCnt, String orderBy) {
        Cursor cursor = null;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query(tableName, null, null, null, null, null,
                    orderBy);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, tableName, null,
                    null, null, null, null, orderBy);
        }
        if (cursor != null && cursor.moveToFirst()) {
            ArrayList<T> result = new ArrayList<T>();
            int cnt = 0;
            do {
                T tmp = obtainDBObject(cursor);
                if (null != tmp) {
                    result.add(tmp);
                    cnt++;
                    if (cnt >= queryCnt) {
                        break;
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
            return result;
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Only the first matching row is mapped.
     */
    protected synchronized T queryById(long id, String tableName) {
        Cursor cursor = null;
        String selection = COLUMN_ID + "=" + id;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            cursor = mDatabase.query(tableName, null, selection, null, null,
                    null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query(mDatabase, tableName, null,
                    selection, null, null, null, null);
        }
        if (cursor != null && cursor.moveToFirst()) {
            T tmp = obtainDBObject(cursor);
            cursor.close();
            return tmp;
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    protected synchronized int update(T info, long id, String tableName) {
        return update(info, COLUMN_ID + "=" + id, null, tableName);
    }

    protected synchronized int delete(String whereClause, String[] whereArgs,
            String tableName) {
        int result = -1;
        if (!(mDatabase instanceof SQLiteDatabase)) {
            result = mDatabase.delete(tableName, whereClause, whereArgs);
        } else {
            result = NBSSQLiteInstrumentation.delete(mDatabase, tableName,
                    whereClause, whereArgs);
        }
        return result;
    }

    /**
     * Returns the number of rows changed, or -1 when obtainContentValues gives null; every
     * matching row receives all the columns in the ContentValues.
     */
    protected synchronized int update(T info, String whereClause,
            String[] whereArgs, String tableName) {
        ContentValues contentValues = obtainContentValues(info);
        if (null != contentValues) {
            if (!(mDatabase instanceof SQLiteDatabase)) {
                return mDatabase.update(tableName, contentValues, whereClause,
                        whereArgs);
            } else {
                return NBSSQLiteInstrumentation.update(mDatabase, tableName,
                        contentValues, whereClause, whereArgs);
            }
        }
        return -1;
    }
}
