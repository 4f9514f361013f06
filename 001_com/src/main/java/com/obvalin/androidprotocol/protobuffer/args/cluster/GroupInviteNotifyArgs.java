/*
 * Holds the nine values of an invite notice, each tied to a protobuf field number by @ProtoMember
 * and reached through a getter and setter with no checks.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * Holds protobuf fields 1 to 9. The builder's tag cases and write order follow these numbers, so
 * renumbering a field means changing both.
 */
public class GroupInviteNotifyArgs extends ProtoEntity {
	public GroupInviteNotifyArgs() {
		super();
	}
	
	/**
	 * Strings start as null, and the builder skips a null string when writing.
	 */
	@ProtoMember(1)
	private String groupUri;
	
	@ProtoMember(2)
	private String subject;
	
	@ProtoMember(3)
	private String referBy;
	
	@ProtoMember(4)
	private String referTo;
	
	@ProtoMember(5)
	private String referByName;
	
	@ProtoMember(6)
	private String referToName;
	
	/**
	 * This is an int32 on the wire. The builder writes a 0 here only when hasValue(7) is true.
	 */
	@ProtoMember(7)
	private int clientType;
	
	/**
	 * Field 8 sits between the two ints, so the builder writes it after clientType and before
	 * identity.
	 */
	@ProtoMember(8)
	private String reason;
	
	/**
	 * Like clientType, this defaults to 0, and a 0 is written only when hasValue(9) is true.
	 */
	@ProtoMember(9)
	private int identity;

	public String getGroupUri() {
		return groupUri;
	}

	public void setGroupUri(String groupUri) {
		this.groupUri = groupUri;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getReferBy() {
		return referBy;
	}

	public void setReferBy(String referBy) {
		this.referBy = referBy;
	}

	public String getReferTo() {
		return referTo;
	}

	public void setReferTo(String referTo) {
		this.referTo = referTo;
	}

	public String getReferByName() {
		return referByName;
	}

	public void setReferByName(String referByName) {
		this.referByName = referByName;
	}

	public String getReferToName() {
		return referToName;
	}

	public void setReferToName(String referToName) {
		this.referToName = referToName;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	/**
	 * Strings appear in quotes and ints appear bare. A null string prints inside the quotes, for
	 * example reason='null', so it looks the same as the text null.
	 */
	@Override
	public String toString() {
		return "GroupInviteNotifyArgs{" +
				"groupUri='" + groupUri + '\'' +
				", subject='" + subject + '\'' +
				", referBy='" + referBy + '\'' +
				", referTo='" + referTo + '\'' +
				", referByName='" + referByName + '\'' +
				", referToName='" + referToName + '\'' +
				", clientType=" + clientType +
				", reason='" + reason + '\'' +
				", identity=" + identity +
				'}';
	}
}
