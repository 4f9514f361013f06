package com.cmic.filedownloader.listener;

import com.cmic.filedownloader.DownloadFileInfo;

/**
 * Gets the download of one URL, or null when there is none, on the main thread.
 */
public interface DownloadTaskListener {

    void onResult(DownloadFileInfo downloadFileInfo);
}
