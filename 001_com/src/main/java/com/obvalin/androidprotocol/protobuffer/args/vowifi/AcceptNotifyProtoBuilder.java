package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * Serializes an AcceptNotify entity with three fields: sessionId, participantTel and sdp.
 * parseFrom dispatches on each wire key until a 0 key arrives. writeTo writes the fields in number
 * order and then the unknown ones. getSerializedSize sums the same pieces and keeps the first
 * result for all later calls.
 */
public class AcceptNotifyProtoBuilder extends ProtoBuilder<AcceptNotify>
{
    public AcceptNotifyProtoBuilder(AcceptNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream inputStream) throws IOException
    {
        // Keys combine field number and wire type. For example, 16 = (2 << 3) | 0 is the varint
        // participantTel, and 26 = (3 << 3) | 2 is the length-delimited sdp.
        for (;;)
        {
            int tag = inputStream.readTag();
            switch (tag)
            {
                // Zero is not a valid key, so it ends parsing.
                case 0:
                {
                    return;
                }

                case 10:
                {
                    data.putSerializationFieldTag(1);
                    data.setSessionId(inputStream.readString());
                    break;
                }
                case 16:
                {
                    data.putSerializationFieldTag(2);
                    data.setParticipantTel(inputStream.readInt64());
                    break;
                }
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    data.setSdp(inputStream.readString());
                    break;
                }

                // Unmatched keys are stored as unknown fields, so they survive a read followed by
                // a write.
                default:
                    data.getUnknownFields().parseUnknownField(tag, inputStream);
                    break;
            }
        }
    }

    /**
     * Holds -1 until getSerializedSize first runs.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public void writeTo(CodedOutputStream outputStream) throws IOException
    {
        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        getSerializedSize();
        if (data.getSessionId() != null)
            outputStream.writeString(1, data.getSessionId());
        // participantTel is skipped only when it is 0 and hasValue(2) is false. A null string is
        // skipped, but an empty one is written.
        if (data.getParticipantTel() != 0 || data.hasValue(2))
            outputStream.writeInt64(2, data.getParticipantTel());
        if (data.getSdp() != null)
            outputStream.writeString(3, data.getSdp());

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
            if (data.getParticipantTel() != 0 || data.hasValue(2))
                size += CodedOutputStream.computeInt64Size(2, data.getParticipantTel());
            if (data.getSdp() != null)
                size += CodedOutputStream.computeStringSize(3, data.getSdp());
            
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
