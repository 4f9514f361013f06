package com.cmic.filedownloader.listener;

import com.cmic.filedownloader.DownloadFileInfo;

import java.util.List;

/**
 * Gets the downloads that FileDownloader.queryDownloadFiles found, on the main thread.
 */
public interface OnDownloadFilesLoadedListener {

    void onDownloadFilesLoaded(List<DownloadFileInfo> downloadFileInfos);
}
