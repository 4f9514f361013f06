package com.chinamobile.mcloud.sdk.base.data.moveGroupContentCatalog;

import java.io.Serializable;
import java.util.List;

/** Moves folders and files of a share group, each named by its path of ids, into the folder at moveDestCatalogID. */
public class McsMoveGroupContentCatalogReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public List<String> moveSrcCatalogIDList;

    public List<String> moveSrcContentIDList;

    public String moveDestCatalogID;
}
