package com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyfamilycloud;

import java.io.Serializable;

/** Renames a family cloud. */
public class ModifyFamilyCloudReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public String cloudName;
}
