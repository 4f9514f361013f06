/*
 * Holds a list of DelBuddyV5Buddy entries as repeated protobuf field 1; the list stays null until
 * it is set or until parsing adds the first entry.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.List;

public class DelBuddyV5ReqArgs  extends ProtoEntity{

	@ProtoMember(1)
	private List<DelBuddyV5Buddy> buddies;

	public void setBuddies(List<DelBuddyV5Buddy> buddies) {
		this.buddies = buddies;
	}

	public List<DelBuddyV5Buddy> getBuddies() {
		return buddies;
	}


}
