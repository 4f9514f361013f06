package com.chinamobile.mcloud.sdk.base.data.fmaliy;


import java.io.Serializable;

public class NewContent implements Serializable {
    public String contentID;

    public String contentName;

    public String isNeedUpload;
}
