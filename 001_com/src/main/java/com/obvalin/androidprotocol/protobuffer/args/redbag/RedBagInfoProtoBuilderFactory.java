/*
 * Supplies a RedBagInfo builder when the entity is a RedBagInfo and returns null otherwise. The
 * unchecked cast relies on that instanceof test.
 */
package com.obvalin.androidprotocol.protobuffer.args.redbag;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class RedBagInfoProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
    {
        if (data instanceof RedBagInfo)
        {
            return (ProtoBuilder<T>) new RedBagInfoProtoBuilder(
                    (RedBagInfo) data);
        }
        return null;
    }
}
