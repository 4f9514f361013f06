/*
 * Returns an ApplyJoinGroupNotifyItemProtoBuilder when given an ApplyJoinGroupNotifyItem and null
 * for any other entity type; the unchecked cast holds because that builder's type parameter is the
 * item's own class.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ApplyJoinGroupNotifyItemProtoBuilderFactory implements ProtoBuilderFactory {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
        if (data instanceof ApplyJoinGroupNotifyItem) {
            return (ProtoBuilder<T>) new ApplyJoinGroupNotifyItemProtoBuilder((ApplyJoinGroupNotifyItem) data);
        }
        return null;
    }
}
