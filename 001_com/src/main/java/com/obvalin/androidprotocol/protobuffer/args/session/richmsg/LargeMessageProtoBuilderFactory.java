/*
 * Returns a LargeMessageProtoBuilder for a LargeMessage entity, and null for any other entity
 * type.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class LargeMessageProtoBuilderFactory implements ProtoBuilderFactory {

    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        if (entity instanceof LargeMessage) {
            // This is an unchecked cast through the raw ProtoBuilder type, since
            // ProtoBuilder<LargeMessage> cannot be cast directly to ProtoBuilder<T>.
            return (ProtoBuilder<T>) (ProtoBuilder) new LargeMessageProtoBuilder((LargeMessage) entity);
        } else {
            return null;
        }
    }
}
