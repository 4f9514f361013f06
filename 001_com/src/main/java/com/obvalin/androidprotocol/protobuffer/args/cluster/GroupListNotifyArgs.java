/*
 * Holds the eight values of a group-list notice, each bound to a protobuf field number by
 * @ProtoMember, with plain getters and setters and a toString that lists every field.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class GroupListNotifyArgs extends ProtoEntity {
	public GroupListNotifyArgs() {
		super();
	}
	
	/**
	 * This is the only long field, and the builder reads and writes it as int64 under tag 8.
	 */
	@ProtoMember(1)
	private long version;
	
	/**
	 * Numeric fields start at 0. The builder skips a 0 when writing unless hasValue reports that
	 * field.
	 */
	@ProtoMember(2)
	private int operateType;
	
	/**
	 * String fields start as null and are written only when non-null.
	 */
	@ProtoMember(3)
	private String groupUri;
	
	@ProtoMember(4)
	private String subject;
	
	@ProtoMember(5)
	private String referBy;
	
	@ProtoMember(6)
	private String referByName;
	
	@ProtoMember(7)
	private String epId;
	
	@ProtoMember(8)
	private int option;

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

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

	public String getReferByName() {
		return referByName;
	}

	public void setReferByName(String referByName) {
		this.referByName = referByName;
	}

	public String getEpId() {
		return epId;
	}

	public void setEpId(String epId) {
		this.epId = epId;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	/**
	 * Numbers print bare and strings in quotes, so a null epId shows as epId='null', and a version
	 * of 0 shows as version=0.
	 */
	@Override
	public String toString() {
		return "GroupListNotifyArgs{" +
				"version=" + version +
				", operateType=" + operateType +
				", groupUri='" + groupUri + '\'' +
				", subject='" + subject + '\'' +
				", referBy='" + referBy + '\'' +
				", referByName='" + referByName + '\'' +
				", epId='" + epId + '\'' +
				", option=" + option +
				'}';
	}
}
