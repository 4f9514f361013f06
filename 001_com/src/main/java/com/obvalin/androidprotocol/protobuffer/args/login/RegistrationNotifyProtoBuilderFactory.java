/*
 * Supplies a RegistrationNotifyProtoBuilder wrapping the entity when it is a RegistrationNotify,
 * and null for any other type; the double cast through raw ProtoBuilder lets the generic return
 * compile.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class RegistrationNotifyProtoBuilderFactory implements ProtoBuilderFactory
{
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof RegistrationNotify)
        {
            return (ProtoBuilder<T>)(ProtoBuilder)new RegistrationNotifyProtoBuilder((RegistrationNotify)entity); 
        }
        return null;
    }
}
