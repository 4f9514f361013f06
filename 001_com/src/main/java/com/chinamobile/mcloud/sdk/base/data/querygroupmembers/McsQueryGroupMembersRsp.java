package com.chinamobile.mcloud.sdk.base.data.querygroupmembers;

import java.util.List;

public class McsQueryGroupMembersRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public List<com.chinamobile.mcloud.sdk.base.data.McsGroupMember> memberList;

    public int totalMemberCount;
}
