package com.chinamobile.mcloud.sdk.common.data;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;

import java.io.Serializable;

/** One row of a family-cloud file list: either a folder (catalogInfo) or a file (contentInfo). */
public class CloudSdkFamilyFileInfoModel implements Serializable {
    private CloudCatalogInfo catalogInfo;
    private CloudContent contentInfo;

    public CloudCatalogInfo getCatalogInfo() {
        return catalogInfo;
    }

    public void setCatalogInfo(CloudCatalogInfo catalogInfo) {
        this.catalogInfo = catalogInfo;
    }

    public CloudContent getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(CloudContent contentInfo) {
        this.contentInfo = contentInfo;
    }
}
