/*
 * Supplies the builder for ContactListInfoChanged: newProtoBuilder wraps a matching entity in a
 * ContactListInfoChangedProtoBuilder and returns null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

/**
 * ContactListInfoChanged的构造工厂
 */
public class ContactListInfoChangedProtoBuilderFactory implements
        ProtoBuilderFactory {

    /**
     * 当使用传入的data作为ProtoBuilder的参数，并返回该ProtoBuilder。
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
        if (data instanceof ContactListInfoChanged) {
            // The cast through ProtoBuilder<?> is unchecked; the instanceof test above is what
            // makes the builder's type match data.
            return (ProtoBuilder<T>) (ProtoBuilder<?>) new ContactListInfoChangedProtoBuilder(
                    (ContactListInfoChanged) data);
        } else {
            return null;
        }
    }

}
