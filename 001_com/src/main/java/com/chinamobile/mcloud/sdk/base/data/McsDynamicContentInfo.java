package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "userDynamicContentInfo", strict = false)
public class McsDynamicContentInfo implements Serializable {
    @Element(name = "contentType", required = false)
    public String contentType;

    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "contentName", required = false)
    public String contentName;

    @Element(name = "contentSize", required = false)
    public String contentSize;

    @Element(name = "thumbnailURL", required = false)
    public String thumbnailURL;

    @Element(name = "bigthumbnailURL", required = false)
    public String bigthumbnailURL;

    @Element(name = "presentURL", required = false)
    public String presentURL;

    @Element(name = "userContentType", required = false)
    public long userContentType;
}
