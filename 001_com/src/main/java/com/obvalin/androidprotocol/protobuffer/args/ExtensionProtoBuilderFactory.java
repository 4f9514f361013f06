package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ExtensionProtoBuilderFactory implements ProtoBuilderFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T value) {
        // Returns null for other entity types. The unchecked cast relies on this instanceof test.
        if (value instanceof Extension) {
            return (ProtoBuilder<T>) new ExtensionProtoBuilder((Extension) value);
        }
        return null;
    }
}
