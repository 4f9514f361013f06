/*
 * Makes a MessageProtoBuilder for a Message and returns null for any other entity; the unchecked
 * cast holds because T is Message whenever that branch is taken.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class MessageProtoBuilderFactory implements ProtoBuilderFactory
{
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t)
	{
		if (t instanceof Message)
		{
			return (ProtoBuilder<T>) new MessageProtoBuilder((Message) t);
		}
		return null;
	}
}
