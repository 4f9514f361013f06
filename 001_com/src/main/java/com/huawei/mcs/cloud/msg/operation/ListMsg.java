package com.huawei.mcs.cloud.msg.operation;

import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.data.MsgInfo;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.request.MsgRequest;

import java.util.Collections;

/** Lists messages start to end (from 1; newest first unless the order is by date) of one number or of all. */
public class ListMsg extends MsgOperation {
    private int start;
    private int end;
    private MsgNode.Order order;
    private String peer;

    public void init(Object invoker, int start, int end, MsgNode.Order order, String peer, MsgCallback callback) {
        setup(invoker, callback);
        this.start = start;
        this.end = end;
        this.order = order;
        this.peer = peer;
    }

    @Override
    public void exec() {
        start();
        MsgRequest request = newRequest();
        request.input.peer = peer;
        request.input.startNum = start;
        request.input.endNum = end;
        send("listMsg", request);
    }

    @Override
    protected void onAnswer(MsgRequest.Output output) {
        for (MsgInfo info : output.msgs) {
            nodes.add(toNode(info));
        }
        if (order == MsgNode.Order.date) {
            Collections.reverse(nodes);
        }
        total = done = nodes.size();
        end(McsEvent.success);
    }
}
