package com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist;


import java.io.Serializable;

public class QueryContentListReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    /** 1 for a family cloud. */
    public int cloudType;

    public String catalogID;

    public int catalogType;

    public String path;

    public int sortDirection;

    public int contentSortType;

    public com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo pageInfo;
}
