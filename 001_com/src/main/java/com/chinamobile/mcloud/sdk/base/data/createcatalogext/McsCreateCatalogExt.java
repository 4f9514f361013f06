package com.chinamobile.mcloud.sdk.base.data.createcatalogext;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Makes a folder (XML).
 */
@Root(name = "createCatalogExt", strict = false)
public class McsCreateCatalogExt implements Serializable {
    @Element(name = "createCatalogExtReq", required = false)
    public McsCreateCatalogExtReq createCatalogExtReq;
}
