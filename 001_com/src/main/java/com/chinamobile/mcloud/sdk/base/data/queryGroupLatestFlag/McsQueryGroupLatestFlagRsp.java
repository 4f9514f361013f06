package com.chinamobile.mcloud.sdk.base.data.queryGroupLatestFlag;


public class McsQueryGroupLatestFlagRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public String isNewRemind;
}
