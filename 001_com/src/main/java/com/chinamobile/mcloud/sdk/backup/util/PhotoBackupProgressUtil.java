package com.chinamobile.mcloud.sdk.backup.util;

import com.chinamobile.mcloud.sdk.base.util.FileUtil;

/** The speed of the running photo backup: the bytes of its files done so far over the time it has run. */
public class PhotoBackupProgressUtil {
    private static final PhotoBackupProgressUtil INSTANCE = new PhotoBackupProgressUtil();

    private long totalLength;
    private long startTime;
    private float progress;

    public static PhotoBackupProgressUtil getInstance() {
        return INSTANCE;
    }

    /** A run of files of this many bytes in all starts now. */
    public synchronized void init(long totalLength) {
        this.totalLength = totalLength;
        startTime = System.currentTimeMillis();
        progress = 0;
    }

    /** How far the run has come, 0 to 1. */
    public synchronized void setProgress(float progress) {
        this.progress = progress;
    }

    /** The speed so far, as "1.2MB/s"; "" before a second has passed. */
    public synchronized String getSpeed() {
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < 1000 || totalLength <= 0) {
            return "";
        }
        long done = (long) (totalLength * Math.min(1f, Math.max(0f, progress)));
        return FileUtil.formatSize((long) FileUtil.getSizePerSecond(done, elapsed)) + "/s";
    }
}
