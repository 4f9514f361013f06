package com.chinamobile.mcloud.sdk.base.data.getdiskinfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "result", strict = false)
public class McsGetDiskInfoRsp implements Serializable {
    @Attribute(name = "resultCode", required = false)
    public long resultCode;

    @Attribute(name = "desc", required = false)
    public String desc;

    @Element(name = "diskInfo", required = false)
    public McsDiskInfo diskInfo;
}
