package com.cmic.filedownloader.listener;

import com.cmic.filedownloader.DownloadFileInfo;

/**
 * Every download event: the status events and the changes of the task list.
 */
public interface FileDownloadListener extends OnFileDownloadStatusListener {

    void onDownloadStatusChanged(DownloadFileInfo downloadFileInfo, int status);

    void onDownloadCanceled(DownloadFileInfo downloadFileInfo);

    void onDownloadRemoved(DownloadFileInfo downloadFileInfo);

    void onDownloadRetry(DownloadFileInfo downloadFileInfo);
}
