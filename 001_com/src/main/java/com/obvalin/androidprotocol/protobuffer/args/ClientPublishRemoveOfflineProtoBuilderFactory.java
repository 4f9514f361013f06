/*
 * Factory that builds a ClientPublishRemoveOfflineProtoBuilder for a ClientPublishRemoveOffline
 * entity.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ClientPublishRemoveOfflineProtoBuilderFactory implements ProtoBuilderFactory {
    /**
     * Any other entity type gets null, so the caller must check the returned builder.
     */
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        ProtoBuilder builder = null;
        if ((entity instanceof ClientPublishRemoveOffline)) {
            builder = new ClientPublishRemoveOfflineProtoBuilder((ClientPublishRemoveOffline) entity);
        }
        return builder;
    }
}
