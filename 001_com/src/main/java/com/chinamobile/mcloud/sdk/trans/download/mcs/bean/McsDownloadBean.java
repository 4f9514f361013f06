package com.chinamobile.mcloud.sdk.trans.download.mcs.bean;

import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;

/** A personal-cloud file to be downloaded: the content, its date and the folder it is saved in. */
public class McsDownloadBean {
    private McsContentInfo mcsContentInfo;
    private String date;
    private String fileName;
    private String savePath;

    public McsContentInfo getMcsContentInfo() {
        return mcsContentInfo;
    }

    public void setMcsContentInfo(McsContentInfo mcsContentInfo) {
        this.mcsContentInfo = mcsContentInfo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
