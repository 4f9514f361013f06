/*
 * Returns a GroupInviteNotifyArgsProtoBuilder wrapping the entity when it is a
 * GroupInviteNotifyArgs. Any other type, or a null entity, gets null. The cast to ProtoBuilder<T>
 * is unchecked.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupInviteNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory {
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
		if (entity instanceof GroupInviteNotifyArgs)
			return (ProtoBuilder<T>)new GroupInviteNotifyArgsProtoBuilder((GroupInviteNotifyArgs)entity);
		
		return null;
	}
}
