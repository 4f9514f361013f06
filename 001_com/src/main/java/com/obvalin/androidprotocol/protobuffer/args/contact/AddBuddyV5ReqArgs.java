/*
 * Bundles the entries of one add-contact request: a list of AddBuddyV5BuddyReq items as field 1
 * and a CertificationReqArgs verification object as field 2. Both are references that stay null
 * until set, and setBuddies stores the list it is given rather than a copy.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.androidprotocol.protobuffer.args.login.CertificationReqArgs;
import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

/**
 * 对应版本接口
 * 
 * 
 */
public class AddBuddyV5ReqArgs extends ProtoEntity {
	
	@ProtoMember(1)
	private List<AddBuddyV5BuddyReq>	buddies;
	@ProtoMember(2)
	private CertificationReqArgs verification;

	public CertificationReqArgs getVerification() {
		return verification;
	}

	public void setVerification(CertificationReqArgs verification) {
		this.verification = verification;
	}

	public List<AddBuddyV5BuddyReq> getBuddies() {
		return buddies;
	}

	public void setBuddies(List<AddBuddyV5BuddyReq> buddies) {
		this.buddies = buddies;
	}

}
