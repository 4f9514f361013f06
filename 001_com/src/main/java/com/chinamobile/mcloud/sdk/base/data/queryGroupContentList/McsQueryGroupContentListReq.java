package com.chinamobile.mcloud.sdk.base.data.queryGroupContentList;


import java.io.Serializable;

public class McsQueryGroupContentListReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public String catalogID;

    public String path;

    public long catalogType;

    public long sortDirection;

    public long contentSortType;

    public long startNumber;

    public long endNumber;

    /** 1 lists the folders only. */
    public long filterType;
}
