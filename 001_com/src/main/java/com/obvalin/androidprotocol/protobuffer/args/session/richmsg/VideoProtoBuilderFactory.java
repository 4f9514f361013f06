/*
 * Returns a VideoProtoBuilder wrapping a Video entity and null for any other entity, so callers
 * must handle a null result.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class VideoProtoBuilderFactory implements ProtoBuilderFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        if (entity instanceof Video) {
            return (ProtoBuilder<T>) new VideoProtoBuilder((Video) entity);
        }
        return null;
    }

}
