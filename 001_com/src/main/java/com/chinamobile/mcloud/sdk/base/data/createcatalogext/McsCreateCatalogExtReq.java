package com.chinamobile.mcloud.sdk.base.data.createcatalogext;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "createCatalogExtReq", strict = false)
public class McsCreateCatalogExtReq implements Serializable {
    @Element(name = "parentcatalogID", required = false)
    public String parentcatalogID;

    @Element(name = "newcatalogName", required = false)
    public String newcatalogName;

    @Element(name = "ownerMSISDN", required = false)
    public String ownerMSISDN;
}
