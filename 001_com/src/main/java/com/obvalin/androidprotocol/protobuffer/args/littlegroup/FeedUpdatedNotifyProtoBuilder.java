/*
 * Converts a FeedUpdatedNotify to and from the protobuf wire format for six fields numbered 1 to
 * 6. parseFrom reads tags until it gets a tag of 0. It records each known field number with
 * putSerializationFieldTag, stores the value through its setter, and hands any other tag to the
 * entity's unknown-field store. writeTo and getSerializedSize use the same presence test per
 * field, in the same order, and both handle unknown fields last.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class FeedUpdatedNotifyProtoBuilder extends ProtoBuilder<FeedUpdatedNotify>
{
    /**
     * Holds the cached total from getSerializedSize, where -1 means not yet computed. It is set
     * once and never reset, so changing data after the first size call leaves the old total in
     * place.
     */
    private int memoizedSerializedSize = -1;

    public FeedUpdatedNotifyProtoBuilder(FeedUpdatedNotify data)
    {
        super(data);
    }

    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            // raw tag: (field number << 3) | wire type
            int tag = input.readTag();
            // Each case matches a whole tag, so a known field number sent with another wire type
            // falls to default. For example, 24 is field 3 with wire type 0 (varint), read as the
            // int64 feed id.
            switch (tag)
            {
            case 0:
                return;
            case 10:
            {
                // If a field repeats in the input, the later value replaces the earlier one
                // through the setter.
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
            case 24:
            {
                data.putSerializationFieldTag(3);
                data.setFeedId(input.readInt64());
                continue;
            }
            case 34:
            {
                data.putSerializationFieldTag(4);
                data.setMobileNo(input.readString());
                continue;
            }
            case 40:
            {
                data.putSerializationFieldTag(5);
                data.setTime(input.readInt64());
                continue;
            }
            case 50:
            {
                data.putSerializationFieldTag(6);
                data.setUserNickname(input.readString());
                continue;
            }
            default:
            {
                // Unrecognised tags are kept, not skipped, so writeTo can emit them again after
                // the known fields.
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
        // Fills the size cache before any bytes are written; the returned value is not used here.
        getSerializedSize();
        // Strings are written whenever they are non-null, including the empty string.
        if (data.getEpid() != null)
        {
            output.writeString(1, data.getEpid());
        }
        // A zero int is written only when hasValue(2) is true, so an explicit 0 can be sent while
        // an unset field is left out.
        if (data.getCircleId() != 0 || data.hasValue(2))
        {
            output.writeInt32(2, data.getCircleId());
        }
        if (data.getFeedId() != 0 || data.hasValue(3))
        {
            output.writeInt64(3, data.getFeedId());
        }
        if (data.getMobileNo() != null)
        {
            output.writeString(4, data.getMobileNo());
        }
        if (data.getTime() != 0 || data.hasValue(5))
        {
            output.writeInt64(5, data.getTime());
        }
        if (data.getUserNickname() != null)
        {
            output.writeString(6, data.getUserNickname());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    public boolean isInitialized()
    {
        return true;
    }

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
        if (data.getFeedId() != 0 || data.hasValue(3))
        {
            t += CodedOutputStream.computeInt64Size(3, data.getFeedId());
        }
        if (data.getMobileNo() != null)
        {
            t += CodedOutputStream.computeStringSize(4, data.getMobileNo());
        }
        if (data.getTime() != 0 || data.hasValue(5))
        {
            t += CodedOutputStream.computeInt64Size(5, data.getTime());
        }
        if (data.getUserNickname() != null)
        {
            t += CodedOutputStream.computeStringSize(6, data.getUserNickname());
        }

        t += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = t;
        return t;
    }

}
