package com.chinamobile.mcloud.sdk.trans.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * The transfer database (okgo.db): one table each of uploads, downloads and downloaded files, a row
 * per Progress by its tag. Every query takes its values as parameters.
 */
public abstract class TransferDb {
    private static Helper helper;
    private final String table;

    protected TransferDb(String table) {
        this.table = table;
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context context = OkGo.getInstance().getContext();
            if (context == null) {
                context = com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication.getInstance().getGlobalContext();
            }
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    public synchronized boolean insert(Progress progress) {
        return db().replace(table, null, Progress.buildContentValues(progress)) != -1;
    }

    public synchronized void insert(List<Progress> progresses) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Progress p : progresses) {
                db.replace(table, null, Progress.buildContentValues(p));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized boolean update(Progress progress) {
        return update(Progress.buildUpdateContentValues(progress), progress.tag);
    }

    public synchronized boolean update(ContentValues values, String tag) {
        return db().update(table, values, "tag=?", new String[]{tag}) > 0;
    }

    public synchronized void updateAll(List<Progress> progresses) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Progress p : progresses) {
                db.update(table, Progress.buildUpdateContentValues(p), "tag=?", new String[]{p.tag});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized int delete(String tag) {
        return db().delete(table, "tag=?", new String[]{tag});
    }

    /** Removes the transfers in the given state (5: finished). */
    public synchronized int delete(int status) {
        return db().delete(table, "status=?", new String[]{String.valueOf(status)});
    }

    /** Removes the user's transfers that are not finished. */
    public synchronized int deleteAllException(String accountId) {
        return db().delete(table, "accountID=? AND status<>?", new String[]{accountId, String.valueOf(Progress.FINISH)});
    }

    public synchronized List<Progress> getAll() {
        return query(null, null);
    }

    public synchronized List<Progress> getFinished(String accountId) {
        return query("accountID=? AND status=?", new String[]{accountId, String.valueOf(Progress.FINISH)});
    }

    public synchronized List<Progress> getUnfinished(String accountId) {
        return query("accountID=? AND status<>?", new String[]{accountId, String.valueOf(Progress.FINISH)});
    }

    /**
     * The user's transfers that are to go on: not finished, and not failed unless the network failed
     * them.
     */
    public synchronized List<Progress> getResumable(String accountId) {
        return query("accountID=? AND status<>? AND (status<>? OR netWorkException=1)",
                new String[]{accountId, String.valueOf(Progress.FINISH), String.valueOf(Progress.ERROR)});
    }

    public synchronized int getAllCount(String accountId) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE accountID=?", new String[]{accountId})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    protected synchronized List<Progress> query(String selection, String[] args) {
        List<Progress> list = new ArrayList<>();
        try (Cursor c = db().query(table, null, selection, args, null, null, "date ASC")) {
            while (c.moveToNext()) {
                list.add(Progress.parseCursorToBean(c));
            }
        }
        return list;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "okgo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : new String[]{UploadManager.TABLE, DownloadManager.TABLE, DownloadFileManager.TABLE}) {
                db.execSQL("CREATE TABLE " + table + " (" + Progress.COLUMNS + ")");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
