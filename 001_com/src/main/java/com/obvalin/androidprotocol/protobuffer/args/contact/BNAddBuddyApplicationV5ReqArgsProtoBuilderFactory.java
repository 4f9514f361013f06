/*
 * Returns a BNAddBuddyApplicationV5ReqArgsProtoBuilder wrapping the entity when it is a
 * BNAddBuddyApplicationV5ReqArgs, and null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class BNAddBuddyApplicationV5ReqArgsProtoBuilderFactory implements ProtoBuilderFactory {
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if (data instanceof BNAddBuddyApplicationV5ReqArgs){
			return (ProtoBuilder<T>) new BNAddBuddyApplicationV5ReqArgsProtoBuilder((BNAddBuddyApplicationV5ReqArgs) data);
		}
		return null;
	}
}
