/*
 * Message entity for a client publish, with each field bound to a protobuf field number through
 * ProtoMember; ClientPublishMessageProtoBuilder reads and writes these fields by number. Field
 * numbers, not declaration order, set the wire order, so content, declared last, is field 8 and is
 * written between contentType and options. The class holds plain values with accessors and a
 * toString for logging.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;
import com.obvalin.androidbase.utils.log.LogTool;

import java.util.List;

public class ClientPublishMessage extends ProtoEntity
{

	@ProtoMember(1)
	private String fromUri;

	@ProtoMember(2)
	private String fromNickname;

	@ProtoMember(3)
	private String referBy;

	/**
	 * Repeated field: the builder appends one Receiver per field-4 entry and creates the list on
	 * the first one, so it stays null when none arrive.
	 */
	@ProtoMember(4)
	private List<Receiver> toUsers;

    /**
     * The builder writes this only when it is nonzero or hasValue(5) is true; options follows the
     * same rule with field 9.
     */
    @ProtoMember(5)
    private int messageType;

	@ProtoMember(6)
	private String uniqueIdentifier;

	@ProtoMember(7)
	private String contentType;

    @ProtoMember(9)
    private int options;

	@ProtoMember(10)
	private String fromepid;

	/**
	 * Repeated field built the same way as toUsers, one Extension per field-11 entry.
	 */
	@ProtoMember(11)
	private List<Extension> extensions;

	@ProtoMember(12)
	private String uuid;

	@ProtoMember(13)
	private String peerUri;

	/**
	 * Written by the builder only when non-null and non-empty.
	 */
	@ProtoMember(8)
	private byte[] content;

    public String getFromUri()
    {
        return fromUri;
    }

    public void setFromUri(String fromUri)
    {
        this.fromUri = fromUri;
    }

    public String getFromNickname()
    {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname)
    {
        this.fromNickname = fromNickname;
    }

    public String getReferBy()
    {
        return referBy;
    }

    public void setReferBy(String referBy)
    {
        this.referBy = referBy;
    }

    public List<Receiver> getToUsers()
    {
        return toUsers;
    }

    public void setToUsers(List<Receiver> toUsers)
    {
        this.toUsers = toUsers;
    }

    public int getMessageType()
    {
        return messageType;
    }

    public void setMessageType(int messageType)
    {
        this.messageType = messageType;
    }

    public String getUniqueIdentifier()
    {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier)
    {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public byte[] getContent()
    {
        return content;
    }

    /**
     * Stores the array itself, so later changes to that array show in the message.
     */
    public void setContent(byte[] content)
    {
        this.content = content;
    }

    public int getOptions()
    {
        return options;
    }

    public void setOptions(int options)
    {
        this.options = options;
    }

    public List<Extension> getExtensions()
    {
        return extensions;
    }

    public void setExtensions(List<Extension> extensions)
    {
        this.extensions = extensions;
    }

    public String getFromepid()
    {
        return fromepid;
    }

    public void setFromepid(String fromepid)
    {
        this.fromepid = fromepid;
    }

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getPeerUri()
	{
		return peerUri;
	}

	public void setPeerUri(String peerUri)
	{
		this.peerUri = peerUri;
	}

	@Override
	public String toString()
	{
		// The label reads SendMessageReq and content is left out; toUsers goes through
		// LogTool.listToString while extensions uses the list's own toString.
		return "SendMessageReq{" +
				"fromUri='" + fromUri + '\'' +
				", fromNickname='" + fromNickname + '\'' +
				", referBy='" + referBy + '\'' +
				", toUsers=" + LogTool.listToString(toUsers) +
				", messageType=" + messageType +
				", uniqueIdentifier='" + uniqueIdentifier + '\'' +
				", contentType='" + contentType + '\'' +
				", options='" + options + '\'' +
				", fromepid='" + fromepid + '\'' +
				", extensions=" + extensions +
				", uuid='" + uuid + '\'' +
				", peerUri='" + peerUri + '\'' +
				'}';
	}
}
