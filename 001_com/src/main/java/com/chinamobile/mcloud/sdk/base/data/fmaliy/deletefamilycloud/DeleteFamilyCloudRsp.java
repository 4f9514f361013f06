package com.chinamobile.mcloud.sdk.base.data.fmaliy.deletefamilycloud;


public class DeleteFamilyCloudRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
}
