/*
 * Returns an ApplyJoinGroupNotifyArgsProtoBuilder when given an ApplyJoinGroupNotifyArgs entity
 * and null for any other entity type; the unchecked cast holds because that builder's type
 * parameter is the entity's own class.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ApplyJoinGroupNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
        if (data instanceof ApplyJoinGroupNotifyArgs) {
            return (ProtoBuilder<T>) new ApplyJoinGroupNotifyArgsProtoBuilder((ApplyJoinGroupNotifyArgs) data);
        }
        return null;
    }
}
