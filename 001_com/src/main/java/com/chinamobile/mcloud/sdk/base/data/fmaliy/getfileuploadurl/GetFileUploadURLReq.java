package com.chinamobile.mcloud.sdk.base.data.fmaliy.getfileuploadurl;


import java.io.Serializable;
import java.util.List;

public class GetFileUploadURLReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public int cloudType;

    public int catalogType;

    public String path;

    public int manualRename;

    public int fileCount;

    public long totalSize;

    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.UploadContent> uploadContentList;
}
