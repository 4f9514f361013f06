/*
 * Maps an entity to its builder: a BlackListChangeInfo gets a new BlackListChangeInfoProtoBuilder
 * built from it, and any other entity type gets null back.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class BlackListChangeInfoProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T message)
    {
        if (message instanceof BlackListChangeInfo)
        {
            return (ProtoBuilder<T>) new BlackListChangeInfoProtoBuilder((BlackListChangeInfo) message);
        }
        return null;
    }
}
