/*
 * Supplies a SessionKeyProtoBuilder wrapping the entity when it is a SessionKey, and null for any
 * other type; the double cast through raw ProtoBuilder lets the generic return compile.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class SessionKeyProtoBuilderFactory implements ProtoBuilderFactory
{
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof SessionKey)
        {
            return (ProtoBuilder<T>)(ProtoBuilder)new SessionKeyProtoBuilder((SessionKey)entity); 
        }
        return null;
    }
}
