package com.chinamobile.mcloud.sdk.base.data.getdisk;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "getDiskReq", strict = false)
public class McsGetDiskReq implements Serializable {
    @Element(name = "msisdn", required = false)
    public String msisdn;

    @Element(name = "catalogID", required = false)
    public String catalogID;

    @Element(name = "catalogType", required = false)
    public long catalogType;

    @Element(name = "catalogSortType", required = false)
    public long catalogSortType;

    @Element(name = "contentSortType", required = false)
    public long contentSortType;

    @Element(name = "sortDirection", required = false)
    public long sortDirection;

    @Element(name = "startNumber", required = false)
    public long startNumber;

    @Element(name = "endNumber", required = false)
    public long endNumber;
}
