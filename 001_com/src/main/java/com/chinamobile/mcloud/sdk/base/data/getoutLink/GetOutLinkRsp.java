package com.chinamobile.mcloud.sdk.base.data.getoutLink;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "result", strict = false)
public class GetOutLinkRsp implements Serializable {
    @Attribute(name = "resultCode", required = false)
    public long resultCode;

    @Attribute(name = "desc", required = false)
    public String desc;

    @Element(name = "getOutLinkRes", required = false)
    public GetOutLinkRes getOutLinkRes;
}
