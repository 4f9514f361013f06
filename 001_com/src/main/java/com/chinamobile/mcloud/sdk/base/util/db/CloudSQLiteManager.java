package com.chinamobile.mcloud.sdk.base.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's cache database: init names it, registerTable adds the tables that open creates where
 * they are missing; db is open between open() and close().
 */
public class CloudSQLiteManager {
    private static final CloudSQLiteManager INSTANCE = new CloudSQLiteManager();
    public SQLiteDatabase db;
    private final List<CloudDBTable> tables = new ArrayList<>();
    private SQLiteOpenHelper helper;

    public static CloudSQLiteManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String name) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase database) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public synchronized void registerTable(CloudDBTable table) {
        for (CloudDBTable t : tables) {
            if (t.table_name.equals(table.table_name)) {
                return;
            }
        }
        tables.add(table);
    }

    public synchronized void open() {
        db = helper.getWritableDatabase();
        for (CloudDBTable table : tables) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.table_name)
                    .append(" (").append(table.keyItem).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (CloudDBItem item : table.items) {
                sql.append(", ").append(item.name).append("item_type_int".equals(item.type) ? " INTEGER" : " TEXT");
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        db = null;
    }
}
