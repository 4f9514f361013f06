package com.chinamobile.mcloud.sdk.base.data.querygroup;


import java.io.Serializable;

public class McsQueryGroupReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public com.chinamobile.mcloud.sdk.base.data.McsPageParameter pageParameter;
}
