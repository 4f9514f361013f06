/*
 * Provides the serializer for group-dismiss notices. newProtoBuilder wraps a
 * GroupDismissNotifyArgs in a GroupDismissNotifyArgsProtoBuilder sharing that object, and returns
 * null when given any other entity.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GroupDismissNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof GroupDismissNotifyArgs)
        {
            return(ProtoBuilder<T>) new GroupDismissNotifyArgsProtoBuilder((GroupDismissNotifyArgs) entity);
        }
        return null;
    }

}
