/*
 * Wraps an AddBuddyV5BuddyRsp in a new AddBuddyV5BuddyRspProtoBuilder and returns null for any
 * other ProtoEntity type, so callers can tell unsupported types apart.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class AddBuddyV5BuddyRspProtoBuilderFactory implements ProtoBuilderFactory {

	@Override
	@SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if (data instanceof AddBuddyV5BuddyRsp) {
			return (ProtoBuilder<T>) new AddBuddyV5BuddyRspProtoBuilder((AddBuddyV5BuddyRsp) data);
		}
		return null;

	}

}
