/*
 * Builds a GroupInfoNotifyArgsProtoBuilder when the entity is a GroupInfoNotifyArgs. Any other
 * type, or null, gets null back because instanceof is false for both.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupInfoNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory {
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
		if (entity instanceof GroupInfoNotifyArgs)
			return (ProtoBuilder<T>)new GroupInfoNotifyArgsProtoBuilder((GroupInfoNotifyArgs)entity);
		
		return null;
	}
}
