/*
 * Keeps a snapshot of cloud file metadata in the cloud_file table and reads back only the entries
 * whose thumbnail image exists on disk. insertThumbnailTable drops and recreates the table on
 * every call, so each call replaces the whole snapshot rather than appending to it.
 * queryThumbnailTable reads all rows through BaseTable.queryAll and keeps a row only if a PNG
 * named from its content id and file version is present. Column holds the column names both
 * methods share, and DatabaseHelper.onCreate uses CREATE_SQL to create the table in fresh
 * databases.
 */
package com.chinamobile.mcloud.sdk.backup.wechat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.chinamobile.mcloud.sdk.backup.bean.GlobalConstants;
import com.chinamobile.mcloud.sdk.backup.wechat.bean.CloudThumbnailModel;
import com.chinamobile.mcloud.sdk.backup.wechat.bean.FileBase;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class CloudThumbnailTable extends BaseTable {
    public static final String TABLE_NAME = "cloud_file";
    /**
     * The literal create statements in insertThumbnailTable repeat this schema, so a change here
     * must be made there too and kept in step with Column.
     */
    public static final String CREATE_SQL = "create table cloud_file(_id INTEGER primary key autoincrement,content_id text,update_time text,digest text,file_version integer,root_catalog_id text,big_pic_url text,name text)";
    private static final String TAG = CloudThumbnailTable.class.getSimpleName();

    /**
     * Returns -1 for a null list and otherwise the list size. That is the count of items
     * attempted, not rows stored, because insert results are not checked. An empty list still
     * empties the table and returns 0.
     */
    public static long insertThumbnailTable(Context paramCntext, List<FileBase> paramArrayOfTableCloudFileModel) {
        if (paramArrayOfTableCloudFileModel == null)
            return -1;
        SQLiteDatabase tempSQLiteDatabase = getWritableDatabase(paramCntext);

        boolean status = tempSQLiteDatabase instanceof  SQLiteDatabase;

        if (!status) {
            // Dropping before recreating discards every earlier row, so after this call the table
            // holds only the rows from the list passed in.
            tempSQLiteDatabase.execSQL("DROP TABLE IF EXISTS cloud_file");
        } else {
            NBSSQLiteInstrumentation.execSQL(tempSQLiteDatabase, "DROP TABLE IF EXISTS cloud_file");
        }

        if (!status) {
            tempSQLiteDatabase.execSQL("create table cloud_file(_id INTEGER primary key autoincrement,content_id text,update_time text,digest text,file_version integer,root_catalog_id text,big_pic_url text,name text)");
        } else {
            NBSSQLiteInstrumentation.execSQL(tempSQLiteDatabase, "create table cloud_file(_id INTEGER primary key autoincrement,content_id text,update_time text,digest text,file_version integer,root_catalog_id text,big_pic_url text,name text)");
        }

        FileBase tempArrayOfTableCloudFileModel = null;
        Iterator it = paramArrayOfTableCloudFileModel.iterator();
        // Each FileBase becomes one row. No transaction wraps the loop, so the rows are committed
        // one at a time.
        while (it.hasNext()) {
            tempArrayOfTableCloudFileModel = (FileBase)it.next();
            ContentValues tempContentValues = new ContentValues();
            tempContentValues.put(CloudThumbnailTable.Column.CONTENT_ID, tempArrayOfTableCloudFileModel.getId());
            tempContentValues.put(CloudThumbnailTable.Column.UPDATE_TIME, tempArrayOfTableCloudFileModel.getLastModifyTime());
            tempContentValues.put(CloudThumbnailTable.Column.DIGEST, tempArrayOfTableCloudFileModel.getDigest());
            tempContentValues.put(CloudThumbnailTable.Column.FILE_VERSION, tempArrayOfTableCloudFileModel.getFileVersion());
            tempContentValues.put(CloudThumbnailTable.Column.ROOT_CATALOG_ID, tempArrayOfTableCloudFileModel.getCatalogID());
            // The path of the FileBase is stored in the big_pic_url column, and its id is stored
            // as content_id.
            tempContentValues.put(CloudThumbnailTable.Column.BIG_PIC_URL, tempArrayOfTableCloudFileModel.getPath());
            tempContentValues.put(CloudThumbnailTable.Column.NAME, tempArrayOfTableCloudFileModel.getName());

            if (!status) {
                tempSQLiteDatabase.insert(TABLE_NAME, null, tempContentValues);
            } else {
                NBSSQLiteInstrumentation.insert(tempSQLiteDatabase, TABLE_NAME, null, tempContentValues);
            }
        }

        return paramArrayOfTableCloudFileModel.size();
    }



    /**
     * Returns a model for each row whose cached thumbnail file exists. Rows without one are left
     * out, and an empty table gives an empty list.
     */
    public static List<CloudThumbnailModel> queryThumbnailTable(Context paramContext) {
        Cursor tempCursor = queryAll(paramContext, TABLE_NAME);

        String str = GlobalConstants.DisplayConstants.TEMP_SMALL_CLOUD_IMAGE_PATH;
        List<CloudThumbnailModel> localArrayList = new ArrayList<>();

        // moveToFirst returns false on an empty cursor, which skips the do-while so that it never
        // reads from row -1.
        if ((tempCursor != null) && (tempCursor.moveToFirst())) {
            do {
                CloudThumbnailModel tableCloudFileModel = new CloudThumbnailModel();

                tableCloudFileModel.setContentID(tempCursor.getString(tempCursor.getColumnIndex(CloudThumbnailTable.Column.CONTENT_ID)));
                tableCloudFileModel.setDigest(tempCursor.getString(tempCursor.getColumnIndex(CloudThumbnailTable.Column.DIGEST)));
                // file_version is read back with getLong, matching the integer column it was
                // written to.
                tableCloudFileModel.setFileVersion(tempCursor.getLong(tempCursor.getColumnIndex(CloudThumbnailTable.Column.FILE_VERSION)));
                tableCloudFileModel.setRootCatalogId(tempCursor.getString(tempCursor.getColumnIndex(CloudThumbnailTable.Column.ROOT_CATALOG_ID)));

                tableCloudFileModel.setUpdateTime(tempCursor.getString(tempCursor.getColumnIndex(CloudThumbnailTable.Column.UPDATE_TIME)));
                tableCloudFileModel.setBigPicUrl(tempCursor.getString(tempCursor.getColumnIndex(CloudThumbnailTable.Column.BIG_PIC_URL)));
                tableCloudFileModel.setName(tempCursor.getString(tempCursor.getColumnIndex(CloudThumbnailTable.Column.NAME)));

                // The thumbnail path is the temp image directory followed by the content id, the
                // version and ".png"; for example, id "abc" with version 3 gives the directory
                // plus "abc3.png".
                if (FileUtil.isFileExist(str + tableCloudFileModel.getContentID() + tableCloudFileModel.getFileVersion() + ".png")) {
                    localArrayList.add(tableCloudFileModel);
                }
            } while (tempCursor.moveToNext());
        }

        // The cursor is closed here on every path, whether or not the table had rows.
        if (tempCursor != null) {
            tempCursor.close();
        }

        return localArrayList;
    }

    /**
     * Column names shared by the insert and query code; extending BaseColumns adds _ID for the _id
     * primary key.
     */
    interface Column extends BaseColumns {
        String CONTENT_ID = "content_id";
        String UPDATE_TIME = "update_time";
        String DIGEST = "digest";
        String FILE_VERSION = "file_version";
        String ROOT_CATALOG_ID = "root_catalog_id";
        String BIG_PIC_URL = "big_pic_url";
        String NAME = "name";
    }
}
