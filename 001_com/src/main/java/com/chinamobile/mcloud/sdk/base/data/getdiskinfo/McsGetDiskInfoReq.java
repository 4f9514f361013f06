package com.chinamobile.mcloud.sdk.base.data.getdiskinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "getDiskInfoReq", strict = false)
public class McsGetDiskInfoReq implements Serializable {
    @Element(name = "msisdn", required = false)
    public String msisdn;
}
