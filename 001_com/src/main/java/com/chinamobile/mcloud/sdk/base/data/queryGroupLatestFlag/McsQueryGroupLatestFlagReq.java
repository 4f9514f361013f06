package com.chinamobile.mcloud.sdk.base.data.queryGroupLatestFlag;


import java.io.Serializable;

public class McsQueryGroupLatestFlagReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo operateAccount;
}
