package com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation;


import java.io.Serializable;

public class WechatInvitationReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;
}
