/*
 * Supplies an OaRedBagNotify builder when the entity is an OaRedBagNotify and returns null
 * otherwise. The unchecked cast relies on that instanceof test.
 */
package com.obvalin.androidprotocol.protobuffer.args.redbag;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class OaRedBagNotifyProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
    {
        if (data instanceof OaRedBagNotify)
        {
            return (ProtoBuilder<T>) new OaRedBagNotifyProtoBuilder(
                    (OaRedBagNotify) data);
        }
        return null;
    }
}
