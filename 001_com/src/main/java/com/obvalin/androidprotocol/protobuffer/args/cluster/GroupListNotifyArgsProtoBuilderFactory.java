/*
 * Returns a GroupListNotifyArgsProtoBuilder for a GroupListNotifyArgs entity. Any other type, or
 * null, gets null because instanceof is false.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupListNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory {
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
		if (entity instanceof GroupListNotifyArgs)
			return (ProtoBuilder<T>)new GroupListNotifyArgsProtoBuilder((GroupListNotifyArgs)entity);
		
		return null;
	}
}
