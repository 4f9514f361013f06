package com.chinamobile.mcloud.sdk.trans.download;

import com.chinamobile.mcloud.sdk.trans.task.TransferThreadPool;

/** The threads of downloads: three at once. */
public class DownloadThreadPool extends TransferThreadPool {
    public DownloadThreadPool() {
        super(3);
    }
}
