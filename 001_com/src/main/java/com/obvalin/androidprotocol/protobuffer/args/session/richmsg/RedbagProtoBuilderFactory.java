/*
 * Returns a RedbagProtoBuilder for Redbag entities and null for any other type.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class RedbagProtoBuilderFactory implements ProtoBuilderFactory {
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if (data instanceof Redbag) {
		    // Unchecked because the type parameter is erased; the instanceof test above is what
		    // guarantees the entity is a Redbag.
		    @SuppressWarnings("unchecked")
			ProtoBuilder<T> builder = (ProtoBuilder<T>) new RedbagProtoBuilder(
					(Redbag) data);
			return builder;
		}
		return null;
	}
}
