package com.chinamobile.mcloud.sdk.base.data.deletegroupmembers;

import java.io.Serializable;
import java.util.List;

/** Takes the members of memberAccountList out of the group; with none, the operator leaves it. */
public class McsDeleteGroupMembersReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo optAccountInfo;

    public String groupID;

    public List<com.chinamobile.mcloud.sdk.base.data.McsAccountInfo> memberAccountList;
}
