package com.chinamobile.mcloud.sdk.base.data.fmaliy.hidefamilycloudontv;


public class HideFamilyCloudOnTVRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
}
