package com.chinamobile.mcloud.sdk.common.event;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;

/** A folder was made in the family cloud's files: the file tab opens it. */
public class CreateFamilyCatalogExtEvent {
    public CloudCatalogInfo newCatalogInfo;

    public CreateFamilyCatalogExtEvent(CloudCatalogInfo newCatalogInfo) {
        this.newCatalogInfo = newCatalogInfo;
    }
}
