package com.chinamobile.mcloud.sdk.base.data.groupgenerateinvitationurl;


import java.io.Serializable;

public class McsGroupGenerateInvitationUrlReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo inviter;

    public String groupID;

    public String channelType;
}
