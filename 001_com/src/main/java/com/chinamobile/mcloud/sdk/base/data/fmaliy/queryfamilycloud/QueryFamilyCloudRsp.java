package com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud;


import java.util.List;

public class QueryFamilyCloudRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud> familyCloudList;

    public int totalCount;
}
