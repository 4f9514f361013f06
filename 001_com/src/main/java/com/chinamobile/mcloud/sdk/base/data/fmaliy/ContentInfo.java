package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "contentInfo", strict = false)
public class ContentInfo implements Serializable {
    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "contentName", required = false)
    public String contentName;

    @Element(name = "contentSuffix", required = false)
    public String contentSuffix;

    @Element(name = "contentSize", required = false)
    public long contentSize;

    @Element(name = "contentType", required = false)
    public int contentType;

    @Element(name = "createTime", required = false)
    public String createTime;

    @Element(name = "updateTime", required = false)
    public String updateTime;

    @Element(name = "uploadTime", required = false)
    public String uploadTime;

    @Element(name = "parentCatalogId", required = false)
    public String parentCatalogId;

    @Element(name = "bigthumbnailURL", required = false)
    public String bigthumbnailURL;

    @Element(name = "presentURL", required = false)
    public String presentURL;

    @Element(name = "presentHURL", required = false)
    public String presentHURL;
}
