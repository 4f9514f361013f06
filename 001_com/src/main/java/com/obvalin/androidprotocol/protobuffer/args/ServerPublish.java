/*
 * Holds one server push: the last and first message ids, a message count, lists of Message and
 * DialogSummary entries, and a topic string tagged as field 99. The accessors store and return
 * values directly, and toString prints the two lists through LogTool.listToString.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;
import com.obvalin.androidbase.utils.log.LogTool;

import java.util.List;

/**
 *         服务器广播下行协议
 */
public class ServerPublish extends ProtoEntity
{

    /**
     * 最后消息编号
     */
    @ProtoMember(1)
    private long lastMsgId;

    /**
     * 起始消息编号
     */
    @ProtoMember(2)
    private long beginMsgId;

    /**
     * 消息数据条数
     */
    @ProtoMember(3)
    private int msgCount;

    /**
     * 消息
     */
    @ProtoMember(4)
    private List<Message> messages;

    /**
     * 会话列表
     */
    @ProtoMember(5)
    private List<DialogSummary> dialogs;

    /**
     * 拉取主题
     */
    @ProtoMember(99)
    private String topic;

    public long getLastMsgId()
    {
        return this.lastMsgId;
    }

    public void setLastMsgId(long value)
    {
        this.lastMsgId = value;
    }

    public long getBeginMsgId()
    {
        return this.beginMsgId;
    }

    public void setBeginMsgId(long value)
    {
        this.beginMsgId = value;
    }

    /**
     * msgCount is a separate field; nothing here ties it to the size of the messages list.
     */
    public int getMsgCount()
    {
        return this.msgCount;
    }

    public void setMsgCount(int value)
    {
        this.msgCount = value;
    }

    public List<Message> getMessages()
    {
        return this.messages;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getMessages.
     */
    public void setMessages(List<Message> value)
    {
        this.messages = value;
    }

    public List<DialogSummary> getDialogs()
    {
        return this.dialogs;
    }

    /**
     * Like setMessages, keeps the caller's list rather than a copy.
     */
    public void setDialogs(List<DialogSummary> value)
    {
        this.dialogs = value;
    }

    /**
     * The topic uses field number 99, apart from the numbers 1 to 5 used by the other fields.
     */
    public String getTopic()
    {
        return this.topic;
    }

    public void setTopic(String value)
    {
        this.topic = value;
    }


    @Override
    public String toString() {
        return "ServerPublish{" +
                "lastMsgId=" + lastMsgId +
                ", beginMsgId=" + beginMsgId +
                ", msgCount=" + msgCount +
                ", messages=" + LogTool.listToString(messages) +
                ", dialogs=" + LogTool.listToString(dialogs) +
                ", topic='" + topic + '\'' +
                '}';
    }
}
