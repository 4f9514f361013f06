/*
 * Stores download tasks as rows of a single SQLite table and turns them back into DownloadInfo
 * objects. The constructor hands the database name to CommonDatabase, opens it, and creates the
 * table if it is missing. Each public method is synchronized and calls open(mContext) before it
 * touches the table. Most of them hand the table name to a parent helper. The two overrides map a
 * DownloadInfo to ContentValues and a Cursor row back to a DownloadInfo, and the parent helpers
 * and both lookup methods rely on them.
 */
package com.zendarel.utils.download.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;

@NBSInstrumented
public class DownloadTaskDatabase extends CommonDatabase<DownloadInfo> {
    /**
     * The id column is never written by obtainContentValues, so new rows get their key from
     * AUTOINCREMENT. Every other column here is written by name in obtainContentValues and read
     * back by name in obtainDBObject.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS DownloadTask6 ( id INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT, type INTEGER, url TEXT NOT NULL, title TEXT, retry_cnt INTEGER, view INTEGER, specified_path TEXT, file_path TEXT, mime_type TEXT, status INTEGER, error_code INTEGER, total_length INTEGER, current_length INTEGER, visibility INTEGER, foreground INTEGER, delete_db INTEGER, cover INTEGER, range INTEGER, etag TEXT, additional_info TEXT, fsname TEXT, post_data BLOB)";
    private static final String DATABASE_NAME = "donwload_task.db";
    private static final String TABLE_NAME = "DownloadTask6";

    /**
     * The table is created right after open, so later calls can assume it exists. IF NOT EXISTS
     * makes a second construction leave the rows alone.
     */
    public DownloadTaskDatabase(Context context) {
        super(context, DATABASE_NAME);
        open(context);
        createTable(CREATE_TABLE);
    }

    /**
     * Returns the count from the parent's delete for this id. Because each public method is
     * synchronized on this instance, only one of them runs a table operation at a time.
     */
    public synchronized int delete(long id) {
        open(mContext);
        return delete(id, TABLE_NAME);
    }

    public synchronized int deleteAll() {
        open(mContext);
        return deleteAll(TABLE_NAME);
    }

    public synchronized long insert(DownloadInfo info) {
        open(mContext);
        return insert(info, TABLE_NAME);
    }

    public synchronized ArrayList<DownloadInfo> queryAll() {
        open(mContext);
        return queryAll(TABLE_NAME);
    }

    public synchronized DownloadInfo queryByFsName(String fsName) {
        DownloadInfo downloadInfo;
        open(mContext);
        DownloadInfo obj = null;
        // When the handle is a SQLiteDatabase the query goes through the instrumentation helper,
        // and otherwise it calls query on the handle directly. Both take the same table, selection
        // and argument, and a null column list returns every column.
        Cursor c = (this.mDatabase instanceof SQLiteDatabase) ? NBSSQLiteInstrumentation.query(mDatabase, TABLE_NAME, null, "fsname=?", new String[]{fsName}, null, null, null) : this.mDatabase.query(TABLE_NAME, null,
                "fsname=?",
                new String[]{fsName}, null, null, null);
        // A null cursor or an empty result gives null. Otherwise the loop keeps the first row that
        // obtainDBObject turns into a non-null object. With the override below, that is the first
        // row, so if several rows share an fsname, the first one wins.
        if (c == null || !c.moveToFirst()) {
            downloadInfo = null;
        } else {
            do {
                obj = obtainDBObject(c);
                if (obj != null) {
                    break;
                }
            } while (c.moveToNext());
            downloadInfo = obj;
        }
        // The cursor is closed on both the found and not-found paths before returning.
        if (c != null) {
            c.close();
        }
        return downloadInfo;
    }

    public synchronized DownloadInfo queryById(long id) {
        open(mContext);
        return queryById(id, TABLE_NAME);
    }

    /**
     * Same lookup as queryByFsName, but matched on the url column. Duplicate URLs yield the first
     * row.
     */
    public synchronized DownloadInfo queryByUrl(String url) {
        DownloadInfo downloadInfo;
        open(mContext);
        DownloadInfo obj = null;
        Cursor c = (this.mDatabase instanceof SQLiteDatabase) ? NBSSQLiteInstrumentation.query(mDatabase, TABLE_NAME, null, "url=?", new String[]{url}, null, null, null) : this.mDatabase.query(TABLE_NAME, null,
                "url=?",
                new String[]{url}, null, null, null);
        if (c == null || !c.moveToFirst()) {
            downloadInfo = null;
        } else {
            do {
                obj = obtainDBObject(c);
                if (obj != null) {
                    break;
                }
            } while (c.moveToNext());
            downloadInfo = obj;
        }
        if (c != null) {
            c.close();
        }
        return downloadInfo;
    }

    public synchronized int update(DownloadInfo info) {
        open(mContext);
        // The row to change is picked by info.mId, so the object must have come from this table
        // (for example, from insert or a query) for the update to hit anything.
        return update(info, info.mId, TABLE_NAME);
    }

    @Override
    protected ContentValues obtainContentValues(DownloadInfo o) {
        // A null info gives null values, and what happens with that is left to the parent helper.
        if (o == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", Integer.valueOf(o.mType));
        contentValues.put("url", o.mUrl);
        contentValues.put("post_data", o.mPostData);
        contentValues.put("file_path", o.mFilePath);
        contentValues.put("specified_path", o.mSpecifiedPath);
        contentValues.put("mime_type", o.mMimeType);
        contentValues.put("status", Integer.valueOf(o.mStatus));
        contentValues.put("error_code", Integer.valueOf(o.mErrorCode));
        contentValues.put("total_length", Long.valueOf(o.mTotalBytes));
        contentValues.put("current_length", Long.valueOf(o.mCurrentBytes));
        // Boolean flags go into INTEGER columns, and obtainDBObject treats only a stored value of
        // 1 as true.
        contentValues.put("visibility", Boolean.valueOf(o.mVisibility));
        contentValues.put("etag", o.mETag);
        contentValues.put("title", o.mTitle);
        contentValues.put("view", Boolean.valueOf(o.mViewFlag));
        contentValues.put("range", Boolean.valueOf(o.mRange));
        contentValues.put("delete_db", Boolean.valueOf(o.mDeleteDB));
        contentValues.put("retry_cnt", Integer.valueOf(o.mRetryCnt));
        // The redirect URL is kept in the additional_info column, and obtainDBObject reads that
        // column back into the same constructor slot.
        contentValues.put("additional_info", o.mRedirectUrl);
        contentValues.put("delete_db", Boolean.valueOf(o.mDeleteDB));
        contentValues.put("cover", Boolean.valueOf(o.mCover));
        contentValues.put("foreground", Boolean.valueOf(o.mForeground));
        contentValues.put("foreground", Boolean.valueOf(o.mForeground));
        contentValues.put("specified_path", o.mSpecifiedPath);
        contentValues.put("fsname", o.mFSName);
        return contentValues;
    }

    @Override
    protected DownloadInfo obtainDBObject(Cursor cursor) {
        if (cursor != null) {
            // Each column is located with getColumnIndexOrThrow, so a table that lacks any named
            // column makes this throw instead of returning partial data. Flags become true only
            // when the column equals 1. A null cursor is the only case that returns null.
            return new DownloadInfo(cursor.getInt(cursor.getColumnIndexOrThrow("id")), cursor.getInt(cursor.getColumnIndexOrThrow("type")), cursor.getString(cursor.getColumnIndexOrThrow("title")), cursor.getString(cursor.getColumnIndexOrThrow("url")), cursor.getString(cursor.getColumnIndexOrThrow("file_path")), cursor.getString(cursor.getColumnIndexOrThrow("specified_path")), cursor.getString(cursor.getColumnIndexOrThrow("mime_type")), cursor.getInt(cursor.getColumnIndexOrThrow("status")), cursor.getInt(cursor.getColumnIndexOrThrow("error_code")), cursor.getInt(cursor.getColumnIndexOrThrow("total_length")), cursor.getInt(cursor.getColumnIndexOrThrow("current_length")), cursor.getInt(cursor.getColumnIndexOrThrow("visibility")) == 1, cursor.getString(cursor.getColumnIndexOrThrow("etag")), cursor.getInt(cursor.getColumnIndexOrThrow("retry_cnt")), cursor.getInt(cursor.getColumnIndexOrThrow("foreground")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("view")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("range")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("cover")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("delete_db")) == 1, cursor.getString(cursor.getColumnIndexOrThrow("additional_info")), cursor.getBlob(cursor.getColumnIndexOrThrow("post_data")), cursor.getString(cursor.getColumnIndexOrThrow("fsname")));
        }
        return null;
    }
}
