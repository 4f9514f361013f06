package com.chinamobile.mcloud.sdk.base.data.modifyGroupCatalog;

import java.io.Serializable;

/** Renames a folder of a share group. */
public class McsModifyGroupCatalogReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public String path;

    public String modifyCatalogID;

    public String modifyCatalogName;
}
