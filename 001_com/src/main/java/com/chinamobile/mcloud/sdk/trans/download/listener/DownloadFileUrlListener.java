package com.chinamobile.mcloud.sdk.trans.download.listener;

/** Hears the address that a file is to be downloaded from; "" where there is none. */
public interface DownloadFileUrlListener {
    void onResult(String url);
}
