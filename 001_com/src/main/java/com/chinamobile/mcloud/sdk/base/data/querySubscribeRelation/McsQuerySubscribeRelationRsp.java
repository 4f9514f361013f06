package com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "result", strict = false)
public class McsQuerySubscribeRelationRsp implements Serializable {
    @Attribute(name = "resultCode", required = false)
    public long resultCode;

    @Attribute(name = "desc", required = false)
    public String desc;

    @org.simpleframework.xml.Element(name = "querySubscribeRelationResp", required = false)
    public McsQuerySubscribeRelationRes querySubscribeRelationResp;
}
