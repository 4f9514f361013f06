/*
 * Holds one chat message as a protobuf entity: ten fields tagged 1 to 10 through @ProtoMember,
 * which MessageProtoBuilder fills through these setters while parsing and reads through the
 * getters while writing. Field 8 is a bit mask whose bits are the values of MessageOption, and
 * field 10 nests a Content entity that has its own builder. The accessors only store and return
 * values; none of them marks a field as present, which parseFrom does through
 * putSerializationFieldTag.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

import java.util.Date;

/**
 *         信息
 */
public class Message extends ProtoEntity
{

    /**
     * 消息ID
     */
    @ProtoMember(1)
    private long msgId;

    /**
     * 用户编号
     */
    @ProtoMember(2)
    private long ownerId;

    /**
     * 用户EPID
     */
    @ProtoMember(3)
    private String ownerEpid;

    /**
     * 发送时间
     */
    @ProtoMember(4)
    private Date time;

    /**
     * 消息广播方向
     */
    @ProtoMember(5)
    private int direction;

    /**
     * 消息其他参与者URI
     */
    @ProtoMember(6)
    private String peerUri;

    /**
     * 消息类型
     */
    @ProtoMember(7)
    private int messageType;

    /**
     * 消息状态Mask，如下枚举： 1 -- NEED_DISPOSITION_NEGATIVE_DELIVERY(0x00000001) 2 --
     * NEED_DISPOSITION_POSITIVE_DELIVERY(0x00000002) 4 --
     * NEED_DISPOSITION_DISPLAYED(0x00000004) 8 --
     * NEED_DISPOSITION_DELETED(0x00000008) 16 --
     * NEED_DISPOSITION_ACCEPTED(0x00000010) 32 --
     * DELETE_AFTER_DISPLAYED(0x00000020) 64 --
     * ROUTE_SMS(0x00000040) 128 -- FORCE_SMS(0x00000080) 256 --
     * NEED_DISPOSITION_SMS_NEGATIVE_DELIVERY(0x00000100) 512 --
     * NEED_DISPOSITION_SMS_POSITIVE_DELIVERY(0x00000200)
     */
    @ProtoMember(8)
    private int options;

    /**
     * 原始上行消息编号
     */
    @ProtoMember(9)
    private long originalMsgId;

    /**
     * 消息内容
     */
    @ProtoMember(10)
    private Content content;

    public long getMsgId()
    {
        return this.msgId;
    }

    /**
     * The setter does not mark field 1, so MessageProtoBuilder writes a zero set here only if
     * hasValue(1) already reports it; the other numeric setters behave the same way.
     */
    public void setMsgId(long value)
    {
        this.msgId = value;
    }

    public long getOwnerId()
    {
        return this.ownerId;
    }

    public void setOwnerId(long value)
    {
        this.ownerId = value;
    }

    public String getOwnerEpid()
    {
        return this.ownerEpid;
    }

    public void setOwnerEpid(String value)
    {
        this.ownerEpid = value;
    }

    /**
     * Returns the stored Date, which MessageProtoBuilder writes as a fixed64 of (epoch
     * milliseconds + default time zone offset) * 10000 and rebuilds from that form when parsing.
     */
    public Date getTime()
    {
        return this.time;
    }

    public void setTime(Date value)
    {
        this.time = value;
    }

    public int getDirection()
    {
        return this.direction;
    }

    public void setDirection(int value)
    {
        this.direction = value;
    }

    public String getPeerUri()
    {
        return this.peerUri;
    }

    public void setPeerUri(String value)
    {
        this.peerUri = value;
    }

    public int getMessageType()
    {
        return this.messageType;
    }

    public void setMessageType(int value)
    {
        this.messageType = value;
    }

    /**
     * Returns the raw mask; for example, 6 is 2 + 4, which is NEED_DISPOSITION_POSITIVE_DELIVERY
     * together with NEED_DISPOSITION_DISPLAYED.
     */
    public int getOptions()
    {
        return this.options;
    }

    public void setOptions(int value)
    {
        this.options = value;
    }

    public long getOriginalMsgId()
    {
        return this.originalMsgId;
    }

    public void setOriginalMsgId(long value)
    {
        this.originalMsgId = value;
    }

    public Content getContent()
    {
        return this.content;
    }

    public void setContent(Content value)
    {
        this.content = value;
    }


    /**
     * Prints time twice: once as Date text and once as epoch milliseconds in timeLong.
     */
    @Override
    public String toString()
    {
        // time may be null here, as when it was never set or parsed.
        return "Message{" +
                "msgId=" + msgId +
                ", ownerId=" + ownerId +
                ", ownerEpid='" + ownerEpid + '\'' +
                ", time=" + time +
                ", timeLong=" + (time == null ? "null" : String.valueOf(time.getTime())) +
                ", direction=" + direction +
                ", peerUri='" + peerUri + '\'' +
                ", messageType=" + messageType +
                ", options=" + options +
                ", originalMsgId=" + originalMsgId +
                ", content=" + content +
                '}';
    }


}
