/*
 * Returns a DisconnectProtoBuilder for a Disconnect entity, which also sets up its nested endpoint
 * builder. It returns null for any other ProtoEntity, so callers must check the result.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class DisconnectProtoBuilderFactory implements ProtoBuilderFactory {
    @SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t) {
        ProtoBuilder<Disconnect> builder = null;
        if (t instanceof Disconnect) {
            builder = (ProtoBuilder<Disconnect>) new DisconnectProtoBuilder((Disconnect) t);
        }
        return (ProtoBuilder<T>) builder;
    }
}
