/*
 * Creates a CYFileProtoBuilder wrapping the entity when it is a CYFile, and returns null for any
 * other type; the generic cast is unchecked, hence the suppression.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class CYFileProtoBuilderFactory implements ProtoBuilderFactory {

	@Override
	@SuppressWarnings("unchecked")
        public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T object) {
		if (object instanceof CYFile) {
			return (ProtoBuilder<T>) (new CYFileProtoBuilder((CYFile) object));
		}
		return null;
	}
}
