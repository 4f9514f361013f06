package com.zendarel.utils.download.http.interfaces;

import com.zendarel.utils.download.http.listener.OnHttpDownloadListener;

/**
 * One file download: started by GET (resuming after the bytes already saved) or by POST.
 */
public interface HttpDownload {

    long getId();

    int getType();

    String getLastErrorDetail();

    void setOnHttpDownloadListener(OnHttpDownloadListener listener);

    void start(String url, String filePath, String filename, boolean cover, String range);

    void post(String url, byte[] postData, String filePath, boolean cover);

    void restart();

    void cancel();
}
