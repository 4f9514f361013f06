/*
 * Creates the builder for GroupValidTypeNotifyArgs entities and returns null for any other
 * ProtoEntity. The instanceof test guards the unchecked cast.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupValidTypeNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory{
	public GroupValidTypeNotifyArgsProtoBuilderFactory() {}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if(data instanceof GroupValidTypeNotifyArgs){
			return (ProtoBuilder<T>) new GroupValidTypeNotifyArgsProtoBuilder((GroupValidTypeNotifyArgs)data);
		}
		return null;
	}
}
