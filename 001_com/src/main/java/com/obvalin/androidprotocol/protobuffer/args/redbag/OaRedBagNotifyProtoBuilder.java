/*
 * Encodes and decodes a notification with an int activity id (field 1, varint) and a UUID string
 * (field 2) in protobuf wire format. parseFrom records each known field with
 * putSerializationFieldTag and stores unrecognised ones in the entity's unknown fields, which
 * writeTo appends after the known fields. getSerializedSize mirrors writeTo's checks and caches
 * the total.
 */
package com.obvalin.androidprotocol.protobuffer.args.redbag;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class OaRedBagNotifyProtoBuilder extends ProtoBuilder<OaRedBagNotify>
{
    /**
     * Holds -1 until first computed and is never reset afterwards, so later changes to the entity
     * do not alter the returned size.
     */
    private int memoizedSerializedSize = -1;

    public OaRedBagNotifyProtoBuilder(OaRedBagNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint, 18 is field 2 as a length-delimited string, and 0 ends
            // input. The default branch's position in the switch does not affect matching.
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
                data.setActivityId(input.readInt32());
                continue;
            }
            case 18:
            {
                data.putSerializationFieldTag(2);
                data.setUuid(input.readString());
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
        // A zero activity id is omitted unless hasValue(1) is true; a null UUID is omitted.
        if (data.getActivityId() != 0 || data.hasValue(1))
        {
            output.writeInt32(1, data.getActivityId());
        }
        if (data.getUuid() != null)
        {
            output.writeString(2, data.getUuid());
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
            if (data.getActivityId() != 0 || data.hasValue(1))
            {
                size += CodedOutputStream.computeInt32Size(1,
                        data.getActivityId());
            }
            if (data.getUuid() != null)
            {
                size += CodedOutputStream.computeStringSize(2, data.getUuid());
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
