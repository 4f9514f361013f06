package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * Maps an InviteNotify entity, which has a session id, two numeric phone fields and four text
 * fields, to and from protobuf wire format. parseFrom reads keys until a 0 key and stores each
 * value through the entity's setters. Unmatched keys go to the unknown-field set, so they
 * round-trip. writeTo emits fields 1 to 7 in order and then the unknown fields. getSerializedSize
 * sums the size of each piece writeTo would emit, and caches the total on the first call.
 */
public class InviteNotifyProtoBuilder extends ProtoBuilder<InviteNotify>
{
    public InviteNotifyProtoBuilder(InviteNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream inputStream) throws IOException
    {
        // Each key is (field number << 3) | wire type. Fields 2 and 3 are varints: 16 = (2 << 3) |
        // 0 and 24 = (3 << 3) | 0. The other fields are length-delimited strings, for example 34 =
        // (4 << 3) | 2 and 58 = (7 << 3) | 2.
        for (;;)
        {
            int tag = inputStream.readTag();
            switch (tag)
            {
                // Because no field uses number 0, a key of 0 is read as the end of input, and the
                // loop returns.
                case 0:
                {
                    return;
                }

                case 10:
                {
                    // Records field 1 as seen on the entity before assigning it. Each case below
                    // does the same for its own field number.
                    data.putSerializationFieldTag(1);
                    data.setSessionId(inputStream.readString());
                    break;
                }
                case 16:
                {
                    data.putSerializationFieldTag(2);
                    data.setOriginatorTel(inputStream.readInt64());
                    break;
                }
                case 24:
                {
                    data.putSerializationFieldTag(3);
                    data.setParticipantTel(inputStream.readInt64());
                    break;
                }
                case 34:
                {
                    data.putSerializationFieldTag(4);
                    data.setOriginatorName(inputStream.readString());
                    break;
                }
                case 42:
                {
                    data.putSerializationFieldTag(5);
                    data.setParticipantName(inputStream.readString());
                    break;
                }
                case 50:
                {
                    data.putSerializationFieldTag(6);
                    data.setConferenceAddress(inputStream.readString());
                    break;
                }
                case 58:
                {
                    data.putSerializationFieldTag(7);
                    data.setSdp(inputStream.readString());
                    break;
                }

                // Any key not listed above lands here. That includes a known field number sent
                // with another wire type, such as field 2 as a string under key 18. Such keys are
                // kept for writeTo.
                default:
                    data.getUnknownFields().parseUnknownField(tag, inputStream);
                    break;
            }
        }
    }

    /**
     * Starts at -1, meaning not computed. getSerializedSize replaces it with the first total it
     * computes, and nothing shown resets it.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public void writeTo(CodedOutputStream outputStream) throws IOException
    {
        // isInitialized always returns true for this type, so the exception is never raised.
        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        // Computes the size cache up front; the result is discarded.
        getSerializedSize();
        if (data.getSessionId() != null)
            outputStream.writeString(1, data.getSessionId());
        // A phone field is written if it is non-zero, or if it is 0 and hasValue reports its
        // number. A 0 with hasValue false is left out entirely.
        if (data.getOriginatorTel() != 0 || data.hasValue(2))
            outputStream.writeInt64(2, data.getOriginatorTel());
        if (data.getParticipantTel() != 0 || data.hasValue(3))
            outputStream.writeInt64(3, data.getParticipantTel());
        // Text fields are omitted only when null. An empty string still produces a key and a zero
        // length.
        if (data.getOriginatorName() != null)
            outputStream.writeString(4, data.getOriginatorName());
        if (data.getParticipantName() != null)
            outputStream.writeString(5, data.getParticipantName());
        if (data.getConferenceAddress() != null)
            outputStream.writeString(6, data.getConferenceAddress());
        if (data.getSdp() != null)
            outputStream.writeString(7, data.getSdp());

        data.getUnknownFields().writeUnknownField(outputStream);
    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size == -1)
        {
            size = 0;
            if (data.getSessionId() != null)
                size += CodedOutputStream.computeStringSize(1, data.getSessionId());
            if (data.getOriginatorTel() != 0 || data.hasValue(2))
                size += CodedOutputStream.computeInt64Size(2, data.getOriginatorTel());
            if (data.getParticipantTel() != 0 || data.hasValue(3))
                size += CodedOutputStream.computeInt64Size(3, data.getParticipantTel());
            if (data.getOriginatorName() != null)
                size += CodedOutputStream.computeStringSize(4, data.getOriginatorName());
            if (data.getParticipantName() != null)
                size += CodedOutputStream.computeStringSize(5, data.getParticipantName());
            if (data.getConferenceAddress() != null)
                size += CodedOutputStream.computeStringSize(6, data.getConferenceAddress());
            if (data.getSdp() != null)
                size += CodedOutputStream.computeStringSize(7, data.getSdp());
            
            // The unknown fields are counted last, matching the order in which writeTo emits them.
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
