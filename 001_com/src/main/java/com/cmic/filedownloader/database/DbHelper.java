/*
 * Acts as an SQLiteOpenHelper that collects table objects from the subclass's declareTables while
 * it is being constructed and keys them by table name. It forwards onCreate and onUpgrade to every
 * registered table, and getTable looks tables up by name afterwards.
 */
package com.cmic.filedownloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cmic.filedownloader.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DbHelper extends SQLiteOpenHelper {
    /**
     * Keyed by getTableName(); a HashMap, so onCreate and onUpgrade visit tables in no fixed
     * order, not declaration order.
     */
    private Map<String, TableOperations> tables;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        tables = new HashMap<>();
        // Runs inside the constructor, so declareTables executes before the subclass constructor
        // body; subclass fields set there are not yet assigned.
        registerTables();
    }

    private void registerTables() {
        List<TableOperations> tableOperations = new ArrayList<>();
        declareTables(tableOperations);
        // An empty declaration leaves the map empty, so onCreate creates nothing.
        if (CollectionUtils.isEmpty(tableOperations)) return;
        for (TableOperations to : tableOperations) {
            if (to == null) continue;
            String tableName = to.getTableName();
            if (TextUtils.isEmpty(tableName)) continue;
            // On duplicate names the first declared table wins and later ones are dropped
            // silently.
            if (!tables.containsKey(tableName)) {
                tables.put(tableName, to);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Collection<TableOperations> tableOperations = tables.values();
        if (CollectionUtils.isEmpty(tableOperations)) return;
        for (TableOperations to : tableOperations) {
            if (to == null) continue;
            to.createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Collection<TableOperations> tableOperations = tables.values();
        if (CollectionUtils.isEmpty(tableOperations)) return;
        for (TableOperations to : tableOperations) {
            if (to == null) continue;
            to.upgradeTable(db, oldVersion, newVersion);
        }
    }

    protected abstract void declareTables(List<TableOperations> ops);

    public TableOperations getTable(String name) {
        if (!tables.containsKey(name)) {
            // Unknown names fail fast with an unchecked exception rather than returning null.
            throw new RuntimeException("unregistered database table:" + name + " in " + this.getClass().getSimpleName());
        }
        return tables.get(name);
    }

}
