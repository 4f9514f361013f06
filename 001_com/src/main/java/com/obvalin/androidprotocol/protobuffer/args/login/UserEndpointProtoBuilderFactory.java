/*
 * Supplies a UserEndpointProtoBuilder for any UserEndpoint entity and null for every other entity
 * type.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class UserEndpointProtoBuilderFactory implements ProtoBuilderFactory
{
    public UserEndpointProtoBuilderFactory()
    {

    }

    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof UserEndpoint)
        {
            // The unchecked cast holds because the instanceof check has already confirmed the
            // entity is a UserEndpoint.
            return (ProtoBuilder<T>)new UserEndpointProtoBuilder((UserEndpoint)entity);
        }
        return null;
    }
}
