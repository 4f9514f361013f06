/*
 * Encodes and decodes the grab notification in protobuf wire format, delegating field 5 to a
 * RedBagInfoProtoBuilder. Parsing fills a fresh RedBagInfo through a temporary nested builder and
 * sets it on the entity. Writing and sizing instead use the nested builder made in the
 * constructor. Unknown tags are kept on the entity and appended after the known fields on write.
 */
package com.obvalin.androidprotocol.protobuffer.args.redbag;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class RedBagGrabNotifyProtoBuilder extends
        ProtoBuilder<RedBagGrabNotify>
{
    /**
     * Cached total size, which holds -1 until first computed and is never reset.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Built once, from the entity's RedBagInfo at construction time. When there was none it stays
     * null, and field 5 is then neither written nor counted.
     */
    private RedBagInfoProtoBuilder redBagInfoBuilder = null;

    public RedBagGrabNotifyProtoBuilder(RedBagGrabNotify data)
    {
        super(data);
        // Only the RedBagInfo present now is captured. One set later, including by parseFrom, is
        // not picked up by this builder's write or size methods.
        if (data.getRedbagInfo() != null)
        {
            redBagInfoBuilder = new RedBagInfoProtoBuilder(
                    data.getRedbagInfo());
        }
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Tag values are the field number times 8 plus the wire type. 8 is varint field 1; 18,
            // 26, 34 and 42 are length-delimited fields 2 to 5; 0 stops the loop.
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
                data.setGroupId(input.readInt32());
                continue;
            }
            case 18:
            {
                data.putSerializationFieldTag(2);
                data.setReferBy(input.readString());
                continue;
            }
            case 26:
            {
                data.putSerializationFieldTag(3);
                data.setReferTo(input.readString());
                continue;
            }
            case 34:
            {
                data.putSerializationFieldTag(4);
                data.setAppKey(input.readString());
                continue;
            }
            case 42:
            {
                data.putSerializationFieldTag(5);
                // input.readMessage hands the embedded bytes to the temporary builder, which fills
                // value before value is stored on the entity.
                RedBagInfo value = new RedBagInfo();
                RedBagInfoProtoBuilder tempbuilder = new RedBagInfoProtoBuilder(
                        value);
                input.readMessage(tempbuilder);
                data.setRedbagInfo(value);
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
        // Fills this builder's size cache before any bytes are written; the result itself is not
        // used here.
        getSerializedSize();
        // A zero group id is skipped unless hasValue(1) is set; null strings are skipped.
        if (data.getGroupId() != 0 || data.hasValue(1))
        {
            output.writeInt32(1, data.getGroupId());
        }
        if (data.getReferBy() != null)
        {
            output.writeString(2, data.getReferBy());
        }
        if (data.getReferTo() != null)
        {
            output.writeString(3, data.getReferTo());
        }
        if (data.getAppKey() != null)
        {
            output.writeString(4, data.getAppKey());
        }
        if (redBagInfoBuilder != null)
        {
            output.writeMessage(5, redBagInfoBuilder);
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
            if (data.getGroupId() != 0 || data.hasValue(1))
            {
                size += CodedOutputStream.computeInt32Size(1,
                        data.getGroupId());
            }
            if (data.getReferBy() != null)
            {
                size += CodedOutputStream.computeStringSize(2,
                        data.getReferBy());
            }
            if (data.getReferTo() != null)
            {
                size += CodedOutputStream.computeStringSize(3,
                        data.getReferTo());
            }
            if (data.getAppKey() != null)
            {
                size += CodedOutputStream.computeStringSize(4,
                        data.getAppKey());
            }
            // Uses the same null check as writeTo, so the size agrees with the bytes written.
            if (redBagInfoBuilder != null)
            {
                size += CodedOutputStream.computeMessageSize(5,
                        redBagInfoBuilder);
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
