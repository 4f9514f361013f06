package com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents;


import java.io.Serializable;
import java.util.List;

public class DeleteContentsReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public int cloudType;

    public int catalogType;

    public String path;

    public List<String> contentIDList;
}
