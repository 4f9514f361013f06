/*
 * Reads and writes an UploadLog entity in protobuf wire format. parseFrom fills the entity from a
 * CodedInputStream, writeTo emits its set fields followed by any kept unknown fields, and
 * getSerializedSize counts the bytes of that same output. All three work on the entity passed to
 * the constructor. The size is cached on its first computation, so it does not track later changes
 * to the entity.
 */
package com.obvalin.androidprotocol.protobuffer.args.setting;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class UploadLogProtoBuilder extends ProtoBuilder<UploadLog>
{
    public UploadLogProtoBuilder(UploadLog data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream inputStream) throws IOException
    {
        // Each pass reads one key of the form (field number << 3) | wire type. For example, 10 =
        // (1 << 3) | 2 is a length-delimited string, and 24 = (3 << 3) | 0 is a varint.
        for (;;)
        {
            int tag = inputStream.readTag();
            switch (tag)
            {
                // No field has number 0, so a key of 0 is taken as the end of the message.
                case 0:
                {
                    return;
                }

                case 10:
                {
                    // Marks field 1 as present on the entity before its value is stored.
                    data.putSerializationFieldTag(1);
                    data.setClientOS(inputStream.readString());
                    break;
                }
                case 18:
                {
                    data.putSerializationFieldTag(2);
                    data.setDesc(inputStream.readString());
                    break;
                }
                case 24:
                {
                    data.putSerializationFieldTag(3);
                    data.setLogTime(inputStream.readInt64());
                    break;
                }
                case 32:
                {
                    data.putSerializationFieldTag(4);
                    data.setPriority(inputStream.readInt32());
                    break;
                }
                case 40:
                {
                    data.putSerializationFieldTag(5);
                    data.setBizType(inputStream.readInt32());
                    break;
                }

                // Any other key is kept in the unknown-field set, so it is written again at the
                // end of writeTo. This covers a new field number, or a known number with an
                // unexpected wire type.
                default:
                    data.getUnknownFields().parseUnknownField(tag, inputStream);
                    break;
            }
        }
    }

    /**
     * A value of -1 means the size has not been computed yet. Nothing shown resets it once it is
     * set.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public void writeTo(CodedOutputStream outputStream) throws IOException
    {
        // isInitialized always returns true here, so this exception is never thrown for UploadLog.
        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        // Fills the size cache before any bytes are written; the return value is not used.
        getSerializedSize();
        if (data.getClientOS() != null)
            outputStream.writeString(1, data.getClientOS());
        if (data.getDesc() != null)
            outputStream.writeString(2, data.getDesc());
        // A numeric field is written when it is non-zero, or when it is 0 but hasValue reports its
        // field number. An empty string above is still written, since only null is skipped.
        if (data.getLogTime() != 0 || data.hasValue(3))
            outputStream.writeInt64(3, data.getLogTime());
        if (data.getPriority() != 0 || data.hasValue(4))
            outputStream.writeInt32(4, data.getPriority());
        if (data.getBizType() != 0 || data.hasValue(5))
            outputStream.writeInt32(5, data.getBizType());

        data.getUnknownFields().writeUnknownField(outputStream);
    }

    @Override
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size == -1)
        {
            size = 0;
            if (data.getClientOS() != null)
                size += CodedOutputStream.computeStringSize(1, data.getClientOS());
            if (data.getDesc() != null)
                size += CodedOutputStream.computeStringSize(2, data.getDesc());
            if (data.getLogTime() != 0 || data.hasValue(3))
                size += CodedOutputStream.computeInt64Size(3, data.getLogTime());
            if (data.getPriority() != 0 || data.hasValue(4))
                size += CodedOutputStream.computeInt32Size(4, data.getPriority());
            if (data.getBizType() != 0 || data.hasValue(5))
                size += CodedOutputStream.computeInt32Size(5, data.getBizType());
            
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
