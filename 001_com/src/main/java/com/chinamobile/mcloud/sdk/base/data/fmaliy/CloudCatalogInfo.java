package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "cloudCatalogInfo", strict = false)
public class CloudCatalogInfo implements Serializable {
    @Element(name = "catalogID", required = false)
    public String catalogID;

    @Element(name = "catalogName", required = false)
    public String catalogName;

    @Element(name = "cloudID", required = false)
    public String cloudID;

    @Element(name = "createTime", required = false)
    public String createTime;

    @Element(name = "lastUpdateTime", required = false)
    public String lastUpdateTime;

    @Element(name = "creator", required = false)
    public String creator;

    @Element(name = "createNickname", required = false)
    public String createNickname;

    @Element(name = "path", required = false)
    public String path;
}
