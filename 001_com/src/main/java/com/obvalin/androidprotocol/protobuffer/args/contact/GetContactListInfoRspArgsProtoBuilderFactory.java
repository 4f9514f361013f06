/*
 * Returns a GetContactListInfoRspArgsProtoBuilder wrapping the entity when it is a
 * GetContactListInfoRspArgs; for any other entity the caller gets null and has to check for it.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class GetContactListInfoRspArgsProtoBuilderFactory implements
        ProtoBuilderFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(final T dataEntity) {
        ProtoBuilder<? extends ProtoEntity> builder = null;

        if (dataEntity instanceof GetContactListInfoRspArgs) {
            builder = new GetContactListInfoRspArgsProtoBuilder((GetContactListInfoRspArgs) dataEntity);
        }

        return (ProtoBuilder<T>) builder;
    }
}
