package com.chinamobile.mcloud.sdk.base.data.querygroup;


import java.util.List;

public class McsQueryGroupRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public int totalAmount;

    public List<com.chinamobile.mcloud.sdk.base.data.McsShareGroup> groupList;
}
