package com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud;


import java.io.Serializable;

public class QueryFamilyCloudReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String CloudID;

    public com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo pageInfo;
}
