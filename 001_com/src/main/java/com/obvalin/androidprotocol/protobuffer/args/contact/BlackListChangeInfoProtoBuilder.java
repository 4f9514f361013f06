/*
 * Reads and writes a BlackListChangeInfo entity in protobuf wire format: one int64 field numbered
 * 1, plus any unrecognised fields kept in the entity. parseFrom fills the entity tag by tag from a
 * stream. writeTo emits the known field and then the stored unknown fields. getSerializedSize
 * computes the byte count once and caches it in a field that the write path also relies on.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class BlackListChangeInfoProtoBuilder extends ProtoBuilder<BlackListChangeInfo>
{
    /**
     * Cached byte size; -1 means not yet computed, since a real size is never negative.
     */
    private int memoizedSerializedSize = -1;

    public BlackListChangeInfoProtoBuilder(BlackListChangeInfo model)
    {
        super(model);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return;
                // Tag 8 is field 1 with wire type 0, a varint: 1 << 3 | 0.
                case 8:
                {
                    data.putSerializationFieldTag(1);
                    data.setBlackListVersion(input.readInt64());
                    break;
                }
                default:
                {
                    data.getUnknownFields().parseUnknownField(tag, input);
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!isInitialized())
        {
            throw new RuntimeException("required field is null,so stop write.");
        }

        getSerializedSize();

        // Must match the check in getSerializedSize, or the cached size will disagree with the
        // bytes written.
        if (data.getBlackListVersion() != 0 || data.hasValue(1))
        {
            output.writeInt64(1, data.getBlackListVersion());
        }

        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size == -1)
        {
            size = 0;

            if (data.getBlackListVersion() != 0 || data.hasValue(1))
            {
                size += CodedOutputStream.computeInt64Size(1, data.getBlackListVersion());
            }
            size += data.getUnknownFields().getSerializedSize();

            memoizedSerializedSize = size;
        }
        return size;
    }

    public boolean isInitialized()
    {
        return true;
    }
}
