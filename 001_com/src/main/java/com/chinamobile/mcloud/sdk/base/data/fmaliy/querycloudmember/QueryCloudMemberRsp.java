package com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember;


import java.util.List;

public class QueryCloudMemberRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember> cloudMemberList;

    public int totalCount;
}
