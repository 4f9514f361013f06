package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

/**
 * Builds an AcceptNotifyProtoBuilder when the instance is an AcceptNotify, or a subclass of it,
 * and returns null for any other type.
 */
public class AcceptNotifyProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T instance)
    {
        if((instance instanceof AcceptNotify)){
            return (ProtoBuilder<T>)new AcceptNotifyProtoBuilder((AcceptNotify) instance);
        }
        return null;
    }
}
