package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.Map;

@Root(name = "cloudContent", strict = false)
public class CloudContent implements Serializable {
    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "contentName", required = false)
    public String contentName;

    @Element(name = "contentSuffix", required = false)
    public String contentSuffix;

    @Element(name = "contentSize", required = false)
    public long contentSize;

    @Element(name = "contentType", required = false)
    public long contentType;

    @Element(name = "contentDesc", required = false)
    public String contentDesc;

    @Element(name = "createTime", required = false)
    public String createTime;

    @Element(name = "lastUpdateTime", required = false)
    public String lastUpdateTime;

    @Element(name = "parentCatalogID", required = false)
    public String parentCatalogID;

    @Element(name = "thumbnailURL", required = false)
    public String thumbnailURL;

    @Element(name = "bigthumbnailURL", required = false)
    public String bigthumbnailURL;

    @Element(name = "midthumbnailURL", required = false)
    public String midthumbnailURL;

    @Element(name = "presentURL", required = false)
    public String presentURL;

    @Element(name = "presentHURL", required = false)
    public String presentHURL;

    @Element(name = "presentLURL", required = false)
    public String presentLURL;

    @Element(name = "ETagOprType", required = false)
    public long ETagOprType;

    @Element(name = "extInfo", required = false)
    public Map<String, String> extInfo;

    @Element(name = "modifier", required = false)
    public String modifier;
}
