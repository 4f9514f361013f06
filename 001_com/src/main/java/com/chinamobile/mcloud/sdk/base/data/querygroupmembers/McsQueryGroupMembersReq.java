package com.chinamobile.mcloud.sdk.base.data.querygroupmembers;

import java.io.Serializable;

public class McsQueryGroupMembersReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo accountInfo;

    public String groupID;

    public com.chinamobile.mcloud.sdk.base.data.McsPageParameter pageParameter;
}
