package com.chinamobile.mcloud.sdk.base.data.creategroup;

import com.chinamobile.mcloud.sdk.base.data.McsShareGroup;

import java.io.Serializable;

public class McsCreateGroupReq implements Serializable {
    public McsShareGroup groupInfo;
}
