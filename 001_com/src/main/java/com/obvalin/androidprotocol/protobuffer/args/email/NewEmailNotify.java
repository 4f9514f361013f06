package com.obvalin.androidprotocol.protobuffer.args.email;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class NewEmailNotify extends ProtoEntity {
    @ProtoMember(1)
    private String address;
    @ProtoMember(2)
    private String destAddress;
    @ProtoMember(3)
    private String senderAddress;
    @ProtoMember(4)
    private OutboundIMMessage outboundIMMessage;
    @ProtoMember(5)
    private String clientCorrelator;
    @ProtoMember(6)
    private String resourceUrl;
    @ProtoMember(7)
    private String xmllns;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public OutboundIMMessage getOutboundIMMessage() {
        return outboundIMMessage;
    }

    public void setOutboundIMMessage(OutboundIMMessage outboundIMMessage) {
        this.outboundIMMessage = outboundIMMessage;
    }

    public String getClientCorrelator() {
        return clientCorrelator;
    }

    public void setClientCorrelator(String clientCorrelator) {
        this.clientCorrelator = clientCorrelator;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getXmllns() {
        return xmllns;
    }

    public void setXmllns(String xmllns) {
        this.xmllns = xmllns;
    }
}
