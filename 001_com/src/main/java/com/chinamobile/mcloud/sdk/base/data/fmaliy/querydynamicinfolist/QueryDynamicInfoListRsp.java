package com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist;


import java.util.List;

public class QueryDynamicInfoListRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.DynamicInfo> dynamicInfoList;

    public int totalCount;
}
