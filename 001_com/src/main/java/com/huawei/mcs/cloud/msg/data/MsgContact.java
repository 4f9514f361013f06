package com.huawei.mcs.cloud.msg.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A session of the message service (its id): the other party's number, the last message (its text, the
 * text's content type, 4 for Base64, and kind, 0 SMS) and time, the message and unread counts.
 */
@Root(name = "msgContact", strict = false)
public class MsgContact {
    /** The session's id. */
    @Element(name = "id", required = false)
    public String id;

    @Element(name = "msisdn", required = false)
    public String msisdn;

    @Element(name = "msgCtnt", required = false)
    public String msgCtnt;

    @Element(name = "msgCtntType", required = false)
    public int msgCtntType;

    @Element(name = "maxTime", required = false)
    public String maxTime;

    @Element(name = "msgType", required = false)
    public int msgType;

    @Element(name = "msgNum", required = false)
    public int msgNum;

    @Element(name = "unReadMsgNum", required = false)
    public int unReadMsgNum;
}
