/*
 * Makes a ReceiverProtoBuilder for a Receiver and returns null for any other entity; the unchecked
 * cast holds because T is Receiver in that branch.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ReceiverProtoBuilderFactory implements ProtoBuilderFactory
{
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t)
	{
		if (t instanceof Receiver)
		{
			return (ProtoBuilder<T>) new ReceiverProtoBuilder((Receiver) t);
		}
		return null;
	}
}
