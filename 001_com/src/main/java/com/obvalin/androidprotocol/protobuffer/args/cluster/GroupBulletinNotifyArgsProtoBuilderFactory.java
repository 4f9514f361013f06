/*
 * Supplies the serializer for group bulletin notices. newProtoBuilder returns a
 * GroupBulletinNotifyArgsProtoBuilder that reads and writes through the given entity itself when
 * it is a GroupBulletinNotifyArgs, and null for every other type.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupBulletinNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof GroupBulletinNotifyArgs)
        {
            return (ProtoBuilder<T>) new GroupBulletinNotifyArgsProtoBuilder((GroupBulletinNotifyArgs) entity);
        }
        return null;
    }

}
