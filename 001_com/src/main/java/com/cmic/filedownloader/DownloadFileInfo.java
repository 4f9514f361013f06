/*
 * Holds one download task's record and moves it between rows of tb_download_file and memory. The
 * Cursor constructor rebuilds a record from a query row. The RemoteFileInfo constructor builds a
 * fresh record from remote metadata. updateFrom merges a newer copy into this one, and
 * toContentValues turns the record back into column values under the same column names. The item
 * object travels as a Java-serialized byte array in both directions. Equality and hashing go by
 * url when it is non-empty, in step with the UNIQUE url column that DownloadTableSql declares.
 */
package com.cmic.filedownloader;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmic.filedownloader.base.BaseUrlFileInfo;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.util.DateUtils;
import com.cmic.filedownloader.util.FileUtils;
import com.cmic.filedownloader.util.UrlUtil;
import com.cmic.filedownloader.file_download.RemoteFileInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

public class DownloadFileInfo extends BaseUrlFileInfo {
    /**
     * Stays null for records built from RemoteFileInfo until setId or updateFrom supplies one;
     * toContentValues never writes _id, so on insert the AUTOINCREMENT column assigns it.
     */
    private Integer id;         // database primary key
    private long downloadedSize; // downloaded total size
    /**
     * Built by the RemoteFileInfo constructor as fileName plus ".temp", e.g. "a.apk" becomes
     * "a.apk.temp".
     */
    private String tempFileName;  //temp file name include suffix
    private int status = 0;
    private Item item;
    /**
     * Stored as an int column; isDetected() treats any nonzero value as true.
     */
    private int isDetected;
    private int isAutoUpdate;   //auto update flag
    private float downloadSpeed;    //download speed
    private int noticeFlag;
    private int keepFileNameMode;
    private int continueFlag;
    private boolean deleteAfterInstall;

    private DownloadFileInfo() {
    }

    /**
     * Reads the cursor's current row. Each column is optional, and a missing column leaves the
     * local default in place. Throws NullPointerException for a null or closed cursor, and
     * IllegalArgumentException when the row lacks a positive _id or a non-empty url.
     */
    DownloadFileInfo(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            throw new NullPointerException("cursor illegal!");
        }

        int id = -1;
        String url = null;
        long downloadedSize = 0;
        long fileSize = 0;
        String eTag = null;
        String lastModified = null;
        String acceptType = null;
        String fileDir = null;
        String tempFileName = null;
        String fileName = null;
        int status = 0;
        String createDatetime = null;
        // Unlike the other locals, network type defaults to 1 when the column is absent.
        int networkType = 1;
        Item item = null;
        int isDetected = 0;
        int isAutoUpdate = 0;
        float downloadSpeed = 0.0f;
        int noticeFlag = 0;
        int columnIndex = -1;
        columnIndex = cursor.getColumnIndex("_id");
        if (columnIndex != -1) {
            id = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("url");
        if (columnIndex != -1) {
            url = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("downloaded_size");
        if (columnIndex != -1) {
            downloadedSize = cursor.getLong(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("file_size");
        if (columnIndex != -1) {
            fileSize = cursor.getLong(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("e_tag");
        if (columnIndex != -1) {
            eTag = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("last_modified");
        if (columnIndex != -1) {
            lastModified = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("accept_range_type");
        if (columnIndex != -1) {
            acceptType = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("file_dir");
        if (columnIndex != -1) {
            fileDir = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("temp_file_name");
        if (columnIndex != -1) {
            tempFileName = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("file_name");
        if (columnIndex != -1) {
            fileName = cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("status");
        if (columnIndex != -1) {
            status = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("create_datetime");
        if (columnIndex != -1) {
            createDatetime = cursor.getString(columnIndex);
        }

        int index = cursor.getColumnIndex("network_type");
        if (index != -1) {
            networkType = cursor.getInt(index);
        }

        columnIndex = cursor.getColumnIndex("item");
        // A SQL NULL is skipped rather than deserialized. If readObject or the cast fails, item
        // stays null and the error is only printed, so a bad blob never stops the record from
        // loading.
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            byte[] data = cursor.getBlob(columnIndex);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                item = (Item) ois.readObject();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                try {
                    if (ois != null) {
                        ois.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                try {
                    bais.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        index = cursor.getColumnIndex("isdetected");
        if (index != -1) {
            isDetected = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("isautoupdate");
        if (index != -1) {
            isAutoUpdate = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("download_speed");
        if (index != -1) {
            downloadSpeed = cursor.getFloat(index);
        }

        index = cursor.getColumnIndex("notice_flag");
        if (index != -1) {
            noticeFlag = cursor.getInt(index);
        }

        // Checked only after every column is read. For example, a row without an _id column leaves
        // id at -1 and is rejected here, even if its url is set.
        if (id <= 0 || TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("id or url from cursor illegal!");
        }

        this.id = id;
        this.url = url;
        this.downloadedSize = downloadedSize;
        this.fileSize = fileSize;
        this.eTag = eTag;
        this.lastModified = lastModified;
        this.acceptRangeType = acceptType;
        this.fileDir = fileDir;
        this.tempFileName = tempFileName;
        this.fileName = fileName;
        this.status = status;
        this.createDatetime = createDatetime;
        this.networkType = networkType;
        this.item = item;
        this.isDetected = isDetected;
        this.isAutoUpdate = isAutoUpdate;
        this.downloadSpeed = downloadSpeed;
        this.noticeFlag = noticeFlag;
    }

    /**
     * Starts a task that has not been saved yet: id stays null, while downloadedSize, status,
     * downloadSpeed and noticeFlag keep their zero defaults.
     */
    DownloadFileInfo(RemoteFileInfo config) {
        this.url = config.getUrl();
        this.fileName = config.getFileName();
        this.fileSize = config.getFileSize();
        this.eTag = config.getETag();
        this.lastModified = config.getLastModified();
        this.acceptRangeType = config.getAcceptRangeType();
        this.fileDir = config.getFileDir();
        this.tempFileName = fileName + ".temp";
        // The creation time is stamped with the current clock, not taken from the config.
        this.createDatetime = DateUtils.formatDate(new Date());
        this.networkType = config.getNetworkType();
        this.item = config.getItem();
        this.isDetected = config.getIsDetected();
        this.isAutoUpdate = config.getIsAutoUpdate();
    }

    /**
     * Merges another record into this one. Most fields are overwritten only when the source value
     * looks usable: id above 0, a url that UrlUtil accepts, positive sizes, non-empty strings, an
     * absolute fileDir and a non-null item. Status and networkType are taken whenever they differ,
     * so in effect they are always copied. For example, a source with downloadedSize 0 leaves this
     * record's size alone, so setDownloadedSize is the only way shown here to drop the size back
     * to 0.
     */
    void updateFrom(DownloadFileInfo fileInfo) {
        if (fileInfo.id != null && fileInfo.id > 0) {
            this.id = fileInfo.id;
        }

        if (UrlUtil.isValidUrl(fileInfo.url)) {
            this.url = fileInfo.url;
        }

        if (fileInfo.downloadedSize > 0 && fileInfo.downloadedSize != this.downloadedSize) {
            this.downloadedSize = fileInfo.downloadedSize;
        }

        if (fileInfo.fileSize > 0 && fileInfo.fileSize != this.fileSize) {
            this.fileSize = fileInfo.fileSize;
        }

        if (!TextUtils.isEmpty(fileInfo.eTag)) {
            this.eTag = fileInfo.eTag;
        }

        if (!TextUtils.isEmpty(fileInfo.lastModified)) {
            this.lastModified = fileInfo.lastModified;
        }

        if (!TextUtils.isEmpty(fileInfo.acceptRangeType)) {
            this.acceptRangeType = fileInfo.acceptRangeType;
        }

        if (FileUtils.isAbsolutePath(fileInfo.fileDir)) {
            this.fileDir = fileInfo.fileDir;
        }

        if (!TextUtils.isEmpty(fileInfo.tempFileName)) {
            this.tempFileName = fileInfo.tempFileName;
        }

        if (!TextUtils.isEmpty(fileInfo.fileName)) {
            this.fileName = fileInfo.fileName;
        }

        if (fileInfo.status != this.status) {
            this.status = fileInfo.status;
        }

        if (!TextUtils.isEmpty(fileInfo.createDatetime)) {
            this.createDatetime = fileInfo.createDatetime;
        }

        if (fileInfo.getNetworkType() != this.networkType) {
            this.networkType = fileInfo.getNetworkType();
        }

        if (fileInfo.item != null) {
            this.item = fileInfo.item;
        }

        // These four are copied unconditionally, so zeros in the source clear the values held
        // here.
        this.isDetected = fileInfo.isDetected;
        this.isAutoUpdate = fileInfo.isAutoUpdate;
        this.downloadSpeed = fileInfo.downloadSpeed;
        this.noticeFlag = fileInfo.noticeFlag;
    }

    /**
     * Keys match the column names that the Cursor constructor reads. _id is left out so that
     * inserts get a generated key, and keepFileNameMode, continueFlag and deleteAfterInstall are
     * not stored.
     */
    ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("url", this.url);
        values.put("downloaded_size", this.downloadedSize);
        values.put("file_size", this.fileSize);
        values.put("e_tag", this.eTag);
        values.put("last_modified", this.lastModified);
        values.put("accept_range_type", this.acceptRangeType);
        values.put("file_dir", this.fileDir);
        values.put("temp_file_name", this.tempFileName);
        values.put("file_name", this.fileName);
        values.put("status", this.status);
        values.put("create_datetime", this.createDatetime);
        values.put("network_type", this.networkType);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            // A null item is still written as a serialized null marker, so the column gets bytes
            // and the Cursor constructor's readObject returns null. An item that cannot be
            // serialized throws here, and the "item" key is then left out of the values.
            oos.writeObject(this.item);
            oos.flush();
            // Taken after flush so that the stream header and the object bytes buffered in the
            // ObjectOutputStream are all in the array.
            byte[] itemArray = bos.toByteArray();
            // The column is declared TEXT, but SQLite stores a byte array value as a blob whatever
            // the declared type.
            values.put("item", itemArray);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        values.put("isdetected", this.isDetected);
        values.put("isautoupdate", this.isAutoUpdate);
        values.put("download_speed", this.downloadSpeed);
        values.put("notice_flag", this.noticeFlag);
        return values;
    }

    @Override
    public boolean equals(Object obj) {
        // With a non-empty url, two records are equal exactly when their urls match, whatever
        // their ids or sizes. A record whose url is null or empty falls back to identity.
        if (!TextUtils.isEmpty(url) && obj instanceof DownloadFileInfo) {
            DownloadFileInfo info = (DownloadFileInfo) obj;
            return this.url.equals(info.url);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Follows the same url rule as equals, so records with equal urls land in the same hash
        // bucket.
        return !TextUtils.isEmpty(url) ? url.hashCode() : super.hashCode();
    }

    void setId(Integer id) {
        this.id = id;
    }

    void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Unlike updateFrom, this accepts 0 or any other value as given.
     */
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setETag(String etag) {
        this.eTag = etag;
    }

    public void setIsDetected(int isDetected) {
        this.isDetected = isDetected;
    }

    void setIsAutoUpdate(int isAutoUpdate) {
        this.isAutoUpdate = isAutoUpdate;
    }

    void setDownloadSpeed(float downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public Integer getId() {
        return this.id;
    }

    public long getDownloadedSize() {
        return this.downloadedSize;
    }

    /**
     * Satisfies the base type's byte count with the downloadedSize field.
     */
    @Override
    public long getDownloadedBytes() {
        return this.getDownloadedSize();
    }

    public String getTempFileName() {
        return this.tempFileName;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    public Item getItem() {
        return this.item;
    }

    public boolean isDetected() {
        return this.isDetected != 0;
    }

    public boolean isAutoUpdate() {
        return this.isAutoUpdate != 0;
    }

    public float getDownloadSpeed() {
        return this.downloadSpeed;
    }

    /** 1 when the task was started to keep its file name; 0 for the tasks of this downloader. */
    public int getKeepFileNameMode() {
        return this.keepFileNameMode;
    }

    /** 1 when an unfinished task goes on from its temp file; 0 for the tasks of this downloader. */
    public int getContinueFlag() {
        return this.continueFlag;
    }

    /** Whether the package file is deleted once installed; false for the tasks of this downloader. */
    public boolean isDeleteAfterInstall() {
        return this.deleteAfterInstall;
    }

    /**
     * Joins the directory and the temp name, e.g. "/sdcard/dl" and "a.apk.temp" give
     * "/sdcard/dl/a.apk.temp". This is the partial file, not the final fileName.
     */
    public String getFilePath2() {
        return this.getFileDir() + File.separator + this.tempFileName;
    }

    @Override
    public String toString() {
        // Lists only this class's fields, then appends the base class's own string for the URL and
        // file fields.
        return "DownloadFileInfo{mId=" + this.id + ", mDownloadedSize=" + this.downloadedSize + ", mTempFileName='" + this.tempFileName + '\'' + ", mStatus=" + this.status + ", mIsDetected=" + this.isDetected + ", mIsAutoUpdate=" + this.isAutoUpdate + ", mDownloadSpeed=" + this.downloadSpeed + ", mNoticeFlag=" + this.noticeFlag + '}' + " " + super.toString();
    }

    /**
     * Column names and types here must stay in step with the keys used by the Cursor constructor
     * and by toContentValues. A rename in one place makes that column silently read as its
     * default.
     */
    public static final class DownloadTableSql {
        public static final String createTableSql() {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS tb_download_file(");
            sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
            sb.append(",");
            // UNIQUE means a second insert of the same url conflicts, the same identity that
            // equals and hashCode use.
            sb.append("url TEXT UNIQUE");
            sb.append(",");
            sb.append("downloaded_size INTEGER");
            sb.append(",");
            sb.append("file_size INTEGER");
            sb.append(",");
            sb.append("e_tag TEXT");
            sb.append(",");
            sb.append("last_modified TEXT");
            sb.append(",");
            sb.append("accept_range_type TEXT");
            sb.append(",");
            sb.append("file_dir TEXT");
            sb.append(",");
            sb.append("temp_file_name TEXT");
            sb.append(",");
            sb.append("file_name TEXT");
            sb.append(",");
            sb.append("status INTEGER");
            sb.append(",");
            sb.append("create_datetime TEXT");
            sb.append(",");
            sb.append("network_type INTEGER");
            sb.append(",");
            // Holds the serialized Item bytes written by toContentValues.
            sb.append("item TEXT");
            sb.append(",");
            sb.append("isdetected INTEGER");
            sb.append(",");
            sb.append("isautoupdate INTEGER");
            sb.append(",");
            sb.append("download_speed FLOAT");
            sb.append(",");
            sb.append("notice_flag INTEGER");
            sb.append(")");
            return sb.toString();
        }

        /**
         * Adds download_speed to a table that lacks it. createTableSql already includes this
         * column, so on a table made by it SQLite rejects the ALTER as a duplicate column.
         */
        public static final String addDownloadSpeedSql() {
            return "ALTER TABLE tb_download_file ADD download_speed FLOAT";
        }

        /**
         * Adds notice_flag in the same way. It is already present in tables built by
         * createTableSql.
         */
        public static final String addNoticeFlagSql() {
            return "ALTER TABLE tb_download_file ADD notice_flag INTEGER";
        }
    }
}
