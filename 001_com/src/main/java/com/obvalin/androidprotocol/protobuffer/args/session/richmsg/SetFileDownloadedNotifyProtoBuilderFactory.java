/*
 * Creates a protobuf builder wrapping a SetFileDownloadedNotify entity, and returns null for any
 * other entity type, so a caller must check the result before using it.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class SetFileDownloadedNotifyProtoBuilderFactory implements
        ProtoBuilderFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
        if (entity instanceof SetFileDownloadedNotify) {
            return (ProtoBuilder<T>) new SetFileDownloadedNotifyProtoBuilder(
                    (SetFileDownloadedNotify) entity);
        }
        return null;
    }

}
