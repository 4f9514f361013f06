package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "catalogInfo", strict = false)
public class McsCatalogInfo implements Serializable {
    @Element(name = "catalogID", required = false)
    public String catalogID;

    @Element(name = "catalogName", required = false)
    public String catalogName;

    @Element(name = "catalogType", required = false)
    public long catalogType;

    @Element(name = "createTime", required = false)
    public String createTime;

    @Element(name = "updateTime", required = false)
    public String updateTime;

    @Element(name = "parentCatalogId", required = false)
    public String parentCatalogId;

    @Element(name = "path", required = false)
    public String path;

    @Element(name = "isShared", required = false)
    public boolean isShared;

    @Element(name = "shareDoneeCount", required = false)
    public long shareDoneeCount;

    /** 1 for a folder the system keeps (it can't be renamed, moved or deleted). */
    @Element(name = "isFixedDir", required = false)
    public int isFixedDir;
}
