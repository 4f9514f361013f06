/*
 * Defines the schema hooks a table runs when the database is created or upgraded.
 */
package com.cmic.filedownloader.database;

import android.database.sqlite.SQLiteDatabase;

public interface TableLifecycle {
    void createTable(SQLiteDatabase db);

    void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);

}
