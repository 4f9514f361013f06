package com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/** One product that the account has subscribed to. */
@Root(name = "contractSubscription", strict = false)
public class McsContractSubscription implements Serializable {
    @Element(name = "productOfferingID", required = false)
    public String productOfferingID;

    @Element(name = "expireTime", required = false)
    public String expireTime;
}
