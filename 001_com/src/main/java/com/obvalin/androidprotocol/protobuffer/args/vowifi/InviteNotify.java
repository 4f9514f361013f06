package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * Payload with seven fields. Field numbers 1 to 7 must match the tags in InviteNotifyProtoBuilder.
 * The two telephone values are long and are encoded as int64.
 */
public class InviteNotify extends ProtoEntity
{
    @ProtoMember(1)
    private String sessionId;
    /**
     * On write, 0 is treated as absent unless hasValue(2) reports the field set. The same holds
     * for participantTel with field 3.
     */
    @ProtoMember(2)
    private long originatorTel;
    @ProtoMember(3)
    private long participantTel;
    @ProtoMember(4)
    private String originatorName;
    @ProtoMember(5)
    private String participantName;
    @ProtoMember(6)
    private String conferenceAddress;
    @ProtoMember(7)
    private String sdp;

    /**
     * Concatenates all seven fields, including the full sdp text. Null strings print as "null".
     */
    @Override
    public String toString()
    {
        return "sessionId: " + sessionId + "; originatorTel: " + originatorTel + "; participantTel: "
                + participantTel + "; originatorName: " + originatorName + "; participantName: "
                + participantName + "; conferenceAddress: " + conferenceAddress + "; sdp: " + sdp;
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
     * @return the originatorTel
     */
    public long getOriginatorTel()
    {
        return originatorTel;
    }

    /**
     * @param originatorTel
     *            the originatorTel to set
     */
    public void setOriginatorTel(long originatorTel)
    {
        this.originatorTel = originatorTel;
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
     * @return the originatorName
     */
    public String getOriginatorName()
    {
        return originatorName;
    }

    /**
     * @param originatorName
     *            the originatorName to set
     */
    public void setOriginatorName(String originatorName)
    {
        this.originatorName = originatorName;
    }

    /**
     * @return the participantName
     */
    public String getParticipantName()
    {
        return participantName;
    }

    /**
     * @param participantName
     *            the participantName to set
     */
    public void setParticipantName(String participantName)
    {
        this.participantName = participantName;
    }

    /**
     * @return the conferenceAddress
     */
    public String getConferenceAddress()
    {
        return conferenceAddress;
    }

    /**
     * @param conferenceAddress
     *            the conferenceAddress to set
     */
    public void setConferenceAddress(String conferenceAddress)
    {
        this.conferenceAddress = conferenceAddress;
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
