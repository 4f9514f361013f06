/*
 * Hands out the serializer for admin-change notices. newProtoBuilder binds a
 * GroupChangeAdminNotifyArgsProtoBuilder to the entity when it is a GroupChangeAdminNotifyArgs,
 * and yields null for any other ProtoEntity subtype.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupChangeAdminNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof GroupChangeAdminNotifyArgs)
        {
            return(ProtoBuilder<T>) new GroupChangeAdminNotifyArgsProtoBuilder((GroupChangeAdminNotifyArgs) entity);
        }
        return null;
    }

}
