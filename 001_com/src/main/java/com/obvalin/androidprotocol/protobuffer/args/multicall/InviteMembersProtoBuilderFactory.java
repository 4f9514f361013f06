/*
 * Returns an InviteMembersProtoBuilder when the entity is an InviteMembers instance, otherwise
 * null.
 */
package com.obvalin.androidprotocol.protobuffer.args.multicall;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class InviteMembersProtoBuilderFactory implements ProtoBuilderFactory
{
    public InviteMembersProtoBuilderFactory()
    {

    }

    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity)
    {
        if (entity instanceof InviteMembers)
        {
            return (ProtoBuilder<T>)new InviteMembersProtoBuilder((InviteMembers)entity);
        }
        // Null tells the caller this factory does not handle the given entity type.
        return null;
    }
}
