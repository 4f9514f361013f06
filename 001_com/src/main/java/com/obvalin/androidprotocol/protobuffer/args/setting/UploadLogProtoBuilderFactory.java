/*
 * Hands out an UploadLogProtoBuilder for an UploadLog instance, or a subclass of it, and returns
 * null for any other entity type.
 */
package com.obvalin.androidprotocol.protobuffer.args.setting;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class UploadLogProtoBuilderFactory  implements ProtoBuilderFactory
{

    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T instance)
    {
        if((instance instanceof UploadLog)){
            return (ProtoBuilder<T>)new UploadLogProtoBuilder((UploadLog) instance);
        }
        return null;
    }

    
}
