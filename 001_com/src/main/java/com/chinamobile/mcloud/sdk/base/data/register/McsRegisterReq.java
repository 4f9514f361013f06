package com.chinamobile.mcloud.sdk.base.data.register;


import java.io.Serializable;

public class McsRegisterReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String token;
}
