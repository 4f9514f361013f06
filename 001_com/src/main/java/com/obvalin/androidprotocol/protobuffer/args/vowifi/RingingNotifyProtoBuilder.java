/*
 * Encodes and decodes a RingingNotify with two protobuf fields: a session id string (field 1) and
 * an int64 participant number (field 2). parseFrom reads tags until tag 0 and routes unknown tags
 * to the entity's unknown-field set, which writeTo appends after the known fields. writeTo first
 * fills the size cache through getSerializedSize, and both methods follow the same presence rules.
 */
package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class RingingNotifyProtoBuilder extends ProtoBuilder<RingingNotify>
{

    public RingingNotifyProtoBuilder(RingingNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            // Tag 10 is field 1 with wire type 2 (10 = 1 * 8 + 2); tag 16 is field 2 with wire
            // type 0 (16 = 2 * 8 + 0); tag 0 ends the input.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return;
                case 10:
                    data.putSerializationFieldTag(1);
                    data.setSessionId(input.readString());
                    break;
                case 16:
                    data.putSerializationFieldTag(2);
                    data.setParticipantTel(input.readInt64());
                    break;
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    /**
     * Size cache, -1 until first computed; later calls return it even if data has changed since.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!isInitialized())
        {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // Fills the size cache before writing; the returned value is not used here.
        getSerializedSize();
        if (data.getSessionId() != null)
        {
            output.writeString(1, data.getSessionId());
        }
        // A zero number is written only when hasValue(2) holds; a null session id is skipped.
        if (data.getParticipantTel() != 0L
                || data.hasValue(2))
        {
            output.writeInt64(2, data.getParticipantTel());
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
        if (data.getSessionId() != null)
        {
            size += CodedOutputStream.computeStringSize(1, data.getSessionId());
        }
        // Keeps the same conditions as writeTo, so the cached size matches the bytes written.
        if (data.getParticipantTel() != 0L
                || data.hasValue(2))
        {
            size += CodedOutputStream.computeInt64Size(2,
                    data.getParticipantTel());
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
