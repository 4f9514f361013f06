/*
 * Binds BaseTable's row operations to tb_report_download_status_file. Creation runs the schema SQL
 * from ReportTableSchema. Upgrade only logs, so the table and its rows survive version changes
 * unchanged.
 */
package com.cmic.filedownloader.database.table;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmic.filedownloader.base.Logger;
import com.cmic.filedownloader.database.BaseTable;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class ReportDownloadStatusTable extends BaseTable {
    private static final String TAG = "b";

    public ReportDownloadStatusTable(SQLiteOpenHelper helper) {
        // Must match the table name in ReportTableSchema's CREATE statement, or every operation
        // targets a table that was never created.
        super(helper, "tb_report_download_status_file", "_id");
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        String createTableSql = ReportDownloadStatus.ReportTableSchema.createTableSql();
        // For any non-null db the instanceof check holds, so the instrumented execSQL is the path
        // taken.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(createTableSql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, createTableSql);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is altered on upgrade; a schema change needs its own statements here.
        Logger.logInfo(TAG, TAG + ".onUpgrade，oldVersion：" + oldVersion + "，oldVersion：" + newVersion);
    }

}
