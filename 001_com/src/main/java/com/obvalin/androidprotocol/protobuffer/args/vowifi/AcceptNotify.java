package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * Field numbers 1 to 3 must stay in step with the tags in AcceptNotifyProtoBuilder.
 */
public class AcceptNotify extends ProtoEntity
{
    @ProtoMember(1)
    private String sessionId;
    @ProtoMember(2)
    private long participantTel;
    @ProtoMember(3)
    private String sdp;

    /**
     * Includes every field, the full sdp text too. Null strings print as "null".
     */
    @Override
    public String toString()
    {
        return "sessionId: " + sessionId + "; participantTel: " + participantTel + "; sdp: " + sdp;
    }

    /**
     * @return the sessionId
     */
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * @param sessionId
     *            the sessionId to set
     */
    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    /**
     * @return the participantTel
     */
    public long getParticipantTel()
    {
        return participantTel;
    }

    /**
     * @param participantTel
     *            the participantTel to set
     */
    public void setParticipantTel(long participantTel)
    {
        this.participantTel = participantTel;
    }

    /**
     * @return the sdp
     */
    public String getSdp()
    {
        return sdp;
    }

    /**
     * @param sdp
     *            the sdp to set
     */
    public void setSdp(String sdp)
    {
        this.sdp = sdp;
    }
}
