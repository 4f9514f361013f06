/*
 * Returns a ContactLabelListInfoChangedProtoBuilder built from the given entity when it is a
 * ContactLabelListInfoChanged, and null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ContactLabelListInfoChangedProtoBuilderFactory implements ProtoBuilderFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T message)
    {
        if (message instanceof ContactLabelListInfoChanged)
        {
            return (ProtoBuilder<T>) new ContactLabelListInfoChangedProtoBuilder((ContactLabelListInfoChanged) message);
        }
        return null;
    }
}
