package com.chinamobile.mcloud.sdk.base.data.groupgenerateinvitationurl;


import java.io.Serializable;

public class McsGroupGenerateInvitationUrlReq implements Serializable {
    public String inviter;

    public String groupID;

    public String channelType;
}
