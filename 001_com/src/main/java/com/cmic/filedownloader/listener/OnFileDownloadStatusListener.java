package com.cmic.filedownloader.listener;

import com.cmic.filedownloader.DownloadFileInfo;

/**
 * Hears how each download goes, from waiting to success or failure. Every event has an empty
 * default, so a listener overrides only those it needs; the listeners of FileDownloadListener hear
 * the same events under their onDownload names as well.
 */
public interface OnFileDownloadStatusListener {

    default void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
    }

    default void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
    }

    default void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
    }

    /** progress in percent, speed in KB/s, downloadOffset the bytes written since the last call. */
    default void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float progress, float speed, long downloadOffset) {
    }

    default void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
    }

    default void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
    }

    default void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
    }

    /** A failed attempt is tried again. */
    default void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo) {
    }

    /** A paused download goes on. */
    default void onFileDownloadStatusResuming(DownloadFileInfo downloadFileInfo) {
    }

    /** A download is dropped before it completed. */
    default void onFileDownloadStatusCanceled(DownloadFileInfo downloadFileInfo) {
    }

    /** A download that may not use mobile data waits, off Wi-Fi. */
    default void onFileDownloadStatusWaitForWifi(DownloadFileInfo downloadFileInfo) {
    }

    /** Any change of status. */
    default void onFileDownloadStatusChanged(DownloadFileInfo downloadFileInfo) {
    }

    /**
     * Why a download failed; the type is one of the constants below.
     */
    class FileDownloadStatusFailReason extends Exception {
        public static final String TYPE_NETWORK_DENIED = "TYPE_NETWORK_DENIED";
        public static final String TYPE_STORAGE_SPACE_IS_FULL = "TYPE_STORAGE_SPACE_IS_FULL";
        public static final String TYPE_UNKNOWN = "TYPE_UNKNOWN";

        private final String type;

        public FileDownloadStatusFailReason(String message, String type) {
            super(message);
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
