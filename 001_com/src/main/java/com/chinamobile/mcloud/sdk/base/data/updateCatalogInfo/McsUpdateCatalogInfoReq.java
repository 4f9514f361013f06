package com.chinamobile.mcloud.sdk.base.data.updateCatalogInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Renames a folder (XML).
 */
@Root(name = "updateCatalogInfoReq", strict = false)
public class McsUpdateCatalogInfoReq implements Serializable {
    @Element(name = "msisdn", required = false)
    public String msisdn;

    @Element(name = "catalogID", required = false)
    public String catalogID;

    @Element(name = "catalogName", required = false)
    public String catalogName;
}
