package com.chinamobile.mcloud.sdk.trans.bean;

import com.chinamobile.mcloud.sdk.trans.download.DownloadTask;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;

/** A row of the transfer list: a header with its count, or one upload or download task. */
public class TransListItemInfo {
    private boolean header;
    private boolean transferFinish;
    private int count;
    private UploadTask uploadTask;
    private DownloadTask downloadTask;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isTransferFinish() {
        return transferFinish;
    }

    public void setTransferFinish(boolean transferFinish) {
        this.transferFinish = transferFinish;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public UploadTask getUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }
}
