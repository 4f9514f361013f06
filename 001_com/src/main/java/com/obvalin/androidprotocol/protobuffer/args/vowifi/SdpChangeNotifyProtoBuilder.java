/*
 * Encodes and decodes an SdpChangeNotify holding two string fields, session id (field 1) and sdp
 * (field 2). parseFrom reads tags until tag 0 and keeps unrecognized ones in the entity's
 * unknown-field set. writeTo fills the size cache through getSerializedSize, writes each non-null
 * string, then appends the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class SdpChangeNotifyProtoBuilder extends ProtoBuilder<SdpChangeNotify>
{

    public SdpChangeNotifyProtoBuilder(SdpChangeNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            // Both known tags are length-delimited: 10 = 1 * 8 + 2 and 18 = 2 * 8 + 2. Tag 0 ends
            // the loop.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return;
                case 10:
                    data.putSerializationFieldTag(1);
                    data.setSessionId(input.readString());
                    break;
                case 18:
                    data.putSerializationFieldTag(2);
                    data.setSdp(input.readString());
                    break;
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    /**
     * Size cache, -1 until first computed; once set, it is returned unchanged even if data is
     * modified later.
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
        if (data.getSdp() != null)
        {
            output.writeString(2, data.getSdp());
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
        // Null strings add nothing, matching the fields writeTo skips.
        if (data.getSessionId() != null)
        {
            size += CodedOutputStream.computeStringSize(1, data.getSessionId());
        }
        if (data.getSdp() != null)
        {
            size += CodedOutputStream.computeStringSize(2, data.getSdp());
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
