/*
 * Holds ten values describing a change to a group's members, each tied to a protobuf field number
 * by @ProtoMember. The accessors store and return values with no checks or conversion.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class GroupMemberChangeNotifyArgs extends ProtoEntity {
	public GroupMemberChangeNotifyArgs() {
		super();
	}
	
	@ProtoMember(1)
	private String groupUri;
	
	/**
	 * status, currentVersion and option are ints and default to 0. All the other fields are
	 * strings and default to null.
	 */
	@ProtoMember(2)
	private int status;
	
	@ProtoMember(3)
	private String changeMember;
	
	/**
	 * This is an int, unlike the long version field in GroupListNotifyArgs, so values above
	 * Integer.MAX_VALUE cannot be held here.
	 */
	@ProtoMember(4)
	private int currentVersion;
	
	@ProtoMember(5)
	private String subject;
	
	@ProtoMember(6)
	private String changeMemberNickName;
	
	@ProtoMember(7)
	private String referBy;
	
	@ProtoMember(8)
	private String referByName;
	
	/**
	 * This is stored as a String, not a number, so it keeps whatever text it was given with no
	 * parsing or format check.
	 */
	@ProtoMember(9)
	private String addGroupTime;
	
	/**
	 * This is the last field. Numbers 1 to 10 are each used once, so a new field needs 11 or
	 * higher to keep the numbers distinct.
	 */
	@ProtoMember(10)
	private int option;

	public String getGroupUri() {
		return groupUri;
	}

	public void setGroupUri(String groupUri) {
		this.groupUri = groupUri;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getChangeMember() {
		return changeMember;
	}

	public void setChangeMember(String changeMember) {
		this.changeMember = changeMember;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getChangeMemberNickName() {
		return changeMemberNickName;
	}

	public void setChangeMemberNickName(String changeMemberNickName) {
		this.changeMemberNickName = changeMemberNickName;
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

	public String getAddGroupTime() {
		return addGroupTime;
	}

	public void setAddGroupTime(String addGroupTime) {
		this.addGroupTime = addGroupTime;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	/**
	 * Lists all ten fields in declaration order. Ints print bare and strings in quotes, so a null
	 * addGroupTime reads addGroupTime='null', and an unset status reads status=0.
	 */
	@Override
	public String toString() {
		return "GroupMemberChangeNotifyArgs{" +
				"groupUri='" + groupUri + '\'' +
				", status=" + status +
				", changeMember='" + changeMember + '\'' +
				", currentVersion=" + currentVersion +
				", subject='" + subject + '\'' +
				", changeMemberNickName='" + changeMemberNickName + '\'' +
				", referBy='" + referBy + '\'' +
				", referByName='" + referByName + '\'' +
				", addGroupTime='" + addGroupTime + '\'' +
				", option=" + option +
				'}';
	}
}
