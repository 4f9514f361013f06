package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The local files queued for the photo backup (table local_file of the auto-sync database): the
 * cloud folder each goes to, how it was queued (fileType: 0 automatic, 1 manual), whether it is
 * in the cloud (fileState 1) and how its last upload ended (fileStatus 1: succeeded).
 */
public class LocalFileTable extends BaseTable {
    public static final String TABLE_NAME = "local_file";
    public static final int TYPE_AUTO = 0;
    public static final int TYPE_MANUAL = 1;

    /** Queues a file (again), not yet uploaded. */
    public static void insertFile(Context context, String rootCatalogId, String path, int fileType, String shotDate) {
        deleteFileByPath(context, path);
        ContentValues values = new ContentValues();
        values.put("rootCatalogId", rootCatalogId);
        values.put("path", path);
        values.put("lastModifyTime", new File(path).lastModified());
        values.put("fileState", 0);
        values.put("fileStatus", 0);
        values.put("fileType", fileType);
        values.put("shotDate", shotDate);
        getWritableDatabase(context).insert(TABLE_NAME, null, values);
    }

    /** Records where the file's upload stands: fileState 1 once it is in the cloud. */
    public static int updateFileState(Context context, String path, int fileState, int fileStatus) {
        ContentValues values = new ContentValues();
        values.put("fileState", fileState);
        values.put("fileStatus", fileStatus);
        return update(context, TABLE_NAME, values, "path=?", new String[]{path});
    }

    public static int deleteFileByPath(Context context, String path) {
        return getWritableDatabase(context).delete(TABLE_NAME, "path=?", new String[]{path});
    }

    /** Drops the rows of the files that lie in the folder (the first album chosen for sync). */
    public static int deleteDirsByRootCatalogID(Context context, String dir) {
        return getWritableDatabase(context).delete(TABLE_NAME, "path LIKE ? ESCAPE '\\'",
                new String[]{dir.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + File.separator + "%"});
    }

    /** The files of manual backups that are not in the cloud yet. */
    public static List<FileBase> getUnUploadManualBackupFiles(Context context) {
        List<FileBase> files = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, new String[]{"path", "rootCatalogId"}, "fileType=? AND fileState=0",
                    new String[]{String.valueOf(TYPE_MANUAL)}, null, null, "_id");
            while (cursor.moveToNext()) {
                FileBase file = new FileBase();
                file.setPath(cursor.getString(0));
                file.setName(new File(file.getPath()).getName());
                file.setSize(new File(file.getPath()).length());
                files.add(file);
            }
        } finally {
            closeCursor(cursor);
        }
        return files;
    }

    public static int getUnUploadManualBackupFilesCount(Context context) {
        return getUnUploadManualBackupFiles(context).size();
    }

    /** Whether the file, as it is now (same time of change), is in the cloud. */
    public static boolean isUploaded(Context context, String path) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase(context).query(TABLE_NAME, new String[]{"_id"},
                    "path=? AND fileState=1 AND lastModifyTime=?",
                    new String[]{path, String.valueOf(new File(path).lastModified())}, null, null, null);
            return cursor.moveToFirst();
        } finally {
            closeCursor(cursor);
        }
    }
}
