package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "accountInfo", strict = false)
public class McsAccountInfo implements Serializable {
    @Element(name = "accountName", required = false)
    public String accountName;

    @Element(name = "accountType", required = false)
    public String accountType;
}
