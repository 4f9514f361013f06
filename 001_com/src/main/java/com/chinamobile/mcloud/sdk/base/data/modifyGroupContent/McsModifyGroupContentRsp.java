package com.chinamobile.mcloud.sdk.base.data.modifyGroupContent;

public class McsModifyGroupContentRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
