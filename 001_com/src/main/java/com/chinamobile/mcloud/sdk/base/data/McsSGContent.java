package com.chinamobile.mcloud.sdk.base.data;


import java.io.Serializable;

public class McsSGContent implements Serializable {
    public String contentID;

    public String contentName;

    public String isNeedUpload;
}
