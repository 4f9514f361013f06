package com.cmic.filedownloader.file_download.base;

/**
 * Hears the downloads that FileDownloader.stopAllDownloads stopped, on the main thread.
 */
public interface OnStopFileDownloadTaskListener {

    void onStopSucceed(String url);

    void onStopFailed(String url, StopDownloadFileTaskFailReason failReason);

    /** Why a download could not be stopped. */
    class StopDownloadFileTaskFailReason extends Exception {
        public StopDownloadFileTaskFailReason(String message) {
            super(message);
        }
    }
}
