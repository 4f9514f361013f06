package com.chinamobile.mcloud.sdk.base.data.groupgenerateinvitationurl;


public class McsGroupGenerateInvitationUrlRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public String invitationUrl;
}
