/*
 * Converts a Receiver to and from the protobuf wire form. parseFrom loops over tags until tag 0,
 * setting and marking each of the four fields and keeping any other tag as an unknown field.
 * writeTo first lets getSerializedSize cache the size under the same conditions, then writes the
 * numeric fields when nonzero or marked, the strings when non-null, and finally the unknown
 * fields.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ReceiverProtoBuilder extends ProtoBuilder<Receiver>
{
    /**
     * Cached size, -1 until getSerializedSize first runs; it is not reset, so it reflects the
     * entity as it was at that first call.
     */
    private int memoizedSerializedSize = -1;

    public ReceiverProtoBuilder(Receiver data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream stream) throws IOException
    {
        while (true)
        {
            int tag = stream.readTag();
            // Tags are field << 3 | wire type: 8 is field 1 as a varint, 18 is field 2 as a
            // string, 24 is field 3 as a varint and 34 is field 4 as a string.
            switch (tag)
            {
                case 0:
                    return;
                case 8: // 第一个整型的处理正常
                    // 给实体类做标记
                    this.data.putSerializationFieldTag(1);
                    this.data.setUserId(stream.readInt64());
                    break;
                case 2 << 3 | 2: // 第二个字符串类型
                    this.data.putSerializationFieldTag(2);
                    this.data.setUri(stream.readString());
                    break;
                case 3 << 3: // 第三个整型
                    this.data.putSerializationFieldTag(3);
                    this.data.setEpType(stream.readInt32());
                    break;
                case 4 << 3 | 2: // 第四个字符串类型
                    this.data.putSerializationFieldTag(4);
                    this.data.setEpID(stream.readString());
                    break;
                default:
                    // Any other tag, including a known field sent with a different wire type, is
                    // kept as an unknown field and written back by writeTo.
                    this.data.getUnknownFields().parseUnknownField(tag, stream);
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream stream) throws IOException
    {
        // 添加了必须字段非空的校验,否则抛异常
        if (!isInitialized())
        {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // Only fills the cached size; the return value is unused.
        this.getSerializedSize();
        if ((this.data.getUserId() != 0) || this.data.hasValue(1))
        {
            stream.writeInt64(1, this.data.getUserId());
        }
        if (this.data.getUri() != null)
        {
            stream.writeString(2, this.data.getUri());
        }
        if ((this.data.getEpType() != 0) || this.data.hasValue(3))
        {
            stream.writeInt32(3, this.data.getEpType());
        }
        if (this.data.getEpID() != null)
        {
            stream.writeString(4, this.data.getEpID());
        }
        this.data.getUnknownFields().writeUnknownField(stream);
    }

    @Override
    public int getSerializedSize()
    {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1)
        {
            return memoizedSerializedSize;
        }
        int size = 0;
        // Each condition here must match its counterpart in writeTo, or the cached size will
        // differ from the bytes written.
        if ((this.data.getUserId() != 0) || this.data.hasValue(1))
        {
            size += CodedOutputStream.computeInt64Size(1, this.data.getUserId());
        }
        if (this.data.getUri() != null)
        {
            size += CodedOutputStream.computeStringSize(2, this.data.getUri());
        }
        if ((this.data.getEpType() != 0) || this.data.hasValue(3))
        {
            size += CodedOutputStream.computeInt32Size(3, this.data.getEpType());
        }
        if (this.data.getEpID() != null)
        {
            size += CodedOutputStream.computeStringSize(4, this.data.getEpID());
        }
        size += this.data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Always true, so writeTo never throws from its check.
     */
    public boolean isInitialized()
    {
        // 此为序列化前进行判断必选项是否存在
        return true;
    }
}
