/*
 * Supplies a FeedUpdatedNotifyProtoBuilder wrapping the given entity when it is a
 * FeedUpdatedNotify.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class FeedUpdatedNotifyProtoBuilderFactory implements
        ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
    {
        // The unchecked cast below holds because the builder is only created after this instanceof
        // check.
        if (data instanceof FeedUpdatedNotify)
        {
            return (ProtoBuilder<T>) new FeedUpdatedNotifyProtoBuilder(
                    (FeedUpdatedNotify) data);
        }
        // Returns null for any entity of another type.
        return null;
    }

}
