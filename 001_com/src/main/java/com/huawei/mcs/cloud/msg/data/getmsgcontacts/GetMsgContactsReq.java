package com.huawei.mcs.cloud.msg.data.getmsgcontacts;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.base.request.McsOutput;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for the account's sessions startNum to endNum (from 1, newest first); msgType is a mask of
 * the kinds (first digit SMS, third MMS).
 */
@Root(name = "getMsgContacts", strict = false)
public class GetMsgContactsReq extends McsInput {
    @Element(name = "msisdn", required = false)
    public String msisdn;

    @Element(name = "operation", required = false)
    public int operation;

    @Element(name = "startNum", required = false)
    public int startNum;

    @Element(name = "endNum", required = false)
    public int endNum;

    @Element(name = "msgType", required = false)
    public String msgType;

    @Override
    public String pack() throws McsException {
        return McsOutput.pack(this);
    }
}
