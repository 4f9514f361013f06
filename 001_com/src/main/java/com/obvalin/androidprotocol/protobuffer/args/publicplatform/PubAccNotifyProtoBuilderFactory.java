/*
 * Supplies a PubAccNotify builder when the entity is a PubAccNotify and returns null otherwise.
 * The unchecked cast relies on that instanceof test.
 */
package com.obvalin.androidprotocol.protobuffer.args.publicplatform;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class PubAccNotifyProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
    {
        if (data instanceof PubAccNotify)
        {
            return (ProtoBuilder<T>) new PubAccNotifyProtoBuilder(
                    (PubAccNotify) data);
        }
        return null;
    }
}
