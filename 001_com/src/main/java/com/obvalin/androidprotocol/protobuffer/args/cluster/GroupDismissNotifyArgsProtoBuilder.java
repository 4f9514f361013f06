/*
 * Encodes and decodes GroupDismissNotifyArgs in protobuf wire format, operating on the entity
 * supplied to the constructor. parseFrom routes each tag to a setter after recording its field
 * number. writeTo and getSerializedSize share presence rules for the four string fields and the
 * two int fields, clientType and opType, and both finish with the unknown fields stored on the
 * entity.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupDismissNotifyArgsProtoBuilder extends ProtoBuilder<GroupDismissNotifyArgs>
{

    public GroupDismissNotifyArgsProtoBuilder(GroupDismissNotifyArgs data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        int tag;
        // The varint fields here are 3 and 6, giving tags 24 (3 << 3) and 48 (6 << 3), while
        // strings use wire type 2, for example 34 = (4 << 3) | 2; a tag of 0 ends the loop.
        while ((tag = input.readTag()) != 0)
        {
            switch (tag)
            {
                case 10:
                    data.putSerializationFieldTag(1);
                    data.setGroupId(input.readString());
                    break;
                case 18:
                    data.putSerializationFieldTag(2);
                    data.setReferBy(input.readString());
                    break;
                case 24:
                    data.putSerializationFieldTag(3);
                    data.setClientType(input.readInt32());
                    break;
                case 34:
                    data.putSerializationFieldTag(4);
                    data.setReferByName(input.readString());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setSubject(input.readString());
                    break;
                case 48:
                    data.putSerializationFieldTag(6);
                    data.setOpType(input.readInt32());
                    break;
                default:
                    // Unmatched tags, including a known field number sent with another wire type,
                    // fall to the entity's unknown-field store.
                    data.getUnknownFields().parseUnknownField(tag, input);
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
        // Fills memoizedSerializedSize before any bytes are written.
        getSerializedSize();
        if (data.getGroupId() != null)
        {
            output.writeString(1, data.getGroupId());
        }
        if (data.getReferBy() != null)
        {
            output.writeString(2, data.getReferBy());
        }
        // For the int fields a 0 is written only when hasValue reports the field; non-zero
        // clientType or opType values always go out.
        if (data.getClientType() != 0 || data.hasValue(3))
        {
            output.writeInt32(3, data.getClientType());
        }
        if (data.getReferByName() != null)
        {
            output.writeString(4, data.getReferByName());
        }
        if (data.getSubject() != null)
        {
            output.writeString(5, data.getSubject());
        }
        if (data.getOpType() != 0 || data.hasValue(6))
        {
            output.writeInt32(6, data.getOpType());
        }
        this.data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        // Any cached value other than -1 is returned at once, so setters called after the first
        // computation do not change it.
        if (size != -1)
            return size;
        size = 0;
        if (data.getGroupId() != null)
        {
            // String sizes follow tag + length varint + UTF-8 bytes, so a 10-byte group id under
            // field 1 adds 1 + 1 + 10 = 12.
            size += CodedOutputStream.computeStringSize(1, data.getGroupId());
        }
        if (data.getReferBy() != null)
        {
            size += CodedOutputStream.computeStringSize(2, data.getReferBy());
        }
        if (data.getClientType() != 0 || data.hasValue(3))
        {
            size += CodedOutputStream.computeInt32Size(3, data.getClientType());
        }
        if (data.getReferByName() != null)
        {
            size += CodedOutputStream.computeStringSize(4, data.getReferByName());
        }
        if (data.getSubject() != null)
        {
            size += CodedOutputStream.computeStringSize(5, data.getSubject());
        }
        if (data.getOpType() != 0 || data.hasValue(6))
        {
            // Uses the same condition as writeTo, so a field counted here is always a field
            // written there.
            size += CodedOutputStream.computeInt32Size(6, data.getOpType());
        }
        size += this.data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public boolean isInitialized()
    {
        // Returns true for every entity, so the check at the start of writeTo never throws.
        return true;
    }

    private int memoizedSerializedSize = -1;
}
