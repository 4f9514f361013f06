package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import java.io.Serializable;

/** An album of a family cloud: its id, name, owner, how many files it holds, when it changed, and the addresses of up to three covers (the newest files); hasLoadCover is 1 once they were looked up, selected whether it is chosen on screen. */
public class CloudPhoto implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public String photoID;

    public String photoName;

    public String photoType;

    public int contentNum;

    public String createTime;

    public String lastUpdateTime;

    public String firstURL;

    public String secondURL;

    public String thirdURL;

    public int hasLoadCover;

    public boolean selected;

    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo getCommonAccountInfo() {
        return commonAccountInfo;
    }

    public String getCloudID() {
        return cloudID;
    }

    public String getPhotoID() {
        return photoID;
    }

    public String getPhotoName() {
        return photoName;
    }

    public int getContentNum() {
        return contentNum;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getFirstURL() {
        return firstURL;
    }

    public String getSecondURL() {
        return secondURL;
    }

    public String getThirdURL() {
        return thirdURL;
    }

    public int getHasLoadCover() {
        return hasLoadCover;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCommonAccountInfo(com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo) {
        this.commonAccountInfo = commonAccountInfo;
    }

    public void setCloudID(String cloudID) {
        this.cloudID = cloudID;
    }

    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public void setFirstURL(String firstURL) {
        this.firstURL = firstURL;
    }

    public void setSecondURL(String secondURL) {
        this.secondURL = secondURL;
    }

    public void setThirdURL(String thirdURL) {
        this.thirdURL = thirdURL;
    }

    public void setHasLoadCover(int hasLoadCover) {
        this.hasLoadCover = hasLoadCover;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
