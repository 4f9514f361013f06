package com.cmic.filedownloader.listener;

import com.cmic.filedownloader.DownloadFileInfo;

/**
 * Hears the task list change: a download added, updated or removed.
 */
public interface OnDownloadFileChangeListener {

    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);

    /** What of a download was updated. */
    enum Type {
        DOWNLOAD_STATUS, DOWNLOADED_SIZE, OTHER
    }
}
