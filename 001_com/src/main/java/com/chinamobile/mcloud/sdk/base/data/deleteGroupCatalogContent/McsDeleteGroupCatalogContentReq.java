package com.chinamobile.mcloud.sdk.base.data.deleteGroupCatalogContent;


import java.io.Serializable;
import java.util.List;

public class McsDeleteGroupCatalogContentReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public List<String> deleteCatalogIDList;

    public List<String> deleteContentIDList;
}
