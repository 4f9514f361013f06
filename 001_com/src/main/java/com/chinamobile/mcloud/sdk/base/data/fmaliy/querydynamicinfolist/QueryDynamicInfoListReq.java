package com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist;


import java.io.Serializable;

public class QueryDynamicInfoListReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public int sort;

    public com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo pageInfo;
}
