/*
 * Creates a DialogProtoBuilder for a Dialog entity; any other entity, or null, yields null, which
 * callers must check for.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class DialogProtoBuilderFactory implements ProtoBuilderFactory {

	@Override
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T entity) {
		if (entity instanceof Dialog) {
			return (ProtoBuilder<T>) new DialogProtoBuilder((Dialog) entity);
		}

		return null;
	}

}
