package com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo;


public class GetUserInfoRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.ServiceDiskInfo serviceDiskInfo;
}
