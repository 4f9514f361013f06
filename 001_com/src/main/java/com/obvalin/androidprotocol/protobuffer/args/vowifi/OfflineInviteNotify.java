package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.Date;

/**
 * Same fields 1 to 7 as InviteNotify, plus inviteTime as field 8.
 */
public class OfflineInviteNotify extends ProtoEntity
{
    @ProtoMember(1)
    private String sessionId;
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
     * Kept as a java.util.Date. The getter and setter pass the same object, so changes made to it
     * through either reference change this entity.
     */
    @ProtoMember(8)
    private Date inviteTime;
    
    @Override
    public String toString()
    {
        // Appends inviteTime through Date.toString, which uses the default time zone. A null
        // inviteTime prints as "null".
        return "sessionId: " + sessionId + "; originatorTel: " + originatorTel + "; participantTel: "
                + participantTel + "; originatorName: " + originatorName + "; participantName: "
                + participantName + "; conferenceAddress: " + conferenceAddress + "; sdp: " + sdp + "; inviteTime: " + inviteTime ;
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
     * @return the inviteTime.
     */
    public Date getInviteTime()
    {
        // Returns the stored Date itself, not a copy.
        return inviteTime;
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

    /**
     * Stores the caller's Date object, so later changes to it by the caller show up here.
     */
    public void setInviteTime(Date inviteTime)
    {
        this.inviteTime = inviteTime;
    }
}
