package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

/**
 * Returns a builder only for DelBuddyV5ReqArgs. Any other entity gets null, so callers must check
 * for it.
 */
public class DelBuddyV5ReqArgsProtoBuilderFactory implements ProtoBuilderFactory {

	@Override
	@SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {

		if (entity instanceof DelBuddyV5ReqArgs) {
			return (ProtoBuilder<T>) new DelBuddyV5ReqArgsProtoBuilder((DelBuddyV5ReqArgs) entity);
		}

		return null;
	}
}
