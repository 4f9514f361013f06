package com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist;


import java.util.List;

public class QueryContentListRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public String path;

    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo> cloudCatalogList;

    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent> cloudContentList;

    public int totalCount;
}
