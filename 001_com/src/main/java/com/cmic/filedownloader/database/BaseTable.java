/*
 * Gives one named SQLite table generic insert, delete, update and distinct query, leaving
 * createTable and upgradeTable to subclasses. Each call takes a database from the shared
 * SQLiteOpenHelper: writable for changes, readable for queries. Each call goes through
 * NBSSQLiteInstrumentation whenever the database is non-null, since the declared type makes the
 * instanceof check true. No operation lets an exception escape. Each catches it, prints it and
 * returns a sentinel value instead.
 */
package com.cmic.filedownloader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public abstract class BaseTable implements TableOperations, TableLifecycle {
    private String idColumn = "_id";
    private SQLiteOpenHelper helper;
    private String tableName;

    public BaseTable(SQLiteOpenHelper helper, String tableName, String idColumn) {
        this.helper = helper;
        this.tableName = tableName;
        this.idColumn = idColumn;
    }

    @Override
    public long insert(ContentValues cv) {
        // Stays -1 if opening the database or inserting throws; SQLiteDatabase.insert also returns
        // -1 on failure, so callers test a single value.
        long id = -1;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            id = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.insert(db, tableName, null, cv) : db.insert(tableName, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        // -1 means an exception occurred, which keeps it apart from 0, a delete that matched no
        // rows.
        int count = -1;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            count = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.delete(db, tableName, selection, selectionArgs) : db.delete(tableName, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public int update(ContentValues cv, String selection, String[] selectionArgs) {
        // -1 marks a thrown exception; 0 means the selection matched nothing.
        int count = -1;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            count = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.update(db, tableName, cv, selection, selectionArgs) : db.update(tableName, cv, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Returned as null when the query throws; on success the caller owns the cursor and must
        // close it.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // distinct is true, so duplicate result rows are collapsed; groupBy, having and limit
            // are not used.
            cursor = db instanceof SQLiteDatabase ?
                    NBSSQLiteInstrumentation.query(db,
                            true, tableName, columns, selection, selectionArgs, null, null, sortOrder, null
                    ) : db.query(true, tableName, columns, selection, selectionArgs, null, null, sortOrder, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

}
