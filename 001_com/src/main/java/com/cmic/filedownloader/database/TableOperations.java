/*
 * Defines the row operations and table name DbHelper uses to register a table and serve it by
 * name, on top of the lifecycle hooks.
 */
package com.cmic.filedownloader.database;

import android.content.ContentValues;
import android.database.Cursor;

public interface TableOperations extends TableLifecycle {
    long insert(ContentValues cv);

    int delete(String selection, String[] selectionArgs);

    int update(ContentValues cv, String selection, String[] selectionArgs);

    /**
     * May return null; callers close any cursor they get.
     */
    Cursor query(String[] columns, String selection, String[] selectionArgs, String sortOrder);

    String getTableName();

}
