package com.chinamobile.mcloud.sdk.trans.download.group.bean;

import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;

/** A share group's file to be downloaded: the content, its group, its date and the folder it is saved in. */
public class GroupDownloadBean {
    private McsContentInfo mcsContentInfo;
    private String groupId;
    private String date;
    private String fileName;
    private String savePath;

    public McsContentInfo getMcsContentInfo() {
        return mcsContentInfo;
    }

    public void setMcsContentInfo(McsContentInfo mcsContentInfo) {
        this.mcsContentInfo = mcsContentInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
