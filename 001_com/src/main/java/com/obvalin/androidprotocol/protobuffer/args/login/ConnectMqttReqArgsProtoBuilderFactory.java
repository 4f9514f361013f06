/*
 * Builds a ConnectMqttReqArgsProtoBuilder when given a ConnectMqttReqArgs and returns null for
 * every other ProtoEntity type. Callers need to test for null. The casts only relabel the generic
 * type.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class ConnectMqttReqArgsProtoBuilderFactory implements ProtoBuilderFactory {
    @SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t) {
        ProtoBuilder<ConnectMqttReqArgs> builder = null;
        if (t instanceof ConnectMqttReqArgs) {
            builder = (ProtoBuilder<ConnectMqttReqArgs>) new ConnectMqttReqArgsProtoBuilder((ConnectMqttReqArgs) t);
        }
        return (ProtoBuilder<T>) builder;
    }
}
