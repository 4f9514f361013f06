package com.chinamobile.mcloud.sdk.base.data.createGroupCatalog;


import java.io.Serializable;

public class McsCreateGroupCatalogReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public String parentCatalogID;

    public String catalogName;

    public String path;
}
