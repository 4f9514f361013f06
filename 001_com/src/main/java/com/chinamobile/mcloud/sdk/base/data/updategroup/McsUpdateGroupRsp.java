package com.chinamobile.mcloud.sdk.base.data.updategroup;

public class McsUpdateGroupRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
}
