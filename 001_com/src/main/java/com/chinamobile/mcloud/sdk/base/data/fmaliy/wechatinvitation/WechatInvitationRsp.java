package com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation;


public class WechatInvitationRsp extends com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp {
    public String url;
}
