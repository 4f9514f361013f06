package com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation;


public class WechatInvitationRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public String url;

    /** The page that invites into the cloud, and the code that names the invitation. */
    public String invitationURL;

    public String invitationCode;
}
