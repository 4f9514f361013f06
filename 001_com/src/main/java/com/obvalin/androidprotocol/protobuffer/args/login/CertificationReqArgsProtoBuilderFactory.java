/*
 * Returns a CertificationReqArgsProtoBuilder wrapping the entity when it is a
 * CertificationReqArgs, and null for any other ProtoEntity, so callers must handle null. The
 * unchecked casts only change the generic type.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class CertificationReqArgsProtoBuilderFactory implements ProtoBuilderFactory {
    @SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t) {
        ProtoBuilder<CertificationReqArgs> builder = null;
        if (t instanceof CertificationReqArgs) {
            builder = (ProtoBuilder<CertificationReqArgs>) new CertificationReqArgsProtoBuilder((CertificationReqArgs) t);
        }
        return (ProtoBuilder<T>) builder;
    }
}
