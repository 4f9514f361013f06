package com.chinamobile.mcloud.sdk.base.data.fmaliy.createclouddoc;


public class CreateCloudDocRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo cloudCatalogInfo;

    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo getCatalogInfo() {
        return cloudCatalogInfo;
    }
}
