/*
 * Supplies the builder for DelBuddyV5Buddy: newProtoBuilder wraps a matching entity in a
 * DelBuddyV5BuddyProtoBuilder and returns null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

/**
 * DelBuddyV5Buddy的构造工厂
 */
public class DelBuddyV5BuddyProtoBuilderFactory implements
        ProtoBuilderFactory {

    /**
     * 当使用传入的data作为ProtoBuilder的参数，并返回该ProtoBuilder。
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
        if (data instanceof DelBuddyV5Buddy) {
            // The unchecked double cast relies on the instanceof test above to keep the builder's
            // type in line with data.
            return (ProtoBuilder<T>) (ProtoBuilder<?>) new DelBuddyV5BuddyProtoBuilder(
                    (DelBuddyV5Buddy) data);
        } else {
            return null;
        }
    }

}
