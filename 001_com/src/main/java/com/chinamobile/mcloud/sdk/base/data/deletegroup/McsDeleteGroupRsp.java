package com.chinamobile.mcloud.sdk.base.data.deletegroup;

public class McsDeleteGroupRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
