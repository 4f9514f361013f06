/*
 * Hands out a RecallProtoBuilder when the entity is a Recall and null for any other entity.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class RecallProtoBuilderFactory implements ProtoBuilderFactory {
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if (data instanceof Recall) {
		    // Unchecked because generics are erased; the instanceof check above is what makes the
		    // cast hold.
		    @SuppressWarnings("unchecked")
			ProtoBuilder<T> builder = (ProtoBuilder<T>) new RecallProtoBuilder(
					(Recall) data);
			return builder;
		}
		return null;
	}
}
