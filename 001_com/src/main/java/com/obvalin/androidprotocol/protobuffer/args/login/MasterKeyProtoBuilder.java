/*
 * Converts a MasterKey entity to and from the protobuf wire format. parseFrom reads tags until
 * readTag returns 0 and stores each recognised field on the entity, routing every other tag to its
 * unknown-field set. writeTo emits the present fields in field-number order followed by those
 * unknown fields, and getSerializedSize computes the same byte count once and caches it. Field 6
 * carries a Date as a fixed64 count of 100-nanosecond ticks shifted by the default time zone
 * offset; it is clamped on write and mapped back to UTC milliseconds on read.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class MasterKeyProtoBuilder extends ProtoBuilder<MasterKey>
{
    /**
     * Cached result of getSerializedSize, with -1 meaning not yet computed; it is only assigned
     * while still -1, so changes made to the entity after the first size call are not reflected.
     */
    private int memoizedSerializedSize = -1;

    public MasterKeyProtoBuilder(MasterKey data)
    {
        super(data);
    }

    /**
     * Each tag packs field number and wire type as (field << 3) | type: 10, 26 and 34 are
     * length-delimited fields 1, 3 and 4, 16 and 40 are varint fields 2 and 5, and 49 is fixed64
     * field 6. A field that appears twice keeps the last value read.
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        int tag;
        while ((tag = input.readTag()) != 0)
        {
            switch (tag)
            {
                // Listed first, but Java matches case labels wherever they appear; a known field
                // number arriving with an unexpected wire type also lands here.
                default:
                    {
                        data.getUnknownFields().parseUnknownField(tag, input);
                    }
                    break;
                case 10:
                    {
                        // Marks field 1 as present on the entity before storing the value; every
                        // case below follows the same order.
                        data.putSerializationFieldTag(1);
                        data.setDeviceId(input.readString());
                    }
                    break;
                case 16:
                    {
                        data.putSerializationFieldTag(2);
                        data.setMobileNum(input.readInt64());
                    }
                    break;
                case 26:
                    {
                        data.putSerializationFieldTag(3);
                        data.setAesSeed(input.readString());
                    }
                    break;
                case 34:
                    {
                        data.putSerializationFieldTag(4);
                        data.setAesVi(input.readString());
                    }
                    break;
                case 40:
                    {
                        data.putSerializationFieldTag(5);
                        data.setDuration(input.readInt32());
                    }
                    break;
                case 49:
                    {

                        data.putSerializationFieldTag(6);
                        // Undoes writeTo: ticks / 10000 gives milliseconds, then the default zone
                        // offset at the original instant is subtracted. Example: 36010000000 ticks ->
                        // 3601000 ms, minus a 3600000 ms offset -> 1000 ms.
                        long ticks = input.readFixed64();
                        long ticksDate;
                        // writeTo's upper clamp value is larger than this threshold, so it arrives
                        // here and becomes a fixed millisecond instant with no offset adjustment.
                        if (ticks > 2534022719990000000L)
                        {
                            ticksDate = 253402271999000L;
                        }
                        else if (ticks == -621355968000000000L)
                        {
                            // Exactly the lower clamp value from writeTo: it is replaced by a
                            // different fixed constant before the division and offset step instead
                            // of being converted directly.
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
            throw new RuntimeException("required field is null,so stop write.");

        // The returned size is discarded; the call only fills memoizedSerializedSize before any
        // bytes are written.
        this.getSerializedSize();
        if (data.getDeviceId() != null)
        {
            output.writeString(1, data.getDeviceId());
        }
        // A zero is written only when hasValue(2) reports field 2 as set, while any non-zero
        // number is always written; strings are skipped only when null, so an empty string still
        // produces bytes.
        if (data.getMobileNum() != 0 || data.hasValue(2))
        {
            output.writeInt64(2, data.getMobileNum());
        }
        if (data.getAesSeed() != null)
        {
            output.writeString(3, data.getAesSeed());
        }
        if (data.getAesVi() != null)
        {
            output.writeString(4, data.getAesVi());
        }
        if (data.getDuration() != 0 || data.hasValue(5))
        {
            output.writeInt32(5, data.getDuration());
        }
        if (data.getCreateTime() != null)
        {
            Date date = data.getCreateTime();
            long ticks = date.getTime();
            // Example: 1000 ms UTC in a zone 3600000 ms ahead becomes 3601000 ms here and
            // 36010000000 ticks after scaling.
            ticks +=TimeZone.getDefault().getOffset(date.getTime());
            // milliseconds to 100-nanosecond ticks, then clamp to the range
            ticks *= (1000 * 10);
            // fixed64 always takes 8 bytes plus the tag, so this clamp changes the value written
            // but not the size that getSerializedSize counts with its identical copy.
            if (ticks >= 2534022719990000000L)
            {
                ticks = 2534023007999999999L;
            }
            else if (ticks < -621355968000000000L)
            {
                ticks = -621355968000000000L;
            }

            output.writeFixed64(6, ticks);
        }
        // Unknown fields collected by parseFrom are appended after all known fields.
        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Applies exactly the conditions writeTo uses, field by field, so the cached total matches the
     * bytes written; the sum is kept in a long and narrowed to int when stored.
     */
    @Override
    public int getSerializedSize()
    {
        if (this.memoizedSerializedSize == -1)
        {
            long num = 0L;
            if (data.getDeviceId() != null)
            {
                num += CodedOutputStream.computeStringSize(1, data.getDeviceId());
            }

            if (data.getMobileNum() != 0 || data.hasValue(2))
            {
                num += CodedOutputStream.computeInt64Size(2, data.getMobileNum());
            }

            if (data.getAesSeed() != null)
            {
                num += CodedOutputStream.computeStringSize(3, data.getAesSeed());
            }

            if (data.getAesVi() != null)
            {
                num += CodedOutputStream.computeStringSize(4, data.getAesVi());
            }

            if (data.getDuration() != 0 || data.hasValue(5))
            {
                num += CodedOutputStream.computeInt32Size(5, data.getDuration());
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
                num += CodedOutputStream.computeFixed64Size(6, ticks);
            }
            num += data.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = (int) num;
        }
        return this.memoizedSerializedSize;
    }

    /**
     * Returns true unconditionally, so the check at the start of writeTo does not throw here.
     */
    public boolean isInitialized()
    {
        return true;
    }
}
