/*
 * Converts a SessionKey entity to and from the protobuf wire format: a session id string in field
 * 1, an int64 counter in field 2 and a creation Date in field 3. The Date travels as a fixed64
 * tick count, built on write from UTC milliseconds plus the default time zone offset times 10000
 * and clamped to two bounds, and turned back on read by dividing by 10000 and subtracting the
 * offset. Unrecognised tags go to the entity's unknown-field set and are written after the known
 * fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class SessionKeyProtoBuilder extends ProtoBuilder<SessionKey>
{
    /**
     * -1 means not yet computed; the first computed value is kept for the builder's lifetime.
     */
    private int memoizedSerializedSize = -1;

    public SessionKeyProtoBuilder(SessionKey data)
    {
        super(data);
    }

    /**
     * Tag 10 is length-delimited field 1, 16 is varint field 2 and 25 is fixed64 field 3, each
     * formed as (field << 3) | wire type.
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        int tag;
        while ((tag = input.readTag()) != 0)
        {
            switch (tag)
            {
                default:
                    {
                        data.getUnknownFields().parseUnknownField(tag, input);
                    }
                    break;
                case 10:
                    {
                        data.putSerializationFieldTag(1);
                        data.setSessionId(input.readString());
                    }
                    break;
                case 16:
                    {
                        data.putSerializationFieldTag(2);
                        data.setCounter(input.readInt64());
                    }
                    break;
                case 25:
                    {
                        data.putSerializationFieldTag(3);
                        // Example: 36010000000 ticks give 3601000 ms; in a zone 3600000 ms ahead
                        // the inner offset call looks at 1000 ms, and subtracting that offset
                        // yields 1000 ms UTC.
                        long ticks = input.readFixed64();
                        long ticksDate;
                        // writeTo's upper clamp value is above this threshold, so it lands here
                        // and becomes a fixed instant with no offset applied.
                        if (ticks > 2534022719990000000L)
                        {
                            ticksDate = 253402271999000L;
                        }
                        else if (ticks == -621355968000000000L)
                        {
                            // Exactly writeTo's lower clamp value; it is swapped for another fixed
                            // constant before the division and offset step.
                            ticksDate = -621357696000000000L / 10000L - (TimeZone.getDefault().getOffset(-621357696000000000L / 10000L));
                        }
                        else
                        {
                            ticksDate = ticks / 10000L - (TimeZone.getDefault().getOffset(ticks / 10000L - TimeZone.getDefault().getOffset(ticks / 10000L)));

                        }
                        Date date = new Date(ticksDate);
                        data.setCreateTime(date);
                       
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
        this.getSerializedSize();
        if (data.getSessionId() != null)
        {
            output.writeString(1, data.getSessionId());
        }
        // A zero counter is written only when hasValue(2) reports field 2 as set.
        if (data.getCounter() != 0 || data.hasValue(2))
        {
            output.writeInt64(2, data.getCounter());
        }
        if (data.getCreateTime() != null)
        {
            Date date = data.getCreateTime();
			long ticks = date.getTime();
			// Example: 1000 ms UTC in a zone 3600000 ms ahead becomes 3601000 ms, then 36010000000
			// ticks.
			ticks +=TimeZone.getDefault().getOffset(date.getTime());
			// milliseconds to 100-nanosecond ticks, then clamp to the range
			ticks *= (1000 * 10);
			// fixed64 takes 8 bytes whatever the value, so the clamp affects what is written but
			// not the counted size.
			if (ticks >= 2534022719990000000L)
			{
				ticks = 2534023007999999999L;
			}
			else if (ticks < -621355968000000000L)
			{
				ticks = -621355968000000000L;
			}
            output.writeFixed64(3, ticks);
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize()
    {
        if (this.memoizedSerializedSize == -1)
        {
            long num = 0;
            if (data.getSessionId() != null)
            {
                num += CodedOutputStream.computeStringSize(1, data.getSessionId());
            }
            if (data.getCounter() != 0 || data.hasValue(2))
            {
                num += CodedOutputStream.computeInt64Size(2, data.getCounter());
            }
            if (data.getCreateTime() != null)
            {
                Date date = data.getCreateTime();
                long ticks = date.getTime();
                ticks += TimeZone.getDefault().getOffset(date.getTime());
                // milliseconds to 100-nanosecond ticks, then clamp to the range
                ticks *= (1000 * 10);
                if (ticks >= 2534022719990000000L)
                {
                    ticks = 2534023007999999999L;
                }
                else if (ticks < -621355968000000000L)
                {
                    ticks = -621355968000000000L;
                }
                num += CodedOutputStream.computeFixed64Size(3, ticks);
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
