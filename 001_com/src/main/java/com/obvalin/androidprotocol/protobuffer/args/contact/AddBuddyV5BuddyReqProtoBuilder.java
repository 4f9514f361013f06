/*
 * Serializes and parses AddBuddyV5BuddyReq in protobuf-style wire format. parseFrom loops over
 * tags until it reads 0, sets the matching entity field and marks the field number through
 * putSerializationFieldTag; tags it does not know go to the entity's unknown-field set. writeTo
 * first calls getSerializedSize, which computes the size once and caches it. It then writes fields
 * 1 to 6 in order, skipping null strings and a zero exposeMobileNo that is not marked, and finally
 * writes back the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class AddBuddyV5BuddyReqProtoBuilder extends ProtoBuilder<AddBuddyV5BuddyReq>
{
    /**
     * Holds -1 until the first size computation; after that the cached value is returned even if
     * the entity has changed since.
     */
    private int memoizedSerializedSize = -1;

    public AddBuddyV5BuddyReqProtoBuilder(AddBuddyV5BuddyReq data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        boolean done = false;
        while (!done)
        {
            // Tag values are field number * 8 + wire type: 10, 18, 26, 34 and 50 are
            // length-delimited strings for fields 1, 2, 3, 4 and 6, and 40 is the varint for field
            // 5.
            int tag = input.readTag();
            switch (tag)
            {
                // Tag 0 ends the loop; no field uses number 0.
                case 0:
                    done = true;
                    break;
                case 10:
                {
                    data.putSerializationFieldTag(1);
                    data.setUri(input.readString());
                    break;
                }
                case 18:
                {
                    data.putSerializationFieldTag(2);
                    data.setLocalName(input.readString());
                    break;
                }
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    data.setBuddyLists(input.readString());
                    break;
                }
                case 34:
                {
                    data.putSerializationFieldTag(4);
                    data.setDesc(input.readString());
                    break;
                }
                case 40:
                {
                    data.putSerializationFieldTag(5);
                    data.setExposeMobileNo(input.readInt32());
                    break;
                }
                case 50:{
                	data.putSerializationFieldTag(6);
                	data.setAddBuddyPhrase(input.readString());
                	break;
                }
                // Storing unrecognized tags lets writeTo emit them again, so fields this class has
                // no member for survive a read followed by a write.
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws IOException
    {
        if (isInitialized())
        {
            getSerializedSize();
            if (data.getUri() != null)
            {
                output.writeString(1, data.getUri());
            }
            if (data.getLocalName() != null)
            {
                output.writeString(2, data.getLocalName());
            }
            if (data.getBuddyLists() != null)
            {
                output.writeString(3, data.getBuddyLists());
            }
            if (data.getDesc() != null)
            {
                output.writeString(4, data.getDesc());
            }
            // An int cannot be null, so a zero is written only when hasValue(5) reports the field;
            // any nonzero value is always written.
            if (data.getExposeMobileNo() != 0 || data.hasValue(5))
            {
                output.writeInt32(5, data.getExposeMobileNo());
            }
            if(data.getAddBuddyPhrase() != null)
            {
                output.writeString(6, data.getAddBuddyPhrase());
            }
            data.getUnknownFields().writeUnknownField(output);
        }
        else
        {
            throw new RuntimeException("required field is null,so stop write.");
        }
    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size == -1)
        {
            size = 0;
            if (data.getUri() != null)
            {
                size += CodedOutputStream.computeStringSize(1, data.getUri());
            }
            if (data.getLocalName() != null)
            {
                size += CodedOutputStream.computeStringSize(2, data.getLocalName());
            }
            if (data.getBuddyLists() != null)
            {
                size += CodedOutputStream.computeStringSize(3, data.getBuddyLists());
            }
            if (data.getDesc() != null)
            {
                size += CodedOutputStream.computeStringSize(4, data.getDesc());
            }
            // These presence tests must match those in writeTo one for one, or the cached size
            // would disagree with the bytes actually written.
            if (data.getExposeMobileNo() != 0 || data.hasValue(5))
            {
                size += CodedOutputStream.computeInt32Size(5, data.getExposeMobileNo());
            }
            if(data.getAddBuddyPhrase() != null)
            {
                size += CodedOutputStream.computeStringSize(6, data.getAddBuddyPhrase());
            }
            size += data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }
        return size;
    }

    /**
     * No field is treated as required; writeTo checks this before writing anything.
     */
    public boolean isInitialized()
    {
        return true;
    }

}
