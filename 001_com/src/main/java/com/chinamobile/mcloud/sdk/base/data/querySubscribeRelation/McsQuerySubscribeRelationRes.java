package com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

/** The account's subscriptions (member rights). */
@Root(name = "querySubscribeRelationResp", strict = false)
public class McsQuerySubscribeRelationRes implements Serializable {
    @ElementList(name = "contractSubscriptionList", entry = "contractSubscription", required = false)
    public List<McsContractSubscription> contractSubscriptions;
}
