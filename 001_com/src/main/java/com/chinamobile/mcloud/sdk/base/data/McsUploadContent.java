package com.chinamobile.mcloud.sdk.base.data;


import java.io.Serializable;

public class McsUploadContent implements Serializable {
    public String contentName;

    public long contentSize;

    public String digest;

    public McsExif exif;
}
