/*
 * Serializes and parses the profile version entity in protobuf wire format. parseFrom reads tags
 * until tag 0, storing field 1 and keeping any other field in the entity's unknown-field set.
 * writeTo emits field 1 and then those unknown fields. getSerializedSize counts the same fields
 * under the same conditions, so the cached size matches the bytes written.
 */
package com.obvalin.androidprotocol.protobuffer.args.personal;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class BNProfileInfoChangedReqArgsProtoBuilder extends
        ProtoBuilder<BNProfileInfoChangedReqArgs>
{
    /**
     * Cached encoded size, where -1 means not yet computed. Once filled it is never reset, so the
     * entity should be complete before the first size or write call.
     */
    private int memoizedSerializedSize = -1;

    public BNProfileInfoChangedReqArgsProtoBuilder(
            BNProfileInfoChangedReqArgs data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // A tag is the field number times 8 plus the wire type, so 8 is field 1 as a varint.
            // Tag 0 ends the loop.
            switch (tag)
            {
            case 0:
                return;
            default:
            {
                data.getUnknownFields().parseUnknownField(tag, input);
                continue;
            }
            case 8:
            {
                data.putSerializationFieldTag(1);
                data.setProfileInfoVersion(input.readInt64());
                continue;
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
        // A zero version is skipped unless hasValue(1) reports the field as set.
        if (data.getProfileInfoVersion() != 0 || data.hasValue(1))
        {
            output.writeInt64(1, data.getProfileInfoVersion());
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
            if (data.getProfileInfoVersion() != 0 || data.hasValue(1))
            {
                size += CodedOutputStream.computeInt64Size(1,
                        data.getProfileInfoVersion());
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
