/*
 * Supplies a ToCloudFinishNotifyProtoBuilder for a ToCloudFinishNotify entity and null for any
 * other type, casting to the caller's generic type without a runtime check.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ToCloudFinishNotifyProtoBuilderFactory implements
        ProtoBuilderFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(final T dataEntity) {
        ProtoBuilder<? extends ProtoEntity> builder = null;

        if (dataEntity instanceof ToCloudFinishNotify) {
            builder = new ToCloudFinishNotifyProtoBuilder((ToCloudFinishNotify) dataEntity);
        }

        return (ProtoBuilder<T>) builder;
    }
}
