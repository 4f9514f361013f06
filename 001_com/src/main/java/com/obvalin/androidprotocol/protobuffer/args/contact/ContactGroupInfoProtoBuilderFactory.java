/*
 * Returns a ContactGroupInfoProtoBuilder built from the given entity when it is a
 * ContactGroupInfo; for any other entity type it returns null.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ContactGroupInfoProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T message)
    {
        if (message instanceof ContactGroupInfo)
        {
            return (ProtoBuilder<T>) new ContactGroupInfoProtoBuilder((ContactGroupInfo) message);
        }
        return null;
    }
}
