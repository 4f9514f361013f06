package com.chinamobile.mcloud.sdk.base.data.fmaliy.getIndividualcontent;


import java.io.Serializable;

public class GetIndividualContentReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public int contentType;

    public int contentSortType;

    public int sortDirection;

    public int startNumber;

    public int endNumber;
}
