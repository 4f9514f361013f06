/*
 * Converts a NailGroupMessageNotify to and from the protobuf wire format for fields 1 to 9.
 * parseFrom loops over tags until it gets a tag of 0. For each known tag it records the field
 * number with putSerializationFieldTag before calling the setter, and it passes any other tag to
 * the entity's unknown-field store. writeTo checks isInitialized, fills the size cache, then
 * writes the fields in number order followed by the unknown fields. getSerializedSize applies the
 * same tests so its total matches the written bytes.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class NailGroupMessageNotifyProtoBuilder extends ProtoBuilder<NailGroupMessageNotify>
{
    /**
     * Holds the cached result of getSerializedSize, where -1 means not computed. Once set it is
     * never cleared, so later edits to data do not change the returned size.
     */
    private int memoizedSerializedSize = -1;

    public NailGroupMessageNotifyProtoBuilder(NailGroupMessageNotify data)
    {
        super(data);
    }

    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            // raw tag: (field number << 3) | wire type
            int tag = input.readTag();
            // Cases match the full tag value, so a field number paired with an unexpected wire
            // type goes to default. For example, 74 is field 9 with wire type 2
            // (length-delimited), read as the message id string.
            switch (tag)
            {
            case 0:
                return;
            case 10:
            {
                // A repeated field in the input overwrites the earlier value.
                data.putSerializationFieldTag(1);
                data.setEpid(input.readString());
                continue;
            }
            case 16:
            {
                data.putSerializationFieldTag(2);
                data.setCircleId(input.readInt32());
                continue;
            }
            case 26:
            {
                data.putSerializationFieldTag(3);
                data.setCircleName(input.readString());
                continue;
            }
            case 32:
            {
                data.putSerializationFieldTag(4);
                data.setTime(input.readInt64());
                continue;
            }
            case 42:
            {
                data.putSerializationFieldTag(5);
                data.setCreateMobileNo(input.readString());
                continue;
            }
            case 50:
            {
                data.putSerializationFieldTag(6);
                data.setCreateNickname(input.readString());
                continue;
            }
            case 58:
            {
                data.putSerializationFieldTag(7);
                data.setNailMobileNo(input.readString());
                continue;
            }
            case 66:
            {
                data.putSerializationFieldTag(8);
                data.setNailNickname(input.readString());
                continue;
            }
            case 74:
            {
                data.putSerializationFieldTag(9);
                data.setMessageId(input.readString());
                continue;
            }
            default:
            {
                // Unknown tags are preserved so they can be written back out after the known
                // fields.
                data.getUnknownFields().parseUnknownField(tag, input);
                continue;
            }
            }

        }
    }

    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!isInitialized())
        {
            throw new RuntimeException(
                    "required field is null,so stop write.");
        }
        // Computes and caches the size before writing; the return value is not used.
        getSerializedSize();
        if (data.getEpid() != null)
        {
            output.writeString(1, data.getEpid());
        }
        // Zero ints are omitted unless hasValue(2) is true, which lets an explicit 0 be sent.
        if (data.getCircleId() != 0 || data.hasValue(2))
        {
            output.writeInt32(2, data.getCircleId());
        }
        // Any non-null string is written, even an empty one.
        if (data.getCircleName() != null)
        {
            output.writeString(3, data.getCircleName());
        }
        if (data.getTime() != 0 || data.hasValue(4))
        {
            output.writeInt64(4, data.getTime());
        }
        if (data.getCreateMobileNo() != null)
        {
            output.writeString(5, data.getCreateMobileNo());
        }
        if (data.getCreateNickname() != null)
        {
            output.writeString(6, data.getCreateNickname());
        }
        if (data.getNailMobileNo() != null)
        {
            output.writeString(7, data.getNailMobileNo());
        }
        if (data.getNailNickname() != null)
        {
            output.writeString(8, data.getNailNickname());
        }
        if (data.getMessageId() != null)
        {
            output.writeString(9, data.getMessageId());
        }
        // Unknown fields always come last, after field 9.
        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Returns true for every entity, so the check in writeTo does not throw.
     */
    public boolean isInitialized()
    {
        return true;
    }

    /**
     * Sums the tag-plus-value size of each present field under the same tests writeTo uses. If one
     * of those tests changes, the other must change too, or the cached size will not match the
     * written bytes.
     */
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size != -1)
        {
            return size;
        }
        int t = 0;

        if (data.getEpid() != null)
        {
            t += CodedOutputStream.computeStringSize(1, data.getEpid());
        }
        if (data.getCircleId() != 0 || data.hasValue(2))
        {
            t += CodedOutputStream.computeInt32Size(2, data.getCircleId());
        }
        if (data.getCircleName() != null)
        {
            t += CodedOutputStream.computeStringSize(3, data.getCircleName());
        }
        if (data.getTime() != 0 || data.hasValue(4))
        {
            t += CodedOutputStream.computeInt64Size(4, data.getTime());
        }
        if (data.getCreateMobileNo() != null)
        {
            t += CodedOutputStream.computeStringSize(5, data.getCreateMobileNo());
        }
        if (data.getCreateNickname() != null)
        {
            t += CodedOutputStream.computeStringSize(6, data.getCreateNickname());
        }
        if (data.getNailMobileNo() != null)
        {
            t += CodedOutputStream.computeStringSize(7, data.getNailMobileNo());
        }
        if (data.getNailNickname() != null)
        {
            t += CodedOutputStream.computeStringSize(8, data.getNailNickname());
        }
        if (data.getMessageId() != null)
        {
            t += CodedOutputStream.computeStringSize(9, data.getMessageId());
        }
        // Counts unknown fields preserved during parsing so the total covers everything writeTo
        // emits.
        t += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = t;
        return t;
    }

}
