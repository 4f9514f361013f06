package com.chinamobile.mcloud.sdk.base.data.getoutLink;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "getOutLinkResOne", strict = false)
public class getOutLinkResOne implements Serializable {
    @Element(name = "linkID", required = false)
    public String linkID;

    @Element(name = "linkUrl", required = false)
    public String linkUrl;

    @Element(name = "passwd", required = false)
    public String passwd;
}
