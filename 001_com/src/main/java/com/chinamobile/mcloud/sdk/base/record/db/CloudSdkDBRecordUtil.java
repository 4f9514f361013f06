/*
 * Acts as the static entry point to the record database. It creates one shared
 * CloudSdkDBRecordHelper lazily and then runs inserts, deletes, updates, raw SQL and queries. Each
 * call ensures the helper exists, gets a readable or writable database, and runs the statement
 * under the class lock through NBSSQLiteInstrumentation when the database is non-null. Cursors are
 * returned open, and the caller owns closing them, as CloudSdkDBRecord does in its finally blocks.
 */
package com.chinamobile.mcloud.sdk.base.record.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public final class CloudSdkDBRecordUtil { //forbidden extends
    /**
     * Built from the first Context passed in; later contexts are ignored, and the helper is kept
     * for the life of the process.
     */
    private static CloudSdkDBRecordHelper helper = null;

    private CloudSdkDBRecordUtil() {
    }

    /**
     * Synchronized on the class, so two first calls racing each other still create only one
     * helper.
     */
    private static synchronized void ensureHelper(Context context) {
        if (helper == null) {
            helper = new CloudSdkDBRecordHelper(context);
        }
    }

    /**
     * Returns the number of rows removed. A null where clause removes every row of the table.
     */
    public static int delete(Context context, String table,String where,String[] args) {
        ensureHelper(context);
        boolean result;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Uses the same class lock as ensureHelper, so statements never overlap with each other or
        // with helper creation.
        synchronized (CloudSdkDBRecordUtil.class) {
            result = db instanceof SQLiteDatabase;
            if (result == false) {
                return db.delete(table, where, args);
            } else {
                return NBSSQLiteInstrumentation.delete(db, table, where, args);
            }
        }
    }

    public static void execSQL(Context context, String rawQuerysql) {
        ensureHelper(context);
        boolean result;
        SQLiteDatabase db = helper.getWritableDatabase();
        synchronized (CloudSdkDBRecordUtil.class) {
            result = db instanceof SQLiteDatabase;
            if (result == false) {
                db.execSQL(rawQuerysql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, rawQuerysql);
            }
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails, which is what
     * CloudSdkDBRecord.insertRecord checks for.
     */
    public static long insert(Context context, String table, ContentValues values) {
        ensureHelper(context);
        boolean result;
        SQLiteDatabase db = helper.getWritableDatabase();
        synchronized (CloudSdkDBRecordUtil.class) {
            result = db instanceof SQLiteDatabase;
            if (result == false) {
                return db.insert(table, null, values);
            } else {
                return NBSSQLiteInstrumentation.insert(db, table, null, values);
            }
        }
    }

    /**
     * Builds a select from its parts; any null part is simply left out of the generated SQL.
     */
    public static Cursor query(Context context,String table, String[] columns,String selection,
            String[] selectionArgs ,String groupBy ,String having ,String orderBy) {
        ensureHelper(context);
        Cursor cursor;
        boolean result;
        SQLiteDatabase db = helper.getReadableDatabase();
        synchronized (CloudSdkDBRecordUtil.class) {
            result = db instanceof SQLiteDatabase;
            if (result == false) {
                cursor = db.query(table,columns,selection,selectionArgs,groupBy,having,orderBy);
            } else {
                cursor = NBSSQLiteInstrumentation.query(db,table,columns,selection,selectionArgs,groupBy,having,orderBy);
            }
            return cursor;
        }
    }

    /**
     * Returns the number of rows changed by the update.
     */
    public static int update(Context context,String table,ContentValues values,String whereClause,String[] whereArgs) {
        ensureHelper(context);
        boolean result;
        SQLiteDatabase db = helper.getWritableDatabase();
        synchronized (CloudSdkDBRecordUtil.class) {
            result = db instanceof SQLiteDatabase;
            if (result == false) {
                return db.update(table, values, whereClause, whereArgs);
            } else {
                return NBSSQLiteInstrumentation.update(db, table, values, whereClause, whereArgs);
            }
        } 
    }
    
    /**
     * Binds selectionArgs to ? placeholders in rawQuerysql. CloudSdkDBRecord passes null and puts
     * its values straight into the SQL text.
     */
    public static Cursor query(Context context,String rawQuerysql,String[] selectionArgs) {
        ensureHelper(context);
        Cursor cursor;
        boolean result;
        SQLiteDatabase db = helper.getReadableDatabase();
        synchronized (CloudSdkDBRecordUtil.class) {
            result = db instanceof SQLiteDatabase;
            if (result == false) {
                cursor = db.rawQuery(rawQuerysql,selectionArgs);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(db,rawQuerysql,selectionArgs);
            }
            return cursor;
        }
    }

}
