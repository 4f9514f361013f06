/*
 * Creates the protobuf builder for GroupMemberChangeNotifyArgs entities and returns null for any
 * other ProtoEntity, so callers must check the result. The instanceof test is what the unchecked
 * cast to ProtoBuilder<T> relies on.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupMemberChangeNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory{
	public GroupMemberChangeNotifyArgsProtoBuilderFactory() {}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if(data instanceof GroupMemberChangeNotifyArgs){
			return (ProtoBuilder<T>) new GroupMemberChangeNotifyArgsProtoBuilder((GroupMemberChangeNotifyArgs)data);
		}
		return null;
	}
}
