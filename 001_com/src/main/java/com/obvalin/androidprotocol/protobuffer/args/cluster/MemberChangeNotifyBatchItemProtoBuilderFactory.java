/*
 * Returns a new MemberChangeNotifyBatchItemProtoBuilder for a MemberChangeNotifyBatchItem entity,
 * and null for any other entity or for null.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class MemberChangeNotifyBatchItemProtoBuilderFactory implements ProtoBuilderFactory {
	
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        if (entity instanceof MemberChangeNotifyBatchItem) {
            // The cast is unchecked but correct, since the instanceof test fixes T to
            // MemberChangeNotifyBatchItem.
            return (ProtoBuilder<T>) new MemberChangeNotifyBatchItemProtoBuilder(((MemberChangeNotifyBatchItem) entity));
        }
        return null;
    }
}
