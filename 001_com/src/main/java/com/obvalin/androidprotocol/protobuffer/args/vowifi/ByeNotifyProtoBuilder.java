package com.obvalin.androidprotocol.protobuffer.args.vowifi;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * Converts a ByeNotify entity with fields sessionId, offerTel and reason to and from protobuf wire
 * format. parseFrom loops over keys until it reads 0, and stores each known field. Any unmatched
 * key goes into the entity's unknown-field set, which writeTo emits after the known fields.
 * getSerializedSize computes the matching byte count once and caches it.
 */
public class ByeNotifyProtoBuilder extends ProtoBuilder<ByeNotify>
{
    public ByeNotifyProtoBuilder(ByeNotify data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream inputStream) throws IOException
    {
        // The case keys are (field << 3) | type. For example, 10 is field 1 as a string, 16 is
        // field 2 as a varint, and 26 is field 3 as a string.
        for (;;)
        {
            int tag = inputStream.readTag();
            switch (tag)
            {
                // A 0 key marks the end of the message.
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
                    data.setOfferTel(inputStream.readInt64());
                    break;
                }
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    data.setReason(inputStream.readString());
                    break;
                }

                default:
                    data.getUnknownFields().parseUnknownField(tag, inputStream);
                    break;
            }
        }
    }

    /**
     * The size cache starts at -1 and is never cleared, so it reflects the entity as it was on the
     * first call.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public void writeTo(CodedOutputStream outputStream) throws IOException
    {
        // With isInitialized fixed at true, this branch never throws.
        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        getSerializedSize();
        if (data.getSessionId() != null)
            outputStream.writeString(1, data.getSessionId());
        // offerTel is written if it is non-zero or hasValue(2) holds. The string fields are
        // written whenever they are non-null, including when empty.
        if (data.getOfferTel() != 0 || data.hasValue(2))
            outputStream.writeInt64(2, data.getOfferTel());
        if (data.getReason() != null)
            outputStream.writeString(3, data.getReason());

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
            if (data.getOfferTel() != 0 || data.hasValue(2))
                size += CodedOutputStream.computeInt64Size(2, data.getOfferTel());
            if (data.getReason() != null)
                size += CodedOutputStream.computeStringSize(3, data.getReason());
            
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
