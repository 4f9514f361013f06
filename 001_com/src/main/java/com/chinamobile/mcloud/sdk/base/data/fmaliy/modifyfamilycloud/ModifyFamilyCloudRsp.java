package com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyfamilycloud;


public class ModifyFamilyCloudRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
}
