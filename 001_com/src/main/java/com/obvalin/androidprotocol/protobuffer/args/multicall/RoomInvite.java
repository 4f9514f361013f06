/*
 * Entity for a multicall room invitation. Each field's ProtoMember number matches the field number
 * RoomInviteProtoBuilder uses on the wire: room id, initiator mobile and name, and a repeated list
 * of invited members.
 */
package com.obvalin.androidprotocol.protobuffer.args.multicall;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class RoomInvite extends ProtoEntity {
	
	@ProtoMember(1)
	private String roomId;

	@ProtoMember(2)
	private long initiatorMobile;

	@ProtoMember(3)
	private String initiatorName;

	/**
	 * Repeated field 4; stays null until a member is parsed or a list is set.
	 */
	@ProtoMember(4)
	private List<InviteMembers> members;

	public RoomInvite() {
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public long getInitiatorMobile() {
		return initiatorMobile;
	}

	public void setInitiatorMobile(long initiatorMobile) {
		this.initiatorMobile = initiatorMobile;
	}

	public String getInitiatorName() {
		return initiatorName;
	}

	public void setInitiatorName(String initiatorName) {
		this.initiatorName = initiatorName;
	}

	public List<InviteMembers> getMembers() {
		return members;
	}

	public void setMembers(List<InviteMembers> members) {
		this.members = members;
	}

	@Override
	public String toString() {
		return "RoomInvite{roomId='" + roomId + "', initiatorMobile="
				+ initiatorMobile + ", initiatorName='" + initiatorName
				+ "', members=" + members + "}";
	}
}
