package com.chinamobile.mcloud.sdk.common.data;

import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;

import java.io.Serializable;

/**
 * One row of a personal-cloud file list: either a folder (catalogInfo) or a file (contentInfo).
 */
public class CloudSdkFileInfoModel<C extends McsCatalogInfo, T extends McsContentInfo> implements Serializable {
    private C catalogInfo;
    private T contentInfo;

    public C getCatalogInfo() {
        return catalogInfo;
    }

    public void setCatalogInfo(C catalogInfo) {
        this.catalogInfo = catalogInfo;
    }

    public T getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(T contentInfo) {
        this.contentInfo = contentInfo;
    }
}
