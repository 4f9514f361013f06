package com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "result", strict = false)
public class McsMgtVirDirInfoRsp implements Serializable {
    @Attribute(name = "resultCode", required = false)
    public long resultCode;

    @Attribute(name = "desc", required = false)
    public String desc;
}
