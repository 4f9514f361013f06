package com.cmic.filedownloader.listener;

import com.cmic.filedownloader.DownloadFileInfo;

/**
 * Hears how each download goes, from waiting to success or failure.
 */
public interface OnFileDownloadStatusListener {

    void onDownloadWaiting(DownloadFileInfo downloadFileInfo);

    void onDownloadPrepared(DownloadFileInfo downloadFileInfo);

    void onDownloadProgress(DownloadFileInfo downloadFileInfo, float speed, float fileProgress, long downloadOffset);

    void onDownloadPaused(DownloadFileInfo downloadFileInfo);

    void onDownloadSucceeded(DownloadFileInfo downloadFileInfo);

    void onDownloadFailed(String failReason, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failType);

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
