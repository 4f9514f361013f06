package com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontentsmcs;


import java.io.Serializable;
import java.util.List;

public class CopyContentsMCSReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public int sourceType;

    public int destType;

    public String destCloudID;

    public String destPath;

    public List<String> catalogList;

    public List<String> contentList;
}
