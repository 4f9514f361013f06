/*
 * Supplies a MasterKeyProtoBuilder wrapping the entity when it is a MasterKey, and null for any
 * other type; the double cast through raw ProtoBuilder lets the generic return type compile.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class MasterKeyProtoBuilderFactory implements ProtoBuilderFactory
{
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof MasterKey)
        {
            return (ProtoBuilder<T>)(ProtoBuilder)new MasterKeyProtoBuilder((MasterKey)entity); 
        }
        return null;
    }

}
