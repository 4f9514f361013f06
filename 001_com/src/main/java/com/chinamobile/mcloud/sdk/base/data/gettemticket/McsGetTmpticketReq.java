package com.chinamobile.mcloud.sdk.base.data.gettemticket;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "root", strict = false)
public class McsGetTmpticketReq implements Serializable {
    @Element(name = "msisdn", required = false)
    public String msisdn;

    @Element(name = "token", required = false)
    public String token;
}
