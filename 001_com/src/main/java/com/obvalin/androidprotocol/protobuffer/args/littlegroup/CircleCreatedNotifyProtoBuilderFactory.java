/*
 * Creates a CircleCreatedNotifyProtoBuilder for a CircleCreatedNotify entity and returns null for
 * any other entity type, so a null result means this factory does not handle the object.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class CircleCreatedNotifyProtoBuilderFactory implements ProtoBuilderFactory
{

	public CircleCreatedNotifyProtoBuilderFactory()
	{
	}

	@SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T paramT)
	{
		if ((paramT instanceof CircleCreatedNotify))
			return (ProtoBuilder<T>) new CircleCreatedNotifyProtoBuilder(
					(CircleCreatedNotify) paramT);
		else
			return null;
	}
}
