/*
 * Maps a content id to the local path where its file was downloaded, using a two-column text table
 * named download_file_path that the constructor declares as CloudDBItem entries. Every method
 * fetches the shared database from CloudSQLiteManager when it is called, so that database must
 * already be open. Only insert(String, String) checks it for null. Rows are always matched on
 * content_id through a bound ? argument, so ids are never spliced into the SQL text.
 */
package com.chinamobile.mcloud.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.util.db.CloudDBItem;
import com.chinamobile.mcloud.sdk.base.util.db.CloudDBTable;
import com.chinamobile.mcloud.sdk.base.util.db.CloudSQLiteManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CloudDownloadFileTable extends CloudDBTable {

    /**
     * These column names also serve as the ContentValues keys and in the where clauses below, so
     * renaming one changes the schema and every lookup.
     */
    public static final String contentId = "content_id";
    public static final String contentLocalPath = "content_local_path";

    public CloudDownloadFileTable() {
        table_name = "download_file_path";
        items.add(new CloudDBItem(CloudDownloadFileTable.contentId, "item_type_text"));
        items.add(new CloudDBItem(CloudDownloadFileTable.contentLocalPath, "item_type_text"));
    }

    /**
     * 获取ContentValues
     */
    public ContentValues getContentValues(String contentId, String contentLocalPath) {
        ContentValues cv = new ContentValues();
        cv.put(CloudDownloadFileTable.contentId, contentId);
        cv.put(CloudDownloadFileTable.contentLocalPath, contentLocalPath);
        return cv;
    }

    /**
     * 写入数据库
     */
    public long insert(ContentValues value) {
        // Unlike insert(String, String), this overload checks neither the values nor whether the
        // database is open.
        SQLiteDatabase db = CloudSQLiteManager.getInstance().db;
        return NBSSQLiteInstrumentation.insert(db, table_name, null, value);
    }

    /**
     * 查询
     */
    public String query(final String contentId) {
        if(TextUtils.isEmpty(contentId)){
            return "";
        }
        String[] selectionArgs = new String[]{contentId};
        // A null column list selects every column; the path is then read by name through
        // getColumnIndexOrThrow.
        Cursor cr = NBSSQLiteInstrumentation.query(CloudSQLiteManager.getInstance().db, table_name, null, CloudDownloadFileTable.contentId + " =? ", selectionArgs, null, null, null);
        List<String> results = new ArrayList<>();
        // Nothing here keeps content ids unique, so several rows can share one id; all of them are
        // read, but only the first the cursor returns is used.
        while (cr.moveToNext()) {
            results.add(cr.getString(cr.getColumnIndexOrThrow(CloudDownloadFileTable.contentLocalPath)));
        }
        cr.close();
        // No match returns the same empty string as an empty id, so callers cannot tell the two
        // cases apart.
        if (results.size() == 0) {
            return "";
        }
        return results.get(0);
    }

    /**
     * 更新某条记录
     */
    public long updateOneByItem(String contentId, ContentValues value) {
        // Every row with this content id gets the new values; the return value is the number of
        // rows changed.
        String[] selectionArgs = new String[]{String.valueOf(contentId)};
        return NBSSQLiteInstrumentation.update(CloudSQLiteManager.getInstance().db, table_name, value, CloudDownloadFileTable.contentId + " =? ", selectionArgs);
    }

    /**
     * 删除某条记录
     */
    public long deleteOneByItem(String contentId) {
        String[] selectionArgs = new String[]{String.valueOf(contentId)};
        // Removes all rows with this content id and returns how many were deleted.
        return NBSSQLiteInstrumentation.delete(CloudSQLiteManager.getInstance().db, table_name, CloudDownloadFileTable.contentId + " =?", selectionArgs);
    }

    /**
     * 插入到数据库
     */
	public long insert(String contentId, String contentLocalPath) {
        // Returns -1 without touching the table when either value is empty or the database is not
        // open; otherwise it returns the result of the insert call.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(contentLocalPath)) {
            return -1;
        }
        if (CloudSQLiteManager.getInstance().db == null) {
            return -1;
        }
        ContentValues contentValues = getContentValues(contentId, contentLocalPath);
        return NBSSQLiteInstrumentation.insert(CloudSQLiteManager.getInstance().db, table_name, null, contentValues);
	}

}
