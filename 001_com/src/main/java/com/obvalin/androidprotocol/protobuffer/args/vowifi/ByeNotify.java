package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class ByeNotify extends ProtoEntity {
    @ProtoMember(1)
    private String sessionId;
    @ProtoMember(2)
    private long offerTel;
    @ProtoMember(3)
    private String reason;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getOfferTel() {
        return offerTel;
    }

    public void setOfferTel(long offerTel) {
        this.offerTel = offerTel;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
