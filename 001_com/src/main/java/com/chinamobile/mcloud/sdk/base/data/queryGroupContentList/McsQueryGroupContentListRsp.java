package com.chinamobile.mcloud.sdk.base.data.queryGroupContentList;


public class McsQueryGroupContentListRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public McsGetGroupContentResult getGroupContentResult;
}
