package com.chinamobile.mcloud.sdk.trans.upload;

import com.chinamobile.mcloud.sdk.trans.task.TransferThreadPool;

/** The threads of uploads: three at once. */
public class UploadThreadPool extends TransferThreadPool {
    public UploadThreadPool() {
        super(3);
    }
}
