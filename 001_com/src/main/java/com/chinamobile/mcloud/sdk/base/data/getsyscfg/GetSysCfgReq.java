package com.chinamobile.mcloud.sdk.base.data.getsyscfg;

import java.io.Serializable;

/** Asks for the value of one setting of the share group service. */
public class GetSysCfgReq implements Serializable {
    public String cfgKey;
}
