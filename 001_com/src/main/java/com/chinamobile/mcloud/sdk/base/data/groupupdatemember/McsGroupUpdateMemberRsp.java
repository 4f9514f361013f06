package com.chinamobile.mcloud.sdk.base.data.groupupdatemember;

public class McsGroupUpdateMemberRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
