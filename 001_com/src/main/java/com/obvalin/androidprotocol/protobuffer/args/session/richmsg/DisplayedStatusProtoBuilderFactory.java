/*
 * Creates a DisplayedStatusProtoBuilder wrapping the entity when it is a DisplayedStatus, and
 * returns null otherwise; the generic cast is unchecked, hence the suppression.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class DisplayedStatusProtoBuilderFactory implements ProtoBuilderFactory {

	@Override
	@SuppressWarnings("unchecked")
        public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T object) {
		if (object instanceof DisplayedStatus) {
			return (ProtoBuilder<T>) (new DisplayedStatusProtoBuilder((DisplayedStatus) object));
		}
		return null;
	}
}
