package com.cmic.filedownloader.database.table;

import android.content.Context;

import com.cmic.filedownloader.database.DbHelper;
import com.cmic.filedownloader.database.TableOperations;

import java.util.List;

/**
 * The downloader's report database: the table of download reports waiting to be sent.
 */
public class DatabaseManager extends DbHelper {

    private static volatile DatabaseManager instance;

    private DatabaseManager(Context context) {
        super(context, "download_report.db", null, 1);
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected void declareTables(List<TableOperations> ops) {
        ops.add(new ReportDownloadStatusTable(this));
    }
}
