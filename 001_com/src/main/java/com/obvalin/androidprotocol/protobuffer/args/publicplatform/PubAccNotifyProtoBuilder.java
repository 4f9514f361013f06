/*
 * Encodes and decodes a notification made of a type string, a timestamp, a UUID string and a
 * detail string, in protobuf wire format. The timestamp travels as a fixed64 tick count, 10000
 * ticks per millisecond, in local wall-clock terms: writeTo adds the default time zone's offset
 * before scaling, and parseFrom divides and then subtracts it. Both directions clamp values at
 * fixed bounds. Unknown tags are kept on the entity and rewritten after the known fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.publicplatform;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class PubAccNotifyProtoBuilder extends ProtoBuilder<PubAccNotify>
{
    /**
     * Holds -1 until first computed and is never reset, so set every field before the first size
     * or write call.
     */
    private int memoizedSerializedSize = -1;

    public PubAccNotifyProtoBuilder(PubAccNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Tags 10, 26 and 34 are fields 1, 3 and 4 as length-delimited strings, and 17 is
            // field 2 as fixed64. Tag 0 ends the loop.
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
                data.putSerializationFieldTag(1);
                data.setType(input.readString());
                continue;
            }
            case 17:
            {
                data.putSerializationFieldTag(2);
                long ticks = input.readFixed64();
                long time;
                // Ticks above the upper bound map to a fixed maximum time, and the exact lower
                // bound maps to its own fixed time. All other values are converted in the last
                // branch.
                if (ticks > 2534022719990000000L)
                    time = 253402271999000L;
                else if (ticks == -621355968000000000L)
                {
                    time = (-621357696000000000L) / 10000
                            - TimeZone.getDefault().getOffset(
                                    (-621357696000000000L) / 10000);
                }
                else
                {
                    // The offset is taken at local millis minus the offset there, which estimates
                    // the UTC instant, so across a daylight-saving change the offset in force at
                    // that instant is used. Example, UTC+8 without DST: ticks 288000000000 give
                    // 28800000 ms, minus 28800000, so Date(0).
                    time = ticks / 10000
                            - TimeZone.getDefault().getOffset(ticks / 10000
                                    - TimeZone.getDefault().getOffset(ticks / 10000));
                }
                Date dt = new Date(time);
                data.setTime(dt);
                continue;
            }
            case 26:
            {
                data.putSerializationFieldTag(3);
                data.setPaUuid(input.readString());
                continue;
            }
            case 34:
            {
                data.putSerializationFieldTag(4);
                data.setDetail(input.readString());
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
        if (data.getType() != null)
        {
            output.writeString(1, data.getType());
        }
        if (data.getTime() != null)
        {
            Date dt = data.getTime();
            // Example: Date(0) in a UTC+8 zone gets an offset of 28800000 ms, so ticks = 28800000
            // * 10000 = 288000000000, which is the input of the read example.
            Long ticks = (dt.getTime() + TimeZone.getDefault().getOffset(
                    dt.getTime()))
                    * 10000;
            // At or above the upper bound a larger fixed maximum is written; below the lower bound
            // the bound itself is written.
            if (ticks >= 2534022719990000000L)
                ticks = 2534023007999999999L;
            else if (ticks < -621355968000000000L)
                ticks = -621355968000000000L;
            output.writeFixed64(2, ticks);
        }
        if (data.getPaUuid() != null)
        {
            output.writeString(3, data.getPaUuid());
        }
        if (data.getDetail() != null)
        {
            output.writeString(4, data.getDetail());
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
            if (data.getType() != null)
            {
                size += CodedOutputStream.computeStringSize(1, data.getType());
            }
            if (data.getTime() != null)
            {
                Date dt = data.getTime();
                // Repeats writeTo's tick arithmetic step for step, so both methods handle the
                // field alike.
                Long ticks = (dt.getTime() + TimeZone.getDefault().getOffset(
                        dt.getTime()))
                        * 10000;
                if (ticks >= 2534022719990000000L)
                    ticks = 2534023007999999999L;
                else if (ticks < -621355968000000000L)
                    ticks = -621355968000000000L;
                size += CodedOutputStream.computeFixed64Size(2, ticks);
            }
            if (data.getPaUuid() != null)
            {
                size += CodedOutputStream.computeStringSize(3, data.getPaUuid());
            }
            if (data.getDetail() != null)
            {
                size += CodedOutputStream.computeStringSize(4, data.getDetail());
            }
            size += data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }
        return size;
    }

    /**
     * Always true: no field is required, so writeTo never throws here.
     */
    public boolean isInitialized()
    {
        return true;
    }
}
