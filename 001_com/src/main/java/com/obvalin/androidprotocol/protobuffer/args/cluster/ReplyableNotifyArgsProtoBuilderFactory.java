/*
 * Gives a new ReplyableNotifyArgsProtoBuilder for a ReplyableNotifyArgs entity, and null for any
 * other entity or for null.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ReplyableNotifyArgsProtoBuilderFactory implements ProtoBuilderFactory {
	
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        if (entity instanceof ReplyableNotifyArgs) {
            // The unchecked cast is sound since T is ReplyableNotifyArgs in this branch.
            return (ProtoBuilder<T>) new ReplyableNotifyArgsProtoBuilder(((ReplyableNotifyArgs) entity));
        }
        return null;
    }
}
