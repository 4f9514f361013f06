package com.chinamobile.mcloud.sdk.base.data.fmaliy.deletefamilycloud;

import java.io.Serializable;

/** Its creator deletes a family cloud. */
public class DeleteFamilyCloudReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;
}
