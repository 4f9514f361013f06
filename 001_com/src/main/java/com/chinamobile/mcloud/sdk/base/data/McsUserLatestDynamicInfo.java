package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "userLatestDynamicInfo", strict = false)
public class McsUserLatestDynamicInfo implements Serializable {
    @Element(name = "createTime", required = false)
    public String createTime;

    @Element(name = "contentAmount", required = false)
    public String contentAmount;

    @Element(name = "accountInfo", required = false)
    public McsAccountInfo accountInfo;
    @Element(name = "nickName", required = false)
    public String nickName;
}
