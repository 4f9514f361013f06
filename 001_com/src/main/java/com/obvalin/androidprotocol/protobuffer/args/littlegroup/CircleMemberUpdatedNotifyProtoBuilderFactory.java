/*
 * Creates a CircleMemberUpdatedNotifyProtoBuilder for a CircleMemberUpdatedNotify and returns null
 * for any other entity, including null, because instanceof is false for null.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class CircleMemberUpdatedNotifyProtoBuilderFactory implements
		ProtoBuilderFactory {

	@SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data) {
		if (data instanceof CircleMemberUpdatedNotify) {
			return (ProtoBuilder<T>) new CircleMemberUpdatedNotifyProtoBuilder(
					(CircleMemberUpdatedNotify) data);
		}
		return null;
	}
}
