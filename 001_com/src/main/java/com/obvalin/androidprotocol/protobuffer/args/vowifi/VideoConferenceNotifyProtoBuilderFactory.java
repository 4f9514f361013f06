/*
 * Supplies a VideoConferenceNotifyProtoBuilder for a VideoConferenceNotify entity via
 * ProtoBuilderFactory, and returns null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class VideoConferenceNotifyProtoBuilderFactory implements
        ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T data)
    {
        if (data instanceof VideoConferenceNotify)
        {
            // T is a VideoConferenceNotify in this branch, so the unchecked cast holds.
            return (ProtoBuilder<T>) new VideoConferenceNotifyProtoBuilder((VideoConferenceNotify) data);
        }
        return null;
    }
}
