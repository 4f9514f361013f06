/*
 * Makes a SendMessageRspProtoBuilder for a SendMessageRsp and returns null for any other entity;
 * the unchecked cast holds because T is SendMessageRsp there.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class SendMessageRspProtoBuilderFactory implements ProtoBuilderFactory
{
	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t)
	{
		if (t instanceof SendMessageRsp)
		{
			return (ProtoBuilder<T>) new SendMessageRspProtoBuilder((SendMessageRsp) t);
		}
		return null;
	}
}
