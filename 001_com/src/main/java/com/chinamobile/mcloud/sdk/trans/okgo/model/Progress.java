package com.chinamobile.mcloud.sdk.trans.okgo.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;

import com.chinamobile.mcloud.sdk.trans.okgo.request.base.Request;

import java.io.Serializable;

/**
 * The state of one transfer (upload or download): what moves where, how far it has come, how fast,
 * and in which state it is. Kept in the transfer database by its tag.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /** How often the speed and the listeners are brought up to date, in ms. */
    private static final long REFRESH_INTERVAL = 300;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize;
    public long currentSize;
    public transient long speed;
    public int status;
    public int priority;
    public long date;
    public transient Request<?, ? extends Request> request;
    public transient Throwable exception;
    public int isAuto;
    public int netWorkException;
    public boolean flag;

    public String accountID;
    public String taskId;
    public String contentId;
    public String parentCatalogID;
    public String catalogId;
    public int catalogType;
    public String path;
    public String groupId;
    public String cloudID;
    public String cloudName;
    public int cloudType;
    public String targetName;
    public String contentDesc;
    public String photoType;
    public String shottime;
    public String localSaveTime;
    public String latitude;
    public String longitude;
    public String thumbUrl;
    public String isNeedUpload;
    public int uploadType;
    public int downloadType;
    public int dynamic;
    public String resultCode;
    public String resultCodeGetURl;

    private transient long lastRefreshTime = SystemClock.elapsedRealtime();
    private transient long lastRefreshSize;

    /** Hears each refresh of a transfer's progress. */
    public interface Action {
        void call(Progress progress);
    }

    /**
     * Adds the bytes just moved: the fraction, and at most every 300 ms the speed, with a call to
     * the action; the last bytes always bring a call.
     */
    public static Progress changeProgress(Progress progress, long writeSize, long totalSize, Action action) {
        progress.totalSize = totalSize;
        progress.currentSize += writeSize;
        long now = SystemClock.elapsedRealtime();
        boolean done = progress.currentSize >= totalSize;
        if (now - progress.lastRefreshTime >= REFRESH_INTERVAL || done) {
            long elapsed = Math.max(now - progress.lastRefreshTime, 1);
            progress.fraction = totalSize <= 0 ? 0 : progress.currentSize * 1.0f / totalSize;
            progress.speed = (progress.currentSize - progress.lastRefreshSize) * 1000 / elapsed;
            progress.lastRefreshTime = now;
            progress.lastRefreshSize = progress.currentSize;
            if (action != null) {
                action.call(progress);
            }
        }
        return progress;
    }

    /** The columns that change while a transfer runs. */
    public static ContentValues buildUpdateContentValues(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        values.put("priority", progress.priority);
        values.put("date", progress.date);
        values.put("taskId", progress.taskId);
        values.put("url", progress.url);
        values.put("contentId", progress.contentId);
        values.put("fileName", progress.fileName);
        values.put("isAuto", progress.isAuto);
        values.put("netWorkException", progress.netWorkException);
        values.put("resultCode", progress.resultCode);
        values.put("resultCodeGetURl", progress.resultCodeGetURl);
        values.put("isNeedUpload", progress.isNeedUpload);
        return values;
    }

    /** Every column of the transfer's row. */
    public static ContentValues buildContentValues(Progress progress) {
        ContentValues values = buildUpdateContentValues(progress);
        values.put("tag", progress.tag);
        values.put("folder", progress.folder);
        values.put("filePath", progress.filePath);
        values.put("accountID", progress.accountID);
        values.put("parentCatalogID", progress.parentCatalogID);
        values.put("catalogId", progress.catalogId);
        values.put("catalogType", progress.catalogType);
        values.put("path", progress.path);
        values.put("groupId", progress.groupId);
        values.put("cloudID", progress.cloudID);
        values.put("cloudName", progress.cloudName);
        values.put("cloudType", progress.cloudType);
        values.put("targetName", progress.targetName);
        values.put("contentDesc", progress.contentDesc);
        values.put("photoType", progress.photoType);
        values.put("shottime", progress.shottime);
        values.put("localSaveTime", progress.localSaveTime);
        values.put("latitude", progress.latitude);
        values.put("longitude", progress.longitude);
        values.put("thumbUrl", progress.thumbUrl);
        values.put("uploadType", progress.uploadType);
        values.put("downloadType", progress.downloadType);
        values.put("dynamic", progress.dynamic);
        return values;
    }

    /** The column names of a transfer's row, with their SQL types. */
    public static final String COLUMNS = "tag TEXT PRIMARY KEY, url TEXT, folder TEXT, filePath TEXT, fileName TEXT,"
            + " fraction REAL, totalSize INTEGER, currentSize INTEGER, status INTEGER, priority INTEGER, date INTEGER,"
            + " isAuto INTEGER, netWorkException INTEGER, accountID TEXT, taskId TEXT, contentId TEXT,"
            + " parentCatalogID TEXT, catalogId TEXT, catalogType INTEGER, path TEXT, groupId TEXT, cloudID TEXT,"
            + " cloudName TEXT, cloudType INTEGER, targetName TEXT, contentDesc TEXT, photoType TEXT, shottime TEXT,"
            + " localSaveTime TEXT, latitude TEXT, longitude TEXT, thumbUrl TEXT, isNeedUpload TEXT,"
            + " uploadType INTEGER, downloadType INTEGER, dynamic INTEGER, resultCode TEXT, resultCodeGetURl TEXT";

    public static Progress parseCursorToBean(Cursor c) {
        Progress p = new Progress();
        p.tag = str(c, "tag");
        p.url = str(c, "url");
        p.folder = str(c, "folder");
        p.filePath = str(c, "filePath");
        p.fileName = str(c, "fileName");
        p.fraction = c.getFloat(c.getColumnIndexOrThrow("fraction"));
        p.totalSize = c.getLong(c.getColumnIndexOrThrow("totalSize"));
        p.currentSize = c.getLong(c.getColumnIndexOrThrow("currentSize"));
        p.status = c.getInt(c.getColumnIndexOrThrow("status"));
        p.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
        p.date = c.getLong(c.getColumnIndexOrThrow("date"));
        p.isAuto = c.getInt(c.getColumnIndexOrThrow("isAuto"));
        p.netWorkException = c.getInt(c.getColumnIndexOrThrow("netWorkException"));
        p.accountID = str(c, "accountID");
        p.taskId = str(c, "taskId");
        p.contentId = str(c, "contentId");
        p.parentCatalogID = str(c, "parentCatalogID");
        p.catalogId = str(c, "catalogId");
        p.catalogType = c.getInt(c.getColumnIndexOrThrow("catalogType"));
        p.path = str(c, "path");
        p.groupId = str(c, "groupId");
        p.cloudID = str(c, "cloudID");
        p.cloudName = str(c, "cloudName");
        p.cloudType = c.getInt(c.getColumnIndexOrThrow("cloudType"));
        p.targetName = str(c, "targetName");
        p.contentDesc = str(c, "contentDesc");
        p.photoType = str(c, "photoType");
        p.shottime = str(c, "shottime");
        p.localSaveTime = str(c, "localSaveTime");
        p.latitude = str(c, "latitude");
        p.longitude = str(c, "longitude");
        p.thumbUrl = str(c, "thumbUrl");
        p.isNeedUpload = str(c, "isNeedUpload");
        p.uploadType = c.getInt(c.getColumnIndexOrThrow("uploadType"));
        p.downloadType = c.getInt(c.getColumnIndexOrThrow("downloadType"));
        p.dynamic = c.getInt(c.getColumnIndexOrThrow("dynamic"));
        p.resultCode = str(c, "resultCode");
        p.resultCodeGetURl = str(c, "resultCodeGetURl");
        return p;
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Progress && tag != null && tag.equals(((Progress) o).tag);
    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", fileName=" + fileName + ", status=" + status + ", currentSize=" + currentSize
                + "/" + totalSize + "}";
    }
}
