/*
 * Returns an AddBuddyV5RspArgsProtoBuilder wrapping the entity when it is an AddBuddyV5RspArgs,
 * and null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class AddBuddyV5RspArgsProtoBuilderFactory implements ProtoBuilderFactory {
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if (data instanceof AddBuddyV5RspArgs){
			return (ProtoBuilder<T>) new AddBuddyV5RspArgsProtoBuilder((AddBuddyV5RspArgs) data);
		}
		return null;
	}
}
