package com.obvalin.androidprotocol.protobuffer.args.multicall;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ByeRoomProtoBuilderFactory implements ProtoBuilderFactory
{
    public ByeRoomProtoBuilderFactory()
    {

    }

    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        // Builds a ByeRoomProtoBuilder for ByeRoom entities. Any other type yields null.
        if (entity instanceof ByeRoom)
        {
            return (ProtoBuilder<T>)new ByeRoomProtoBuilder((ByeRoom)entity);
        }
        return null;
    }
}
