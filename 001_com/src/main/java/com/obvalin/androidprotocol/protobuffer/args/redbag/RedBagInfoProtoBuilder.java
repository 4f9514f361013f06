/*
 * Encodes and decodes RedBagInfo's six string fields in protobuf wire format, either on its own or
 * as the embedded field 5 of a grab notification. parseFrom maps each length-delimited tag to a
 * setter and keeps unknown tags on the entity. writeTo emits the non-null strings in field order,
 * followed by the unknown fields, and getSerializedSize computes and caches the same total. Null
 * strings are omitted, while an empty string is still written as a present field.
 */
package com.obvalin.androidprotocol.protobuffer.args.redbag;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class RedBagInfoProtoBuilder extends ProtoBuilder<RedBagInfo>
{
    /**
     * Holds -1 until first computed and is afterwards returned as is, so the entity should not
     * change after this builder first sizes or writes it.
     */
    private int memoizedSerializedSize = -1;

    public RedBagInfoProtoBuilder(RedBagInfo data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Each string field n arrives as tag n*8+2: 10 is field 1, 18 is field 2, and so on up
            // to 50 for field 6. Tag 0 stops the loop. The same field number with another wire
            // type, such as tag 8, falls to the default branch as unknown.
            switch (tag)
            {
            case 0:
                return;
            default:
            {
                data.getUnknownFields().parseUnknownField(tag, input);
                continue;
            }
            case 10:
            {
                // Marks field 1 as received before storing it; a repeated tag overwrites the
                // earlier value.
                data.putSerializationFieldTag(1);
                data.setTitle(input.readString());
                continue;
            }
            case 18:
            {
                data.putSerializationFieldTag(2);
                data.setAuthor(input.readString());
                continue;
            }
            case 26:
            {
                data.putSerializationFieldTag(3);
                data.setThumb_link(input.readString());
                continue;
            }
            case 34:
            {
                data.putSerializationFieldTag(4);
                data.setOriginal_link(input.readString());
                continue;
            }
            case 42:
            {
                data.putSerializationFieldTag(5);
                data.setSource_link(input.readString());
                continue;
            }
            case 50:
            {
                data.putSerializationFieldTag(6);
                data.setMain_text(input.readString());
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
        // Computes and caches the size before writing; the return value is discarded here.
        getSerializedSize();
        // Fields are written in ascending field order; only null skips a field.
        if (data.getTitle() != null)
        {
            output.writeString(1, data.getTitle());
        }
        if (data.getAuthor() != null)
        {
            output.writeString(2, data.getAuthor());
        }
        if (data.getThumb_link() != null)
        {
            output.writeString(3, data.getThumb_link());
        }
        if (data.getOriginal_link() != null)
        {
            output.writeString(4, data.getOriginal_link());
        }
        if (data.getSource_link() != null)
        {
            output.writeString(5, data.getSource_link());
        }
        if (data.getMain_text() != null)
        {
            output.writeString(6, data.getMain_text());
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
            // Uses the same null checks as writeTo, field by field. Example: a title of "ab" alone
            // counts one tag byte, one length byte and two data bytes, 4 in total.
            if (data.getTitle() != null)
            {
                size += CodedOutputStream.computeStringSize(1, data.getTitle());
            }
            if (data.getAuthor() != null)
            {
                size += CodedOutputStream.computeStringSize(2,
                        data.getAuthor());
            }
            if (data.getThumb_link() != null)
            {
                size += CodedOutputStream.computeStringSize(3,
                        data.getThumb_link());
            }
            if (data.getOriginal_link() != null)
            {
                size += CodedOutputStream.computeStringSize(4,
                        data.getOriginal_link());
            }
            if (data.getSource_link() != null)
            {
                size += CodedOutputStream.computeStringSize(5,
                        data.getSource_link());
            }
            if (data.getMain_text() != null)
            {
                size += CodedOutputStream.computeStringSize(6,
                        data.getMain_text());
            }
            size += data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }
        return size;
    }

    /**
     * Always true, so the exception in writeTo is never thrown.
     */
    public boolean isInitialized()
    {
        return true;
    }
}
