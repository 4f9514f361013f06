/*
 * Supplies a VemoticonProtoBuilder wrapping the given entity when it is a Vemoticon, and null for
 * any other type, so the caller must check the result before use.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class VemoticonProtoBuilderFactory implements ProtoBuilderFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        if (entity instanceof Vemoticon) {
            return (ProtoBuilder<T>) new VemoticonProtoBuilder(
                    (Vemoticon) entity);
        }
        return null;
    }

}
