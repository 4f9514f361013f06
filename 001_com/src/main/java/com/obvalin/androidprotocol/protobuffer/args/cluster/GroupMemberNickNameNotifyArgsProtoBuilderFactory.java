/*
 * Creates the builder for GroupMemberNickNameNotifyArgs entities and returns null for any other
 * ProtoEntity, so the caller must check for null. The instanceof test guards the unchecked cast.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupMemberNickNameNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory{
	public GroupMemberNickNameNotifyArgsProtoBuilderFactory() {}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if(data instanceof GroupMemberNickNameNotifyArgs){
			return (ProtoBuilder<T>) new GroupMemberNickNameNotifyArgsProtoBuilder((GroupMemberNickNameNotifyArgs)data);
		}
		return null;
	}
}
