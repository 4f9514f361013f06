/*
 * Creates the serializer for ApproveJoinGroupNotifyArgs entities. newProtoBuilder wraps a matching
 * entity in an ApproveJoinGroupNotifyArgsProtoBuilder bound to that same object, and returns null
 * for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ApproveJoinGroupNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof ApproveJoinGroupNotifyArgs)
        {
            return (ProtoBuilder<T>) new ApproveJoinGroupNotifyArgsProtoBuilder((ApproveJoinGroupNotifyArgs) entity);
        }
        return null;
    }

}
