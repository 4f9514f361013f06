package com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember;


import java.io.Serializable;

public class QueryCloudMemberReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public int filter;

    public com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo pageInfo;
}
