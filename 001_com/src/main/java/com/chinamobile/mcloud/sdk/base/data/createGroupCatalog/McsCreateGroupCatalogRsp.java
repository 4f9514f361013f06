package com.chinamobile.mcloud.sdk.base.data.createGroupCatalog;


public class McsCreateGroupCatalogRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public String catalogID;

    public String catalogName;
}
