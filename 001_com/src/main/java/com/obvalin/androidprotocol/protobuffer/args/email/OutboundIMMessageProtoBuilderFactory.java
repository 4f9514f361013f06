/*
 * Creates an OutboundIMMessageProtoBuilder for an OutboundIMMessage entity and returns null for
 * any other entity type, so a null result means this factory does not handle that object.
 */
package com.obvalin.androidprotocol.protobuffer.args.email;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class OutboundIMMessageProtoBuilderFactory implements ProtoBuilderFactory {

    public OutboundIMMessageProtoBuilderFactory() {
    }

    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T obj) {
        if (obj instanceof OutboundIMMessage)
            return (ProtoBuilder<T>) new OutboundIMMessageProtoBuilder((OutboundIMMessage) obj);
        else
            return null;
    }
}
