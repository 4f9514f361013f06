/*
 * Maps a RoomInvite entity to a new RoomInviteProtoBuilder and returns null for any other entity
 * type.
 */
package com.obvalin.androidprotocol.protobuffer.args.multicall;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class RoomInviteProtoBuilderFactory implements ProtoBuilderFactory
{
    public RoomInviteProtoBuilderFactory()
    {

    }

    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof RoomInvite)
        {
            // Safe to cast once instanceof has confirmed RoomInvite; a fresh builder is created on
            // each call.
            return (ProtoBuilder<T>)new RoomInviteProtoBuilder((RoomInvite)entity);
        }
        return null;
    }
}
