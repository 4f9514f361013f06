package com.huawei.mcs.cloud.msg.operation;

import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.request.MsgRequest;

import java.util.Arrays;

/** Deletes sessions (by their ids) and single messages from the message service. */
public class DeleteMsg extends MsgOperation {
    private String[] sessionIds;
    private MsgNode[] messages;

    public void init(Object invoker, String[] sessionIds, MsgNode[] messages, MsgCallback callback) {
        setup(invoker, callback);
        this.sessionIds = sessionIds == null ? new String[0] : sessionIds;
        this.messages = messages == null ? new MsgNode[0] : messages;
        total = this.sessionIds.length + this.messages.length;
    }

    @Override
    public void exec() {
        start();
        MsgRequest request = newRequest();
        request.input.sessionIds.addAll(Arrays.asList(sessionIds));
        for (MsgNode message : messages) {
            request.input.msgs.add(toInfo(message));
        }
        send("delMsg", request);
    }

    @Override
    protected void onAnswer(MsgRequest.Output output) {
        done = total;
        nodes.addAll(Arrays.asList(messages));
        end(McsEvent.success);
    }
}
