package com.chinamobile.mcloud.sdk.base.data.fmaliy.quitfamilycloud;


public class QuitFamilyCloudRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
}
