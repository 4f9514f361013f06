/*
 * Names one database table with its key column and item list, and can empty that table in the
 * shared CloudSQLiteManager database.
 */
package com.chinamobile.mcloud.sdk.base.util.db;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;

/**
 * 数据表
 */
@NBSInstrumented
public class CloudDBTable {
    public ArrayList<CloudDBItem> items = new ArrayList<CloudDBItem>();
    /**
     * Key column name; "_id" unless a constructor sets another.
     */
    public String keyItem = "_id";
    public String table_name;

    public CloudDBTable() {

    }

    public CloudDBTable(String table_name, String keyItem) {
        this.keyItem = keyItem;
        this.table_name = table_name;
    }

    public CloudDBTable(String table_name, String keyItem, ArrayList<CloudDBItem> items) {
        this.keyItem = keyItem;
        this.table_name = table_name;
        this.items = items;
    }

    /**
     * 删除本表数据
     *
     * @return 删除的条数
     */
    public long deleteAllItem() {
        // Passing no where-clause and no arguments deletes every row of table_name; a
        // SQLiteDatabase goes through the instrumentation wrapper, and the row count is returned.
        final SQLiteDatabase db = CloudSQLiteManager.getInstance().db;
        return !(db instanceof SQLiteDatabase) ? db.delete(table_name, null, null)
                : NBSSQLiteInstrumentation.delete(db, table_name, null, null);
    }


}
