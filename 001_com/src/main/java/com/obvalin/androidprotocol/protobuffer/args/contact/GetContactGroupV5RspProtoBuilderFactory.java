/*
 * Maps a GetContactGroupV5Rsp entity to a new GetContactGroupV5RspProtoBuilder that wraps it; any
 * other entity type gets null, which tells the caller this factory does not handle that type.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GetContactGroupV5RspProtoBuilderFactory implements ProtoBuilderFactory {

	@Override
	@SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {

		if (entity instanceof GetContactGroupV5Rsp) {
			return (ProtoBuilder<T>) new GetContactGroupV5RspProtoBuilder((GetContactGroupV5Rsp) entity);
		}

		return null;
	}
}
