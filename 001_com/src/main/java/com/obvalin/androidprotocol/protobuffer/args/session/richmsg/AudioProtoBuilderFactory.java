/*
 * Creates an AudioProtoBuilder wrapping the given entity when it is an Audio, and returns null for
 * any other type; the generic cast is unchecked, hence the suppression.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class AudioProtoBuilderFactory implements ProtoBuilderFactory {

	@Override
	@SuppressWarnings("unchecked")
        public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T object) {
		if (object instanceof Audio) {
			return (ProtoBuilder<T>) (new AudioProtoBuilder((Audio) object));
		}
		return null;
	}
}
