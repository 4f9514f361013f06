package com.chinamobile.mcloud.sdk.base.data.getAdvert;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "getAdvertReq", strict = false)
public class McsGetAdvertReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "advertPos", required = false)
    public String advertPos;

    @Element(name = "startNumber", required = false)
    public long startNumber;

    @Element(name = "version", required = false)
    public String version;

    @Element(name = "areaCode", required = false)
    public String areaCode;

    @Element(name = "provCode", required = false)
    public String provCode;

    @Element(name = "channel", required = false)
    public String channel;
}
