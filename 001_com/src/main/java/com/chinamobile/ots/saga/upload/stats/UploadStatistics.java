package com.chinamobile.ots.saga.upload.stats;

import com.chinamobile.ots.saga.upload.UploadListener2;

/**
 * Bytes that the report upload has sent: since the statistics were last cleared, and in all.
 */
public final class UploadStatistics {
    private static final UploadStatistics instance = new UploadStatistics();
    private UploadListener2 listener;
    private long uploadedSize;
    private long totalSize;

    public static UploadStatistics getInstance() {
        return instance;
    }

    public synchronized void setListener(UploadListener2 listener) {
        this.listener = listener;
    }

    public synchronized void addUploadedBytes(long bytes) {
        uploadedSize += bytes;
        totalSize += bytes;
    }

    public synchronized long getUploadedSize() {
        return uploadedSize;
    }

    public synchronized long getTotalSize() {
        return totalSize;
    }

    public synchronized void clear() {
        uploadedSize = 0;
        listener = null;
    }
}
