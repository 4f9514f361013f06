package com.chinamobile.mcloud.sdk.base.data.getsyscfg;

public class GetSysCfgRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public String cfgValue;
}
