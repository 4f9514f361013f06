/*
 * Maps a MemberChangeNotifyBatchArgs entity to a new MemberChangeNotifyBatchArgsProtoBuilder
 * wrapping it; any other entity type, or null, gets null back.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class MemberChangeNotifyBatchArgsProtoBuilderFactory implements ProtoBuilderFactory {
	
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        if (entity instanceof MemberChangeNotifyBatchArgs) {
            // The unchecked cast holds because T is MemberChangeNotifyBatchArgs in this branch.
            return (ProtoBuilder<T>) new MemberChangeNotifyBatchArgsProtoBuilder(((MemberChangeNotifyBatchArgs) entity));
        }
        return null;
    }
}
