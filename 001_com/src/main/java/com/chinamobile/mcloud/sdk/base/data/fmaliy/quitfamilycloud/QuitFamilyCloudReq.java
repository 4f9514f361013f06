package com.chinamobile.mcloud.sdk.base.data.fmaliy.quitfamilycloud;

import java.io.Serializable;

/** A member leaves a family cloud. */
public class QuitFamilyCloudReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;
}
