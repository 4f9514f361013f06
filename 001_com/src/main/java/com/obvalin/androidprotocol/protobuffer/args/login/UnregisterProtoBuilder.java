/*
 * Converts an Unregister entity to and from the protobuf wire format, with two int32 fields
 * numbered 1 and 2 and four strings numbered 3 to 6. parseFrom reads tags until readTag returns 0,
 * marks each recognised field present on the entity before storing it, and sends any other tag to
 * the entity's unknown-field set. writeTo fills the size cache, then writes the fields in number
 * order and appends the unknown fields; getSerializedSize applies the same conditions and caches
 * the total.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class UnregisterProtoBuilder extends ProtoBuilder<Unregister> 
{

    /**
     * -1 until first computed, then reused for every later call.
     */
    private int memoizedSerializedSize = -1;

    public UnregisterProtoBuilder(Unregister data)
    {
        super(data);
    }

    /**
     * Tags 8 and 16 are varint fields 1 and 2; 26, 34, 42 and 50 are length-delimited fields 3 to
     * 6. A field that appears twice keeps the last value read.
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        int tag;
        while ((tag = input.readTag()) != 0)
        {
            switch (tag)
            {
                // Listed before the cases, but Java dispatches on the labels regardless of order;
                // a known field number with an unexpected wire type also ends up here.
                default:
                    {
                        data.getUnknownFields().parseUnknownField(tag, input);
                    }
                    break;
                case 8:
                    {
                        data.putSerializationFieldTag(1);
                        data.setType(input.readInt32());
                    }
                    break;
                case 16:
                    {
                        data.putSerializationFieldTag(2);
                        data.setClientType(input.readInt32());
                    }
                    break;
                case 26:
                    {
                        data.putSerializationFieldTag(3);
                        data.setClientVersion(input.readString());
                    }
                    break;
                case 34:
                    {
                        data.putSerializationFieldTag(4);
                        data.setClientModel(input.readString());
                    }
                    break;
                case 42:
                    {
                        data.putSerializationFieldTag(5);
                        data.setReason(input.readString());
                    }
                    break;
                case 50:
                    {
                        data.putSerializationFieldTag(6);
                        data.setLink(input.readString());
                    }
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException 
    {
        if (!this.isInitialized())
            throw new  RuntimeException("required field is null,so stop write.");
        getSerializedSize();
        // An int32 of zero is written only when hasValue reports that field as set; non-zero
        // values are always written.
        if (data.getType() != 0 || data.hasValue(1))
        {
            output.writeInt32(1, data.getType());
        }
        if (data.getClientType() != 0 || data.hasValue(2))
        {
            output.writeInt32(2, data.getClientType());
        }
        // Strings are skipped only when null, so an empty string still produces field bytes.
        if (data.getClientVersion() != null)
        {
            output.writeString(3, data.getClientVersion());
        }
        if (data.getClientModel() != null)
        {
            output.writeString(4, data.getClientModel());
        }
        if (data.getReason() != null)
        {
            output.writeString(5, data.getReason());
        }
        if (data.getLink() != null)
        {
            output.writeString(6, data.getLink());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Must mirror writeTo's conditions so the cached size matches the bytes written; the sum is
     * kept in a long and narrowed to int when stored.
     */
    @Override
    public int getSerializedSize()
    {
        if (this.memoizedSerializedSize == -1)
        {
            long num = 0;
            if (data.getType() != 0 || data.hasValue(1))
            {
                num += CodedOutputStream.computeInt32Size(1, data.getType());
            }
            if (data.getClientType() != 0 || data.hasValue(2))
            {
                num += CodedOutputStream.computeInt32Size(2, data.getClientType());
            }
            if (data.getClientVersion() != null)
            {
                num += CodedOutputStream.computeStringSize(3, data.getClientVersion());
            }
            if (data.getClientModel() != null)
            {
                num += CodedOutputStream.computeStringSize(4, data.getClientModel());
            }
            if (data.getReason() != null)
            {
                num += CodedOutputStream.computeStringSize(5, data.getReason());
            }
            if (data.getLink() != null)
            {
                num += CodedOutputStream.computeStringSize(6, data.getLink());
            }
            num += data.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = (int)num;
        }
        return this.memoizedSerializedSize;
    }

    /**
     * Returns true unconditionally, so writeTo's check does not throw here.
     */
    public boolean isInitialized()
    {
        return true;
    }
}
