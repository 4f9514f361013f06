/*
 * Creates a ConnectMqttRspArgsProtoBuilder for a ConnectMqttRspArgs entity. For any other
 * ProtoEntity it returns null, which callers must test for. The unchecked casts only retype the
 * builder's generic parameter.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ConnectMqttRspArgsProtoBuilderFactory implements ProtoBuilderFactory {
    @SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t) {
        ProtoBuilder<ConnectMqttRspArgs> builder = null;
        if (t instanceof ConnectMqttRspArgs) {
            builder = (ProtoBuilder<ConnectMqttRspArgs>) new ConnectMqttRspArgsProtoBuilder((ConnectMqttRspArgs) t);
        }
        return (ProtoBuilder<T>) builder;
    }
}
