package com.chinamobile.mcloud.sdk.base.data.fmaliy;


import java.io.Serializable;

public class UploadContent implements Serializable {
    public String contentName;

    public long contentSize;

    public String contentDesc;

    public String digest;

    public String shottime;

    public String localSaveTime;

    public String latitude;

    public String longitude;
}
