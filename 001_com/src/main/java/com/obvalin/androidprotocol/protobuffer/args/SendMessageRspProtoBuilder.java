/*
 * Converts a SendMessageRsp to and from the protobuf wire form using four fields: an int32 code, a
 * reason string, an int64 message id and an int64 message time. parseFrom sets and marks each
 * field until tag 0 and keeps other tags as unknown fields. writeTo first lets getSerializedSize
 * cache the matching size, then emits numeric fields when nonzero or marked, the reason when
 * non-null, and finally the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class SendMessageRspProtoBuilder extends ProtoBuilder<SendMessageRsp>
{
    /**
     * Cached size, -1 until first computed and not reset afterwards.
     */
    private int memoizedSerializedSize = -1;

    public SendMessageRspProtoBuilder(SendMessageRsp data)
    {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream stream) throws IOException {
        while (true)
        {
            // Tag 8 is field 1 as a varint, 18 is field 2 as a string, 24 is field 3 as a varint
            // and 32 is field 4 as a varint.
            int tag = stream.readTag();
            switch (tag)
            {

                case 0:
                    return;
                case 8: // 第一个整型的处理正常
                    // 给实体类做标记
                    this.data.putSerializationFieldTag(1);
                    this.data.setCode(stream.readInt32());

                    break;
                case 2 << 3 | 2: // 第二个字符串类型
                    this.data.putSerializationFieldTag(2);
                    this.data.setReason(stream.readString());
                    break;
                case 3 << 3: // 第三个整型
                    this.data.putSerializationFieldTag(3);
                    this.data.setMsgId(stream.readInt64());
                    break;
                case 4 << 3: // 第四个整型
                    this.data.putSerializationFieldTag(4);
                    // msgTime is a plain varint int64 stored as read, with none of the tick or
                    // time zone conversion that Message applies to its time.
                    this.data.setMsgTime(stream.readInt64());
                    break;
                default:
                    this.data.getUnknownFields().parseUnknownField(tag, stream);
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream stream) throws IOException {
        // 添加了必须字段非空的校验,否则抛异常
        if (!isInitialized()){
            throw new RuntimeException("required field is null,so stop write.");
        }
        // Called only to fill the cached size before writing.
        this.getSerializedSize();
        if ((this.data.getCode() != 0) || this.data.hasValue(1))
        {
            stream.writeInt32(1, this.data.getCode());
        }
        if (this.data.getReason() != null)
        {
            stream.writeString(2, this.data.getReason());
        }
        if ((this.data.getMsgId() != 0) || this.data.hasValue(3))
        {
            stream.writeInt64(3, this.data.getMsgId());
        }
        if ((this.data.getMsgTime() != 0) || this.data.hasValue(4))
        {
            stream.writeInt64(4, this.data.getMsgTime());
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
        // Must use the same conditions as writeTo so that the cached size equals the bytes
        // written; a zero code counts only when hasValue(1) reports it.
        if ((this.data.getCode() != 0) || this.data.hasValue(1))
        {
            size += CodedOutputStream.computeInt32Size(1, this.data.getCode());
        }
        if (this.data.getReason() != null)
        {
            size += CodedOutputStream.computeStringSize(2, this.data.getReason());
        }
        if ((this.data.getMsgId() != 0) || this.data.hasValue(3))
        {
            size += CodedOutputStream.computeInt64Size(3, this.data.getMsgId());
        }
        if ((this.data.getMsgTime() != 0) || this.data.hasValue(4))
        {
            size += CodedOutputStream.computeInt64Size(4, this.data.getMsgTime());
        }
        size += this.data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Always true, so the check in writeTo never throws.
     */
    public boolean isInitialized()
    {
        // 此为序列化前进行判断必选项是否存在
        return true;
    }
}
