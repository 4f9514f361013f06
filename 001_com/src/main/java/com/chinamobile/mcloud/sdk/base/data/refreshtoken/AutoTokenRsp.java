package com.chinamobile.mcloud.sdk.base.data.refreshtoken;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "root", strict = false)
public class AutoTokenRsp implements Serializable {
    @Element(name = "code", required = false)
    public int code;

    @Element(name = "token", required = false)
    public String token;

    @Element(name = "desc", required = false)
    public String desc;
}
