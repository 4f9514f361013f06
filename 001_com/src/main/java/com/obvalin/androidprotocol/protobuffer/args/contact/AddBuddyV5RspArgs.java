/*
 * Response entity for an add-buddy request. It holds a status code, a list of per-buddy results
 * and a verification result, tagged as members 1, 2 and 3 for the protobuf-style builder.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.androidprotocol.protobuffer.args.login.CertificationRspArgs;
import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class AddBuddyV5RspArgs extends ProtoEntity {
	/**
	 * Prints only the status code and the buddies; the verification member is left out.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("AddBuddyV5RspArgs [statusCode=").append(statusCode).append(", buddies=").append(buddies).append("]");
		return buffer.toString();
	}

	// 序列化区域开始
	@ProtoMember(1)
	private int statusCode;

	/**
	 * Null until it is set, or until the builder reads the first field-2 entry and creates the
	 * list.
	 */
	@ProtoMember(2)
	private List<AddBuddyV5BuddyRsp> buddies;

	@ProtoMember(3)
	private CertificationRspArgs verification;
	// 序列化区域结束

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setBuddies(List<AddBuddyV5BuddyRsp> buddies) {
		this.buddies = buddies;
	}

	public List<AddBuddyV5BuddyRsp> getBuddies() {
		return buddies;
	}

	public CertificationRspArgs getVerification() {
		return verification;
	}

	public void setVerification(CertificationRspArgs verification) {
		this.verification = verification;
	}


}
