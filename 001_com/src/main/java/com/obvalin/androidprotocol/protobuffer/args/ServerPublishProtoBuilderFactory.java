/*
 * Produces a ServerPublishProtoBuilder for a ServerPublish entity and returns null for any other
 * entity type; the unchecked cast holds because that builder's type parameter is ServerPublish
 * itself.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ServerPublishProtoBuilderFactory implements ProtoBuilderFactory {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
        if (data instanceof ServerPublish) {
            return (ProtoBuilder<T>) new ServerPublishProtoBuilder((ServerPublish) data);
        }
        return null;
    }
}
