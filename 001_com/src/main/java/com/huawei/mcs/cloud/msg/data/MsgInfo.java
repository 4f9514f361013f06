package com.huawei.mcs.cloud.msg.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A message as the message service keeps it (box 1 received, 2 sent; kind 0 SMS, 1 MMS). */
@Root(name = "msg", strict = false)
public class MsgInfo {
    @Element(name = "id", required = false)
    public String id;

    @Element(name = "peer", required = false)
    public String peer;

    @Element(name = "box", required = false)
    public int box;

    @Element(name = "time", required = false)
    public String time;

    @Element(name = "content", required = false)
    public String content;

    @Element(name = "kind", required = false)
    public int kind;

    @Element(name = "read", required = false)
    public int read;

    @Element(name = "locked", required = false)
    public int locked;
}
