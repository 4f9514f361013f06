package com.huawei.mcs.cloud.msg.request;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsOutput;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.mcs.cloud.msg.data.getmsgcontacts.GetMsgContactsReq;
import com.huawei.mcs.cloud.msg.data.getmsgcontacts.GetMsgContactsRsp;

/** Lists a page of the account's message sessions. */
public class GetMsgContacts extends OseRequest {
    public GetMsgContactsReq input;
    public GetMsgContactsRsp output;

    public GetMsgContacts(Object invoker, McsCallback callback) {
        super(invoker, callback);
    }

    @Override
    protected String getRequestUrl() {
        return MsgRequest.URL;
    }

    @Override
    protected String getRequestBody() throws McsException {
        return input.pack();
    }

    @Override
    protected void parseResponse(String body) throws McsException {
        output = McsOutput.parse(body, GetMsgContactsRsp.class);
    }
}
