/*
 * Returns an AddBuddyV5ReqArgsProtoBuilder wrapping the given entity when it is an
 * AddBuddyV5ReqArgs, and null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class AddBuddyV5ReqArgsProtoBuilderFactory implements ProtoBuilderFactory {
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if (data instanceof AddBuddyV5ReqArgs){
			return (ProtoBuilder<T>) new AddBuddyV5ReqArgsProtoBuilder((AddBuddyV5ReqArgs) data);
		}
		return null;
	}
}
