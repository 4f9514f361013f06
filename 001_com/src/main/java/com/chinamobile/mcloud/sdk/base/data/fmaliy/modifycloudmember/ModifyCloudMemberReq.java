package com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudmember;

import java.io.Serializable;

/** Sets the account's nickname in a family cloud. */
public class ModifyCloudMemberReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public String cloudNickName;
}
