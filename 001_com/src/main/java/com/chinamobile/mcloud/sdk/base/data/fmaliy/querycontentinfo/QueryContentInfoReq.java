package com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo;

import java.io.Serializable;

/** Asks for a page (startNumber to endNumber, from 1) of the files of an album (catalogID). */
public class QueryContentInfoReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String MSISDN;

    public String catalogID;

    public int contentType;

    public String contentSuffix;

    public int sortDirection;

    public int contentSortType;

    public int startNumber;

    public int endNumber;

    public int isSumnum;

    public String channelList;

    public void setCommonAccountInfo(com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo) {
        this.commonAccountInfo = commonAccountInfo;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentSuffix(String contentSuffix) {
        this.contentSuffix = contentSuffix;
    }

    public void setSortDirection(int sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void setContentSortType(int contentSortType) {
        this.contentSortType = contentSortType;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    public void setEndNumber(int endNumber) {
        this.endNumber = endNumber;
    }

    public void setIsSumnum(int isSumnum) {
        this.isSumnum = isSumnum;
    }

    public void setChannelList(String channelList) {
        this.channelList = channelList;
    }
}
