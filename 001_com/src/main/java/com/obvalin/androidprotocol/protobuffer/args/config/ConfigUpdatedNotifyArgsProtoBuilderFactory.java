/*
 * Returns a ConfigUpdatedNotifyArgsProtoBuilder bound to the entity when it is a
 * ConfigUpdatedNotifyArgs, and null for any other ProtoEntity, so a null result means this factory
 * does not handle that type.
 */
package com.obvalin.androidprotocol.protobuffer.args.config;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ConfigUpdatedNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory
{
	@Override
	@SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
	{
		if (data instanceof ConfigUpdatedNotifyArgs)
		{
			return (ProtoBuilder<T>) new ConfigUpdatedNotifyArgsProtoBuilder((ConfigUpdatedNotifyArgs) data);
		}
		return null;
	}
}
