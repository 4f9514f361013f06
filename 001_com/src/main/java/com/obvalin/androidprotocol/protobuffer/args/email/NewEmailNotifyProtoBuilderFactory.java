/*
 * Creates a NewEmailNotifyProtoBuilder for a NewEmailNotify entity and returns null for any other
 * entity type, so callers must check the result before using it.
 */
package com.obvalin.androidprotocol.protobuffer.args.email;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class NewEmailNotifyProtoBuilderFactory implements ProtoBuilderFactory {

    public NewEmailNotifyProtoBuilderFactory() {
    }

    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T obj) {
        if (obj instanceof NewEmailNotify)
            return (ProtoBuilder<T>) new NewEmailNotifyProtoBuilder((NewEmailNotify) obj);
        else
            return null;
    }
}
