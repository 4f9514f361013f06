/*
 * Wraps a CertificationRspArgs in a new CertificationRspArgsProtoBuilder. Any other ProtoEntity
 * yields null, which callers must check for. The unchecked casts only adjust the builder's generic
 * type parameter.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class CertificationRspArgsProtoBuilderFactory implements ProtoBuilderFactory {
    @SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t) {
        ProtoBuilder<CertificationRspArgs> builder = null;
        if (t instanceof CertificationRspArgs) {
            builder = (ProtoBuilder<CertificationRspArgs>) new CertificationRspArgsProtoBuilder((CertificationRspArgs) t);
        }
        return (ProtoBuilder<T>) builder;
    }
}
