package com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontentsmcs;


import java.io.Serializable;

public class CopyContentsMCSReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public int sourceType;

    public int destType;

    public String destCloudID;

    public String destPath;

    public String[] catalogList;

    public String[] contentList;
}
