package com.huawei.mcs.cloud.msg.node;

import java.io.Serializable;

/**
 * A message (or a session: all messages with one number) of the message service: its parties, box,
 * time (milliseconds), text and kind; a session also has its message and unread counts.
 */
public class MsgNode implements Serializable {

    public enum BoxType {
        inbox, outbox, draft
    }

    public enum MsgType {
        sms, mms
    }

    public enum Order {
        date, date_Reverse
    }

    public String id;
    public String sender;
    public String receiver;
    public BoxType boxType;
    public String time;
    public String content;
    public MsgType msgType = MsgType.sms;
    public boolean isRead;
    public int locked;
    /** A session's message count. */
    public int size;
    /** A session's unread messages. */
    public int number;

    /** The other party: the sender of a received message, the receiver of a sent one. */
    public String peer() {
        return boxType == BoxType.outbox || sender == null ? receiver : sender;
    }
}
