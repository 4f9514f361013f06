/*
 * Creates the builder for the profile version entity when given one, and returns null for any
 * other ProtoEntity subtype, so callers must check the result before using it.
 */
package com.obvalin.androidprotocol.protobuffer.args.personal;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class BNProfileInfoChangedReqArgsProtoBuilderFactory implements
        ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
    {
        if (data instanceof BNProfileInfoChangedReqArgs)
        {
            return (ProtoBuilder<T>) new BNProfileInfoChangedReqArgsProtoBuilder(
                    (BNProfileInfoChangedReqArgs) data);
        }
        return null;
    }
}
