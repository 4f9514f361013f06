package com.chinamobile.mcloud.sdk.base.data.qryMemberRights;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "result", strict = false)
public class McsQryMemberRightsRsp implements Serializable {
    @Attribute(name = "resultCode", required = false)
    public long resultCode;
}
