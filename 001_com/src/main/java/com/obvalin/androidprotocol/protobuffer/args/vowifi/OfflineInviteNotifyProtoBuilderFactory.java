/*
 * Supplies an OfflineInviteNotifyProtoBuilder for an OfflineInviteNotify entity through the
 * ProtoBuilderFactory interface, and null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class OfflineInviteNotifyProtoBuilderFactory implements
        ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
    {
        if (data instanceof OfflineInviteNotify)
        {
            // The unchecked cast holds because T is an OfflineInviteNotify in this branch.
            return (ProtoBuilder<T>) new OfflineInviteNotifyProtoBuilder(
                    (OfflineInviteNotify) data);
        }
        return null;
    }
}
