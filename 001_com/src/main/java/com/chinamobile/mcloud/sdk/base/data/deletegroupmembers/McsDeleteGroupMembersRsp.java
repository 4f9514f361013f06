package com.chinamobile.mcloud.sdk.base.data.deletegroupmembers;

public class McsDeleteGroupMembersRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
