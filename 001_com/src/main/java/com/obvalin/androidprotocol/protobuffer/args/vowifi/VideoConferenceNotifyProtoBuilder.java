/*
 * Encodes and decodes a VideoConferenceNotify with an int32 type (field 1) and a string content
 * (field 2). parseFrom reads tags until tag 0 and stores unrecognized ones in the entity's
 * unknown-field set. writeTo fills the size cache via getSerializedSize, writes the known fields,
 * then the unknown ones.
 */
package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class VideoConferenceNotifyProtoBuilder extends
        ProtoBuilder<VideoConferenceNotify>
{

    public VideoConferenceNotifyProtoBuilder(VideoConferenceNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            // Tag 8 is field 1 as a varint (1 * 8 + 0); tag 18 is field 2 length-delimited (2 * 8
            // + 2); tag 0 ends the input.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return;
                case 8:
                    data.putSerializationFieldTag(1);
                    data.setType(input.readInt32());
                    break;
                case 18:
                    data.putSerializationFieldTag(2);
                    data.setContent(input.readString());
                    break;
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    /**
     * Caches the size, with -1 meaning not yet computed; a set value is returned even after data
     * changes.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!isInitialized())
        {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        // A type of 0 is written only when hasValue(1) holds; null content is skipped.
        if (data.getType() != 0
                || data.hasValue(1))
        {
            output.writeInt32(1, data.getType());
        }
        if (data.getContent() != null)
        {
            output.writeString(2, data.getContent());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize()
    {
        if (memoizedSerializedSize != -1)
        {
            return memoizedSerializedSize;
        }
        int size = 0;
        // These conditions mirror writeTo, so the cached size matches the bytes it writes.
        if (data.getType() != 0
                || data.hasValue(1))
        {
            size += CodedOutputStream.computeInt32Size(1, data.getType());
        }
        if (data.getContent() != null)
        {
            size += CodedOutputStream.computeStringSize(2, data.getContent());
        }
        size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public boolean isInitialized()
    {
        return true;
    }
}
