package com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Moves (opr 2) or deletes files and folders (XML).
 */
@Root(name = "mgtVirDirInfoReq", strict = false)
public class McsMgtVirDirInfoReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "opr", required = false)
    public long opr;

    @Element(name = "virCatalogID", required = false)
    public String virCatalogID;

    @Element(name = "contentIDList", required = false)
    public com.chinamobile.mcloud.sdk.base.data.McsContentIDList contentIDList;

    @Element(name = "catalogIDList", required = false)
    public com.chinamobile.mcloud.sdk.base.data.McsCatalogIDList catalogIDList;

    @Element(name = "newCatalogID", required = false)
    public String newCatalogID;
}
