package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

/**
 * Returns a ByeNotifyProtoBuilder for a ByeNotify instance, or a subclass of it. Any other entity
 * type gets null.
 */
public class ByeNotifyProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T instance)
    {
        if((instance instanceof ByeNotify)){
            return (ProtoBuilder<T>)new ByeNotifyProtoBuilder((ByeNotify) instance);
        }
        return null;
    }
}
