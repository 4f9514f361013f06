package com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontents;

import java.io.Serializable;

/** Copies files of an album (source) into another album or cloud (destination). */
public class CopyContentsReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public int sourceType;

    public String sourceCloudID;

    public String sourceCatalogID;

    public int destType;

    public String destCloudID;

    public String destCatalogID;

    public String[] contentList;

    public void setCommonAccountInfo(com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo) {
        this.commonAccountInfo = commonAccountInfo;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceCloudID(String sourceCloudID) {
        this.sourceCloudID = sourceCloudID;
    }

    public void setSourceCatalogID(String sourceCatalogID) {
        this.sourceCatalogID = sourceCatalogID;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }

    public void setDestCloudID(String destCloudID) {
        this.destCloudID = destCloudID;
    }

    public void setDestCatalogID(String destCatalogID) {
        this.destCatalogID = destCatalogID;
    }

    public void setContentList(String[] contentList) {
        this.contentList = contentList;
    }
}
