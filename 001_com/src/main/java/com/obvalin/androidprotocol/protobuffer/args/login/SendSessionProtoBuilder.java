/*
 * Converts a SendSession entity, with a single known field holding a session id string as field 1,
 * to and from the protobuf wire format. parseFrom stores tag 10 as the session id and passes every
 * other tag to the entity's unknown-field set; writeTo emits the id when non-null followed by
 * those unknown fields, and getSerializedSize counts the same bytes once and caches the total.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class SendSessionProtoBuilder extends ProtoBuilder<SendSession>
{
    /**
     * -1 until getSerializedSize first runs; later changes to the entity are not reflected in the
     * cached value.
     */
    private int memoizedSerializedSize = -1;

    public SendSessionProtoBuilder(SendSession data)
    {
        super(data);
    }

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
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!this.isInitialized())
            throw new  RuntimeException("required field is null,so stop write.");
        // Called only to fill the size cache before writing.
        this.getSerializedSize();
        if (data.getSessionId() != null)
        {
            output.writeString(1, data.getSessionId());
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
