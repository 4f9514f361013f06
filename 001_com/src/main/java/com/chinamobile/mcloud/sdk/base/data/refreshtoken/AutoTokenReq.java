package com.chinamobile.mcloud.sdk.base.data.refreshtoken;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "root", strict = false)
public class AutoTokenReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "token", required = false)
    public String token;
}
