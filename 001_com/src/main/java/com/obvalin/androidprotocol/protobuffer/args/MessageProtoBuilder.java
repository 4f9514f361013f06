/*
 * Converts a Message to and from the protobuf wire form. parseFrom reads tags until tag 0, sets
 * and marks each known field on the entity, and keeps unknown tags in the entity's unknown fields.
 * writeTo emits numeric fields when nonzero or marked, strings and the time when non-null, and
 * content when a content builder exists, then writes the unknown fields last. getSerializedSize
 * makes the same field choices and caches the total, and writeTo calls it before writing. The time
 * travels as a fixed64 in units of 10000 per millisecond, shifted by the default time zone offset
 * and clamped at both ends.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class MessageProtoBuilder extends ProtoBuilder<Message>
{
    /**
     * Builder for field 10; writing and sizing test this builder, not data.getContent(), and it
     * stays null when the entity had no content and none was parsed.
     */
    private ContentProtoBuilder contentProtoBuilder10 = null;
    /**
     * Cached result of getSerializedSize, -1 until first computed; it is only assigned there, so
     * later changes to the entity do not change the cached size.
     */
    private int memoizedSerializedSize = -1;

    public MessageProtoBuilder(Message data)
    {
        super(data);
        // 如果是非空类型，对他初始化
        if (this.data.getContent() != null)
        {
            // The content builder is made from the content present now; a content set on the
            // entity afterwards, other than by parseFrom, is not written by this builder.
            this.contentProtoBuilder10 = new ContentProtoBuilder(this.data.getContent());

        }
    }

    @Override
    public void parseFrom(CodedInputStream stream) throws IOException
    {
        while (true)
        {
            int tag = stream.readTag();
            // Each tag is field number << 3 | wire type, so 8 is field 1 as a varint and 3 << 3 |
            // 2 = 26 is field 3 as a length-delimited string.
            switch (tag)
            {
                // Tag 0 is the only normal way out of the loop.
                case 0:
                    return;
                case 8: // 第一个整型的处理正常
                    // 给实体类做标记
                    this.data.putSerializationFieldTag(1);
                    this.data.setMsgId(stream.readInt64());
                    break;
                case 2 << 3: // 此处为第二个整型 wiretype=0
                    this.data.putSerializationFieldTag(2);
                    this.data.setOwnerId(stream.readInt64());
                    break;
                case 3 << 3 | 2: // 第三个字符串类型 wireType=2
                    this.data.putSerializationFieldTag(3);
                    this.data.setOwnerEpid(stream.readString());
                    break;
                case 4 << 3 | 1: // 第四个日期格式的 wiretype=1
                {
                    this.data.putSerializationFieldTag(4);
                    long time = stream.readFixed64();
                    long time13 = 0L;
                    // Values above the upper bound become the fixed millisecond value
                    // 253402271999000, which is that bound divided by 10000, with no offset
                    // removed.
                    if (time > 2534022719990000000L)
                    {
                        time13 = 253402271999000L;
                    }
                    else if (time == -621355968000000000L)
                    {
                        // The exact value that writeTo uses as its lower clamp is read back from a
                        // different constant: -621357696000000000 / 10000 = -62135769600000 ms,
                        // minus the default offset at that instant.
                        time13 = (-621357696000000000L) / 10000L
                                - TimeZone.getDefault().getOffset((-621357696000000000L) / 10000L);
                    }
                    else
                    {
                        // Ticks become milliseconds by dividing by 10000, then the offset is
                        // removed, looked up at the millisecond value already shifted by its own
                        // offset. For example, in a zone fixed at +8 hours, 288000000000 gives
                        // 28800000 - 28800000 = 0, which is Date(0).
                        time13 = time / 10000L - TimeZone.getDefault().getOffset(time / 10000L - TimeZone.getDefault().getOffset(time / 10000L));
                    }

                    Date date = new Date(time13);
                    this.data.setTime(date);
                }
                    break;
                case 5 << 3: // 第5个整形的 wiretype=0
                    this.data.putSerializationFieldTag(5);
                    this.data.setDirection(stream.readInt32());
                    break;
                case 6 << 3 | 2: // 第六个字符串 形的 wiretype=2
                    this.data.putSerializationFieldTag(6);
                    this.data.setPeerUri(stream.readString());
                    break;
                case 7 << 3: // 第7个整形的 wiretype=0
                    this.data.putSerializationFieldTag(7);
                    this.data.setMessageType(stream.readInt32());
                    break;
                case 8 << 3: // 第8个整形的 wiretype=0
                    this.data.putSerializationFieldTag(8);
                    this.data.setOptions(stream.readInt32());
                    break;
                case 9 << 3: // 第9个整形的 wiretype=0
                    this.data.putSerializationFieldTag(9);
                    this.data.setOriginalMsgId(stream.readInt64());
                    break;
                case 10 << 3 | 2: // 第10个消息类型的 wiretype=2
                {
                    this.data.putSerializationFieldTag(10);
                    // A fresh Content replaces any earlier one from the same stream;
                    // contentProtoBuilder10 is replaced with it, so this builder writes the
                    // parsed content.
                    Content content = new Content();
                    this.contentProtoBuilder10 = new ContentProtoBuilder(content);
                    stream.readMessage(this.contentProtoBuilder10);
                    this.data.setContent(content);
                }
                    break;
                default:
                    // Unknown tags are kept on the entity, and writeTo appends them after the
                    // known fields.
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
        // The result is unused here; the call fills memoizedSerializedSize before any field is
        // written.
        this.getSerializedSize();
        if ((this.data.getMsgId() != 0) || this.data.hasValue(1))
        {
            stream.writeInt64(1, this.data.getMsgId());
        }
        if ((this.data.getOwnerId() != 0) || this.data.hasValue(2))
        {
            stream.writeInt64(2, this.data.getOwnerId());
        }
        // Strings are written only when non-null; the hasValue mark plays no part for them.
        if (this.data.getOwnerEpid() != null)
        {
            stream.writeString(3, this.data.getOwnerEpid());
        }
        if (this.data.getTime() != null)
        {
            Date value = this.data.getTime();
            long time = value.getTime();
            // Takes the milliseconds plus the default offset at that instant, times 10000. For
            // example, Date(0) at +8 hours gives (0 + 28800000) * 10000 = 288000000000, which
            // parseFrom maps back to Date(0).
            Long data_time = (time + TimeZone.getDefault().getOffset(value.getTime())) * 10000L;
            // Upper values are clamped to 2534023007999999999; parseFrom finds this above its own
            // bound and reads it as 253402271999000 ms.
            if (data_time >= 2534022719990000000L)
            {
                data_time = 2534023007999999999L;
            }
            else if (data_time < -621355968000000000L)
            {
                // Lower values become exactly the constant that parseFrom handles as its special
                // case.
                data_time = -621355968000000000L;
            }
            stream.writeFixed64(4, data_time);
        }
        if ((this.data.getDirection() != 0) || this.data.hasValue(5))
        {
            stream.writeInt32(5, this.data.getDirection());
        }
        if (this.data.getPeerUri() != null)
        {
            stream.writeString(6, this.data.getPeerUri());
        }
        if ((this.data.getMessageType() != 0) || this.data.hasValue(7))
        {
            stream.writeInt32(7, this.data.getMessageType());
        }
        if ((this.data.getOptions() != 0) || this.data.hasValue(8))
        {
            stream.writeInt32(8, this.data.getOptions());
        }
        if ((this.data.getOriginalMsgId() != 0) || this.data.hasValue(9))
        {
            stream.writeInt64(9, this.data.getOriginalMsgId());
        }
        if (this.contentProtoBuilder10 != null)
        {
            stream.writeMessage(10, this.contentProtoBuilder10);
        }
        this.data.getUnknownFields().writeUnknownField(stream);
    }

    /**
     * Returns the cached size when one is set; otherwise it adds up each field under the same
     * conditions and time conversion as writeTo, so a change to either method must be made in the
     * other.
     */
    @Override
    public int getSerializedSize()
    {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1)
        {
            return memoizedSerializedSize;
        }
        int size = 0;
        if ((this.data.getMsgId() != 0) || this.data.hasValue(1))
        {
            size += CodedOutputStream.computeInt64Size(1, this.data.getMsgId());
        }
        if ((this.data.getOwnerId() != 0) || this.data.hasValue(2))
        {
            size += CodedOutputStream.computeInt64Size(2, this.data.getOwnerId());
        }
        if (this.data.getOwnerEpid() != null)
        {
            size += CodedOutputStream.computeStringSize(3, this.data.getOwnerEpid());
        }
        if (this.data.getTime() != null)
        {
            Date value = this.data.getTime();
            Long data_time = (value.getTime() + TimeZone.getDefault().getOffset(value.getTime())) * 10000L;
            if (data_time >= 2534022719990000000L)
            {
                data_time = 2534023007999999999L;
            }
            else if (data_time < -621355968000000000L)
            {
                data_time = -621355968000000000L;
            }
            size += CodedOutputStream.computeFixed64Size(4, data_time);
        }
        if ((this.data.getDirection() != 0) || this.data.hasValue(5))
        {
            size += CodedOutputStream.computeInt32Size(5, this.data.getDirection());
        }
        if (this.data.getPeerUri() != null)
        {
            size += CodedOutputStream.computeStringSize(6, this.data.getPeerUri());
        }
        if ((this.data.getMessageType() != 0) || this.data.hasValue(7))
        {
            size += CodedOutputStream.computeInt32Size(7, this.data.getMessageType());
        }
        if ((this.data.getOptions() != 0) || this.data.hasValue(8))
        {
            size += CodedOutputStream.computeInt32Size(8, this.data.getOptions());
        }
        if ((this.data.getOriginalMsgId() != 0) || this.data.hasValue(9))
        {
            size += CodedOutputStream.computeInt64Size(9, this.data.getOriginalMsgId());
        }
        if (this.contentProtoBuilder10 != null)
        {
            size += CodedOutputStream.computeMessageSize(10, this.contentProtoBuilder10);
        }
        size += this.data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Always returns true, so the check in writeTo never throws.
     */
    public boolean isInitialized()
    {
        // 此为序列化前进行判断必选项是否存在
        return true;
    }
}
