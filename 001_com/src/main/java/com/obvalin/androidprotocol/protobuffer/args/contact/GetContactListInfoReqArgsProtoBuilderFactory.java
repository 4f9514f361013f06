/*
 * Hands out a GetContactListInfoReqArgsProtoBuilder bound to the given entity when it is a
 * GetContactListInfoReqArgs, and null for any other entity type; the unchecked cast is sound only
 * on that first path.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GetContactListInfoReqArgsProtoBuilderFactory implements
        ProtoBuilderFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(final T dataEntity) {
        ProtoBuilder<? extends ProtoEntity> builder = null;

        if (dataEntity instanceof GetContactListInfoReqArgs) {
            builder = new GetContactListInfoReqArgsProtoBuilder((GetContactListInfoReqArgs) dataEntity);
        }

        return (ProtoBuilder<T>) builder;
    }
}
