/*
 * Supplies a RingingNotifyProtoBuilder for a RingingNotify entity via ProtoBuilderFactory, and
 * returns null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class RingingNotifyProtoBuilderFactory implements
        ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
    {
        if (data instanceof RingingNotify)
        {
            // T is a RingingNotify in this branch, so the unchecked cast holds.
            return (ProtoBuilder<T>) new RingingNotifyProtoBuilder((RingingNotify) data);
        }
        return null;
    }
}
