/*
 * Returns an ExtensionAtProtoBuilder for an ExtensionAt entity, and null for any other entity
 * type.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ExtensionAtProtoBuilderFactory implements ProtoBuilderFactory {

    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        if (entity instanceof ExtensionAt) {
            // This is an unchecked cast through the raw ProtoBuilder type, needed because
            // ProtoBuilder<ExtensionAt> cannot be cast directly to ProtoBuilder<T>.
            return (ProtoBuilder<T>) (ProtoBuilder) new ExtensionAtProtoBuilder((ExtensionAt) entity);
        } else {
            return null;
        }
    }
}
