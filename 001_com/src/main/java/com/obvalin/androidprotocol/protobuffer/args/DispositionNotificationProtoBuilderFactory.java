/*
 * Returns a DispositionNotificationProtoBuilder wrapping the value when it is a
 * DispositionNotification, and null for every other ProtoEntity type.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class DispositionNotificationProtoBuilderFactory implements ProtoBuilderFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T value) {
        if (value instanceof DispositionNotification) {
            return (ProtoBuilder<T>) new DispositionNotificationProtoBuilder(
                    (DispositionNotification) value);
        }
        return null;
    }
}
