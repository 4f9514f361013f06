package com.huawei.mcs.cloud.msg.request;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.base.request.McsOutput;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.mcs.cloud.msg.data.MsgInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * A request of the message service on the account's messages: "listMsg" lists a page of them
 * (newest first; of one session when sessionId is set, of one number when peer is), "uploadMsg"
 * keeps the messages given, "delMsg" drops the sessions of sessionIds and the messages given.
 */
public class MsgRequest extends OseRequest {
    static final String URL = "/richlifeApp/devapp/IMessage";

    public final Input input = new Input();
    public Output output;

    public MsgRequest(Object invoker, McsCallback callback) {
        super(invoker, callback);
    }

    @Override
    protected String getRequestUrl() {
        return URL;
    }

    @Override
    protected String getRequestBody() throws McsException {
        return input.pack();
    }

    @Override
    protected void parseResponse(String body) throws McsException {
        output = McsOutput.parse(body, Output.class);
    }

    @Root(name = "msgRequest", strict = false)
    public static class Input extends McsInput {
        @Element(name = "op", required = false)
        public String op;

        @Element(name = "msisdn", required = false)
        public String msisdn;

        @Element(name = "peer", required = false)
        public String peer;

        @Element(name = "sessionId", required = false)
        public String sessionId;

        @ElementList(name = "sessionIds", entry = "sessionId", required = false)
        public List<String> sessionIds = new ArrayList<>();

        @Element(name = "startNum", required = false)
        public int startNum;

        @Element(name = "endNum", required = false)
        public int endNum;

        @ElementList(name = "msgs", entry = "msg", required = false)
        public List<MsgInfo> msgs = new ArrayList<>();

        @ElementList(name = "peers", entry = "peer", required = false)
        public List<String> peers = new ArrayList<>();

        @Override
        public String pack() throws McsException {
            return McsOutput.pack(this);
        }
    }

    /** The messages listed, or how many were kept or dropped. */
    @Root(name = "result", strict = false)
    public static class Output extends McsOutput {
        @ElementList(name = "msgs", entry = "msg", required = false)
        public List<MsgInfo> msgs = new ArrayList<>();

        @Element(name = "count", required = false)
        public int count;
    }
}
