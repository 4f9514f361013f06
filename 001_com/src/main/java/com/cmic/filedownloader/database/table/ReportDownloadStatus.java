/*
 * Holds one pending download-status report, a download URL, a report URL and extra parameters, and
 * maps it to and from a row of tb_report_download_status_file. The parameters object is
 * Java-serialized into a byte array for the params column and deserialized on read. Failures in
 * either direction are printed, not thrown.
 */
package com.cmic.filedownloader.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.cmic.filedownloader.been.reportdownloadstatus.ReportExtraParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ReportDownloadStatus {
    /**
     * Set only by the Cursor constructor; toContentValues leaves it out so AUTOINCREMENT assigns
     * it on insert, and new objects keep 0.
     */
    private int id;
    private String downloadUrl;
    private String reportUrl;
    private ReportExtraParams params;

    public ReportDownloadStatus(String downloadUrl, String reportUrl, ReportExtraParams params) {
        this.downloadUrl = downloadUrl;
        this.reportUrl = reportUrl;
        this.params = params;
    }

    /**
     * Reads whatever row the cursor is on, so the caller must move it there first; a null or
     * closed cursor leaves all fields at defaults, and absent columns are skipped.
     */
    public ReportDownloadStatus(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) return;
        int index;
        if ((index = cursor.getColumnIndex(ReportTableSchema.COLUMN_ID)) != -1) {
            id = cursor.getInt(index);
        }
        if ((index = cursor.getColumnIndex(ReportTableSchema.COLUMN_DOWNLOAD_URL)) != -1) {
            downloadUrl = cursor.getString(index);
        }
        if ((index = cursor.getColumnIndex(ReportTableSchema.COLUMN_REPORT_URL)) != -1) {
            reportUrl = cursor.getString(index);
        }
        if ((index = cursor.getColumnIndex(ReportTableSchema.COLUMN_PARAMS)) != -1) {
            byte[] buffer = cursor.getBlob(index);
            ByteArrayInputStream bi = new ByteArrayInputStream(buffer);
            ObjectInputStream oi = null;
            try {
                oi = new ObjectInputStream(bi);
                // If deserialization fails, params stays null while the other fields are kept.
                params = (ReportExtraParams) oi.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (oi != null) {
                    try {
                        oi.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    bi.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public ReportExtraParams getParams() {
        return params;
    }

    /**
     * Returns null when params can't be serialized (for example a non-Serializable field), so
     * callers must check before inserting; a null params serializes fine.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ReportTableSchema.COLUMN_DOWNLOAD_URL, downloadUrl);
        cv.put(ReportTableSchema.COLUMN_REPORT_URL, reportUrl);
        boolean hasError = false;
        ObjectOutputStream oo = null;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            oo = new ObjectOutputStream(bo);
            oo.writeObject(params);
            // Flush pushes buffered object data into bo before toByteArray, or the stored bytes
            // could be incomplete.
            oo.flush();
            cv.put(ReportTableSchema.COLUMN_PARAMS, bo.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            hasError = true;
        } finally {
            if (oo != null) {
                try {
                    oo.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                bo.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (hasError) return null;
        return cv;
    }

    public static final class ReportTableSchema {
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_DOWNLOAD_URL = "download_url";
        public static final String COLUMN_REPORT_URL = "report_url";
        public static final String COLUMN_PARAMS = "params";

        /**
         * The table name must match the one ReportDownloadStatusTable passes to BaseTable. params
         * is declared TEXT but receives a byte array; SQLite's dynamic typing stores it as a BLOB,
         * and getBlob reads it back.
         */
        public static final String createTableSql() {
            return "CREATE TABLE IF NOT EXISTS tb_report_download_status_file(" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_DOWNLOAD_URL + " TEXT," +
                    COLUMN_REPORT_URL + " TEXT," +
                    COLUMN_PARAMS + " TEXT" +
                    ")";
        }

    }

}
