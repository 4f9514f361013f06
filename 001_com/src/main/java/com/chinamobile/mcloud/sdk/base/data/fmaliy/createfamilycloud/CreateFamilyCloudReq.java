package com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud;

import java.io.Serializable;

/** Makes a family cloud of that name, the account its creator. */
public class CreateFamilyCloudReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudName;
}
