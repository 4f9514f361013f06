package com.huawei.mcs.cloud.msg.data.getmsgcontacts;

import com.huawei.mcs.base.request.McsOutput;
import com.huawei.mcs.cloud.msg.data.MsgContact;

import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/** The sessions asked for. */
@Root(name = "result", strict = false)
public class GetMsgContactsRsp extends McsOutput {
    @ElementArray(name = "msgContacts", entry = "msgContact", required = false)
    public MsgContact[] msgContacts;
}
