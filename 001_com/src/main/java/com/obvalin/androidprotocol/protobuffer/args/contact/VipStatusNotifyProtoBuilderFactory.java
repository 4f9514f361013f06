/*
 * Produces a VipStatusNotifyProtoBuilder when the entity is a VipStatusNotify and null otherwise;
 * the unchecked cast to ProtoBuilder<T> holds because the builder's type matches T on that path.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class VipStatusNotifyProtoBuilderFactory implements
        ProtoBuilderFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(final T dataEntity) {
        ProtoBuilder<? extends ProtoEntity> builder = null;

        if (dataEntity instanceof VipStatusNotify) {
            builder = new VipStatusNotifyProtoBuilder((VipStatusNotify) dataEntity);
        }

        return (ProtoBuilder<T>) builder;
    }
}
