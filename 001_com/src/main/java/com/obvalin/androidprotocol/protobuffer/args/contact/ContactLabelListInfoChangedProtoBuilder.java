/*
 * Reads and writes a ContactLabelListInfoChanged entity in protobuf wire format: field 1 is an
 * int64 contactGroupInfoVersion, and unmatched tags are kept in the entity's unknown fields and
 * written back after it. writeTo fills the size cache through getSerializedSize before emitting
 * bytes, and the two methods share the same presence check.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ContactLabelListInfoChangedProtoBuilder extends ProtoBuilder<ContactLabelListInfoChanged>
{
    /**
     * Cached size; -1 means not computed yet, and once set it is returned as is.
     */
    private int memoizedSerializedSize = -1;

    public ContactLabelListInfoChangedProtoBuilder(ContactLabelListInfoChanged model)
    {
        super(model);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            // readTag returns 0 at end of input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return;
                // Tag 8 = 1 << 3 | 0, a varint; the same field sent length-delimited as tag 10
                // falls to default.
                case 8:
                {
                    data.putSerializationFieldTag(1);
                    data.setContactGroupInfoVersion(input.readInt64());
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

        if (data.getContactGroupInfoVersion() != 0 || data.hasValue(1))
        {
            output.writeInt64(1, data.getContactGroupInfoVersion());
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

            if (data.getContactGroupInfoVersion() != 0 || data.hasValue(1))
            {
                // Example: a version of 300 adds 1 tag byte + 2 varint bytes = 3.
                size += CodedOutputStream.computeInt64Size(1, data.getContactGroupInfoVersion());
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
