package com.cmic.filedownloader.listener;

import com.cmic.filedownloader.DownloadFileInfo;

/**
 * Every download event under the onDownload names (FileDownloadAdapter's), with the changes of the
 * task list.
 */
public interface FileDownloadListener extends OnFileDownloadStatusListener {

    void onDownloadWaiting(DownloadFileInfo downloadFileInfo);

    void onDownloadPrepared(DownloadFileInfo downloadFileInfo);

    void onDownloadProgress(DownloadFileInfo downloadFileInfo, float speed, float fileProgress, long downloadOffset);

    void onDownloadPaused(DownloadFileInfo downloadFileInfo);

    void onDownloadSucceeded(DownloadFileInfo downloadFileInfo);

    void onDownloadFailed(String failReason, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failType);

    void onDownloadStatusChanged(DownloadFileInfo downloadFileInfo, int status);

    void onDownloadCanceled(DownloadFileInfo downloadFileInfo);

    void onDownloadRemoved(DownloadFileInfo downloadFileInfo);

    void onDownloadRetry(DownloadFileInfo downloadFileInfo);
}
