package com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud;


public class CreateFamilyCloudRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public String cloudID;
}
