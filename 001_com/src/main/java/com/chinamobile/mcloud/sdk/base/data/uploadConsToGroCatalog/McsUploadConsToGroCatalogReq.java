package com.chinamobile.mcloud.sdk.base.data.uploadConsToGroCatalog;


import java.io.Serializable;
import java.util.List;

public class McsUploadConsToGroCatalogReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public String destCatalogID;

    public List<String> uploadCatalogList;

    public List<String> uploadContentList;
}
