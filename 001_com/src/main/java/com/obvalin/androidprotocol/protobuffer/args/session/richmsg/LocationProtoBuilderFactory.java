/*
 * Returns a LocationProtoBuilder when the entity is a Location and null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class LocationProtoBuilderFactory implements ProtoBuilderFactory {
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if (data instanceof Location) {
		    // The cast is unchecked because generics are erased at run time; it relies on the
		    // instanceof test above.
		    @SuppressWarnings("unchecked")
			ProtoBuilder<T> builder = (ProtoBuilder<T>) new LocationProtoBuilder(
					(Location) data);
			return builder;
		}
		return null;
	}
}
