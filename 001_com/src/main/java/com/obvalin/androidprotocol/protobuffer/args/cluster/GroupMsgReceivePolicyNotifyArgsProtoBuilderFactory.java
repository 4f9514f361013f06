/*
 * Creates the builder for GroupMsgReceivePolicyNotifyArgs entities and returns null for any other
 * ProtoEntity, so callers must check the result. The instanceof check guards the unchecked cast.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupMsgReceivePolicyNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory{
	public GroupMsgReceivePolicyNotifyArgsProtoBuilderFactory() {}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if(data instanceof GroupMsgReceivePolicyNotifyArgs){
			return (ProtoBuilder<T>) new GroupMsgReceivePolicyNotifyArgsProtoBuilder((GroupMsgReceivePolicyNotifyArgs)data);
		}
		return null;
	}
}
