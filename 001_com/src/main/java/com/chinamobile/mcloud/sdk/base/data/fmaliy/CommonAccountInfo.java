package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "commonAccountInfo", strict = false)
public class CommonAccountInfo implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "accountType", required = false)
    public String accountType;
}
