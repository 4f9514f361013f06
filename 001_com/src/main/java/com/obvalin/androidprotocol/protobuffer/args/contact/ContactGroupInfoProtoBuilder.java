/*
 * Reads and writes a ContactGroupInfo entity in protobuf wire format: an int32 id as field 1 and a
 * string name as field 2, plus unrecognised fields kept in the entity. parseFrom loops over tags
 * until a zero tag. writeTo emits the fields in ascending number order and then the unknown
 * fields. getSerializedSize caches its first result in memoizedSerializedSize.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ContactGroupInfoProtoBuilder extends ProtoBuilder<ContactGroupInfo>
{
    private int memoizedSerializedSize = -1;

    public ContactGroupInfoProtoBuilder(ContactGroupInfo model)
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
                case 8:
                {
                    data.putSerializationFieldTag(1);
                    data.setId(input.readInt32());
                    break;
                }
                // Tag 18 is field 2 with wire type 2, length-delimited: 2 << 3 | 2.
                case 18:
                {
                    data.putSerializationFieldTag(2);
                    data.setName(input.readString());
                    break;
                }
                // Any other tag, including field 1 or 2 sent with an unexpected wire type, is kept
                // as an unknown field and written back later.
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

        if (data.getId() != 0 || data.hasValue(1))
        {
            output.writeInt32(1, data.getId());
        }


        // An empty name is non-null and is still written, costing two bytes: one tag byte and a
        // zero length byte.
        if (data.getName() != null)
        {
            output.writeString(2, data.getName());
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

            if (data.getId() != 0 || data.hasValue(1))
            {
                size += CodedOutputStream.computeInt32Size(1, data.getId());
            }


            if (data.getName() != null)
            {
                size += CodedOutputStream.computeStringSize(2, data.getName());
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
