package com.chinamobile.mcloud.sdk.base.data.fmaliy;


import java.io.Serializable;

public class FileUploadInfo implements Serializable {
    public String contentID;

    public String fName;

    public String pgs;


    public String getContentID() {
        return contentID;
    }

    public String getFName() {
        return fName;
    }

    public String getPgs() {
        return pgs;
    }
}
