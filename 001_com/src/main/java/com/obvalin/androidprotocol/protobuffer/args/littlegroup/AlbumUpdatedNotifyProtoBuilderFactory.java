/*
 * Creates an AlbumUpdatedNotifyProtoBuilder for an AlbumUpdatedNotify entity. For any other entity
 * type it returns null rather than throwing, so callers must check the result.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class AlbumUpdatedNotifyProtoBuilderFactory implements ProtoBuilderFactory
{

	public AlbumUpdatedNotifyProtoBuilderFactory()
	{
	}

	@SuppressWarnings("unchecked")
	public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T paramT)
	{
		if ((paramT instanceof AlbumUpdatedNotify))
			return (ProtoBuilder<T>) new AlbumUpdatedNotifyProtoBuilder((AlbumUpdatedNotify) paramT);
		else
			return null;
	}
}
