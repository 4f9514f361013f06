package com.zendarel.utils.download.http.listener;

import com.zendarel.utils.download.http.interfaces.HttpDownload;

/**
 * The steps of one file download.
 */
public interface OnHttpDownloadListener {

    void onStart(long totalBytes, String mimeType, String filePath, String eTag, HttpDownload downloadTask);

    void onProgress(long currentBytes, int percent, HttpDownload downloadTask);

    void onFinish(String filePath, HttpDownload downloadTask);

    void onError(int errorCode, String errorDetail, HttpDownload downloadTask);
}
