package com.chinamobile.mcloud.sdk.common.event;

/** Asks the file lists to drop the cached pages of one folder. */
public class CloudClearFileCacheEvent {
    private final String catalogId;

    public CloudClearFileCacheEvent(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogId() {
        return catalogId;
    }
}
