package com.chinamobile.mcloud.sdk.base.data.queryGroupContentList;


import java.io.Serializable;
import java.util.List;

public class McsGetGroupContentResult implements Serializable {
    public String parentCatalogID;

    public long nodeCount;

    public List<com.chinamobile.mcloud.sdk.base.data.McsSGCatalogInfo> catalogList;

    public List<com.chinamobile.mcloud.sdk.base.data.McsSGContentInfo> contentList;
}
