package com.chinamobile.mcloud.sdk.base.data.createUserDynamicInfo;


import java.io.Serializable;

public class McsCreateUserDynamicInfoReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsUserDynamicInfo userDynamicInfo;
}
