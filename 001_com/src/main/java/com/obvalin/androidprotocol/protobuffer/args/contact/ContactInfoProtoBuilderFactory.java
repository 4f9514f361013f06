/*
 * Builds a ContactInfoProtoBuilder from the ContactInfo passed in; any other entity type gets null
 * back.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ContactInfoProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T message)
    {
        if (message instanceof ContactInfo)
        {
            return (ProtoBuilder<T>) new ContactInfoProtoBuilder((ContactInfo) message);
        }
        return null;
    }
}
