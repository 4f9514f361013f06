/*
 * Carries a single 64-bit version number as protobuf field 1, which toString prints under the
 * label contactGroupVersion.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class GetContactGroupV5Req extends ProtoEntity{

	@ProtoMember(1)
	private long version;

	@Override
	public String toString() {
		return "GetContactInfoV5Req [contactGroupVersion=" + version + "]";
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public long getVersion() {
		return version;
	}
}
