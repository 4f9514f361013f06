package com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "querySubscribeRelationReq", strict = false)
public class McsQuerySubscribeRelationReq implements Serializable {
    @Element(name = "userId", required = false)
    public String userId;

    @Element(name = "who", required = false)
    public long who;

    @Element(name = "productOfferingID", required = false)
    public String productOfferingID;
}
