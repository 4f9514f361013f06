package com.chinamobile.mcloud.sdk.base.data.fmaliy.hidefamilycloudontv;

import java.io.Serializable;

/** Hides (1) or shows (0) the family cloud on the account's TV. */
public class HideFamilyCloudOnTVReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public int hiddenOnTV;
}
