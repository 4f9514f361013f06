package com.obvalin.rongfly.core.modules.session.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups the recipients of a message with the subsets that were and were not delivered, as three
 * lists that start empty. The getters hand out the live lists, so changes that callers make show
 * up here.
 */
public class MsgReceiverInfos implements Serializable {

    //添加发送人员的集合
    public List<MsgReceiverInfo> receivers = new ArrayList<>();

    //发送成功的联系人集合
    public List<MsgReceiverInfo> deliverResponses = new ArrayList<>();

    //未发送成功的联系人集合
    public List<MsgReceiverInfo> undeliverResponses = new ArrayList<>();

    public List<MsgReceiverInfo> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<MsgReceiverInfo> receivers) {
        this.receivers = receivers;
    }

    public List<MsgReceiverInfo> getDeliverResponses() {
        return deliverResponses;
    }

    public void addDeliverResponse(MsgReceiverInfo response) {
        deliverResponses.add(response);
    }

    /**
     * Replaces the contents rather than the list. For example, [a] followed by
     * addDeliverResponses([b, c]) leaves [b, c] in the same list object. Passing the list held
     * here empties it, because clear runs before addAll.
     */
    public void addDeliverResponses(List<MsgReceiverInfo> responses) {
        deliverResponses.clear();
        deliverResponses.addAll(responses);
    }

    /**
     * Swaps the list reference. A null here makes the matching add methods throw.
     */
    public void setDeliverResponses(List<MsgReceiverInfo> deliverResponses) {
        this.deliverResponses = deliverResponses;
    }

    public List<MsgReceiverInfo> getUndeliverResponses() {
        return undeliverResponses;
    }

    public void setUndeliverResponses(List<MsgReceiverInfo> undeliverResponses) {
        this.undeliverResponses = undeliverResponses;
    }

    public void addUndeliverResponse(MsgReceiverInfo response) {
        undeliverResponses.add(response);
    }

    /**
     * Works like addDeliverResponses, replacing the contents of the undelivered list in place.
     */
    public void addUndeliverResponses(List<MsgReceiverInfo> responses) {
        undeliverResponses.clear();
        undeliverResponses.addAll(responses);
    }

}
