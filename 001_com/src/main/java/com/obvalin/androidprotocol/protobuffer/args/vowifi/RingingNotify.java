package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class RingingNotify extends ProtoEntity {
    @ProtoMember(1)
    private String sessionId;
    @ProtoMember(2)
    private long participantTel;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getParticipantTel() {
        return participantTel;
    }

    public void setParticipantTel(long participantTel) {
        this.participantTel = participantTel;
    }
}
