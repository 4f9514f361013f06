/*
 * Encodes and decodes an OfflineInviteNotify as protobuf fields 1 to 8. The session, the two
 * names, the conference address and the sdp are strings, the two phone fields are int64 values,
 * and the invite time is a fixed64 tick count. parseFrom reads tags until it sees tag 0 and sends
 * unrecognized tags to the entity's unknown-field set, which writeTo appends after the known
 * fields. writeTo first fills the size cache through getSerializedSize. Both methods use the same
 * presence rules and the same time conversion, which shifts the Date by the default zone's offset
 * and scales milliseconds by 10000.
 */
package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class OfflineInviteNotifyProtoBuilder extends ProtoBuilder<OfflineInviteNotify>
{

    public OfflineInviteNotifyProtoBuilder(OfflineInviteNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        while (true)
        {
            // Each tag packs field number and wire type as number * 8 + type: 10 is field 1
            // length-delimited, 16 is field 2 varint, and 65 is field 8 fixed 64-bit.
            int tag = input.readTag();
            switch (tag)
            {
                // Tag 0 is not a valid field key, so it marks the end of input and stops the loop.
                case 0:
                    return;
                case 10:
                    // Each case passes the field number to putSerializationFieldTag before calling
                    // the setter.
                    data.putSerializationFieldTag(1);
                    data.setSessionId(input.readString());
                    break;
                case 16:
                    data.putSerializationFieldTag(2);
                    data.setOriginatorTel(input.readInt64());
                    break;
                case 24:
                    data.putSerializationFieldTag(3);
                    data.setParticipantTel(input.readInt64());
                    break;
                case 34:
                    data.putSerializationFieldTag(4);
                    data.setOriginatorName(input.readString());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setParticipantName(input.readString());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setConferenceAddress(input.readString());
                    break;
                case 58:
                    data.putSerializationFieldTag(7);
                    data.setSdp(input.readString());
                    break;
                case 65:
                {
                    data.putSerializationFieldTag(8);
                    long ticks = input.readFixed64();
                    long dateTime;
                    // Ticks run at 10000 per millisecond. A value above the upper bound becomes a
                    // fixed millisecond cap with no zone conversion: writeTo's clamped
                    // 2534023007999999999 lands here and reads back as 253402271999000.
                    if(ticks > 2534022719990000000L)
                    {
                    	dateTime = 253402271999000L;
                    }
                    else if(ticks == -621355968000000000L)
                    {
                    	dateTime = localToUtcMillis(-621357696000000000L / 10000L);
                    }
                    else
                    {
                    	// Example: 36010000000 ticks give 3601000 local ms, which in a zone at
                    	// +3600000 ms becomes the Date at 1000 ms.
                    	dateTime = localToUtcMillis(ticks / 10000L);
                    }
                    Date inviteTime = new Date(dateTime);
                    data.setInviteTime(inviteTime);
                }
                    break;
                // Unrecognized tags are kept in the unknown-field set so that writeTo can emit
                // them again.
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    /**
     * Caches getSerializedSize, with -1 meaning not yet computed. Once set, it is returned on
     * every later call, so the size reflects the data as it stood at the first call.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!isInitialized())
        {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // Fills the size cache before any bytes are written; the returned value is not used here.
        getSerializedSize();
        if (data.getSessionId() != null)
        {
            output.writeString(1, data.getSessionId());
        }
        // A zero number is written only when hasValue(2) holds, and any nonzero number is always
        // written; null strings are skipped.
        if (data.getOriginatorTel() != 0L
                || data.hasValue(2))
        {
            output.writeInt64(2, data.getOriginatorTel());
        }
        if (data.getParticipantTel() != 0L
                || data.hasValue(3))
        {
            output.writeInt64(3, data.getParticipantTel());
        }
        if (data.getOriginatorName() != null)
        {
            output.writeString(4, data.getOriginatorName());
        }
        if (data.getParticipantName() != null)
        {
            output.writeString(5, data.getParticipantName());
        }
        if (data.getConferenceAddress() != null)
        {
            output.writeString(6, data.getConferenceAddress());
        }
        if (data.getSdp() != null)
        {
            output.writeString(7, data.getSdp());
        }
        if (data.getInviteTime() != null)
        {
        	Date inviteTime = data.getInviteTime();
        	long ticksTemp1 = inviteTime.getTime();
        	// Adds the default zone's offset at that instant, then scales to ticks: a Date at 1000
        	// ms in a zone at +3600000 ms gives (1000 + 3600000) * 10000 = 36010000000.
        	long ticksTemp2 = (TimeZone.getDefault().getOffset(inviteTime.getTime()) + ticksTemp1) * 10000L;
        	Long ticks;
        	// A value at or past the upper bound is clamped to one fixed tick count, and a value
        	// below the lower bound is raised to the lower bound itself.
        	if(ticksTemp2 >= 2534022719990000000L)
        		//最大值9999年12月31日 23:59:59.999999999UTC
        	{
        		ticks = 2534023007999999999L;
        	}
        	else if(ticksTemp2 < -621355968000000000L)
        		//最小值0001年1月1日 0:00:00.000000UTC
        	{
        		ticks = -621355968000000000L;
        	}
        	else
        	{
        		ticks = ticksTemp2;
        	}
            output.writeFixed64(8, ticks);
        }
        // Unknown fields gathered by parseFrom go after all the known fields.
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize()
    {
        // The cached value is returned even if data has changed since it was computed.
        if (memoizedSerializedSize != -1)
        {
            return memoizedSerializedSize;
        }
        int size = 0;
        // Each condition mirrors writeTo field by field; if one changes without the other, the
        // cached size disagrees with the bytes written.
        if (data.getSessionId() != null)
        {
            size += CodedOutputStream.computeStringSize(1, data.getSessionId());
        }
        if (data.getOriginatorTel() != 0L
                || data.hasValue(2))
        {
            size += CodedOutputStream.computeInt64Size(2, data.getOriginatorTel());
        }
        if (data.getParticipantTel() != 0L
                || data.hasValue(3))
        {
            size += CodedOutputStream.computeInt64Size(3, data.getParticipantTel());
        }
        if (data.getOriginatorName() != null)
        {
            size += CodedOutputStream.computeStringSize(4, data.getOriginatorName());
        }
        if (data.getParticipantName() != null)
        {
            size += CodedOutputStream.computeStringSize(5, data.getParticipantName());
        }
        if (data.getConferenceAddress() != null)
        {
            size += CodedOutputStream.computeStringSize(6, data.getConferenceAddress());
        }
        if (data.getSdp() != null)
        {
            size += CodedOutputStream.computeStringSize(7, data.getSdp());
        }
        if (data.getInviteTime() != null)
        {
        	Date inviteTime = data.getInviteTime();
        	Long ticksTemp1 = inviteTime.getTime();
        	// Repeats writeTo's conversion and clamping; the fixed64 size itself is the same for
        	// any tick value.
        	long ticksTemp2 = (ticksTemp1 + TimeZone.getDefault().getOffset(inviteTime.getTime())) * 10000L;
        	Long ticks;
        	if(ticksTemp2 >= 2534022719990000000L)
        		//最大值9999年12月31日 23:59:59.999999999UTC
        	{
        		ticks = 2534023007999999999L;
        	}
        	else if(ticksTemp2 < -621355968000000000L)
        		//最小值0001年1月1日 0:00:00.000000UTC
        	{
        		ticks = -621355968000000000L;
        	}
        	else
        	{
        		ticks = ticksTemp2;
        	}
            size += CodedOutputStream.computeFixed64Size(8, ticks);
        }
        size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Converts local wall-clock milliseconds in the default zone to UTC milliseconds, taking the
     * offset at the resulting instant rather than at the local value.
     */
    private static long localToUtcMillis(long localMillis)
    {
        TimeZone zone = TimeZone.getDefault();
        // Example at a constant +3600000 ms offset: local 7200000 gives a guess of 3600000, and
        // the result is 7200000 - 3600000 = 3600000. Near a daylight-saving change, the second
        // lookup uses the offset at the estimated instant.
        long guess = localMillis - zone.getOffset(localMillis);
        return localMillis - zone.getOffset(guess);
    }

    public boolean isInitialized()
    {
        // As written, every message counts as complete, so the check in writeTo passes.
        return true;
    }
}
