package com.chinamobile.mcloud.sdk.base.data.getdisk;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "getDiskResult", strict = false)
public class McsGetDiskResult implements Serializable {
    @Element(name = "parentCatalogID", required = false)
    public String parentCatalogID;

    @Element(name = "nodeCount", required = false)
    public long nodeCount;

    @ElementList(name = "catalogList", required = false)
    public List<com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo> catalogList;

    @ElementList(name = "contentList", required = false)
    public List<com.chinamobile.mcloud.sdk.base.data.McsContentInfo> contentList;
}
