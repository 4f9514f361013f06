/*
 * Entity with one protobuf member, a 64-bit black-list version as field 1, exposed through a plain
 * getter and setter.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class BlackListChangeInfo extends ProtoEntity {
// 序列化区域开始
	@ProtoMember(1)
	private long blackListVersion;
// 序列化区域结束

	public long getBlackListVersion() {
		return blackListVersion;
	}

	public void setBlackListVersion(long blackListVersion) {
		this.blackListVersion = blackListVersion;
	}
}
