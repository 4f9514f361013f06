package com.huawei.mcs.cloud.msg.operation;

import com.huawei.mcs.base.McsTask;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsResult;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.data.MsgInfo;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.request.MsgRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the message operations (list, back up, restore, delete): they send MsgRequests one
 * after another, tell their callback each step (progress as {total, done}) and the end, and stand
 * in McsTask's list while they run or wait for the network.
 */
abstract class MsgOperation extends McsOperation {
    protected MsgCallback msgCallback;
    protected final List<MsgNode> nodes = new ArrayList<>();
    protected int total;
    protected int done;
    private MsgRequest current;

    protected void setup(Object invoker, MsgCallback callback) {
        mInvoker = invoker;
        msgCallback = callback;
        status = McsStatus.waitting;
        result = new McsResult();
        nodes.clear();
        total = 0;
        done = 0;
    }

    /** Sends the request; its answer comes to onAnswer, or the operation fails. */
    protected void send(String op, MsgRequest request) {
        request.input.op = op;
        request.input.msisdn = McsConfig.get(McsConfig.USER_ACCOUNT);
        synchronized (this) {
            if (status != McsStatus.running) {
                return;
            }
            current = request;
        }
        request.init(mInvoker, this);
        request.send();
    }

    protected MsgRequest newRequest() {
        return new MsgRequest(mInvoker, this);
    }

    protected void start() {
        status = McsStatus.running;
        McsTask.remove(this);
        McsTask.append(this);
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        if (request != current || status != McsStatus.running) {
            return 0;
        }
        if (event == McsEvent.success) {
            onAnswer(((MsgRequest) request).output);
        } else if (event == McsEvent.error) {
            result = request.result;
            end(McsEvent.error);
        }
        return 0;
    }

    /** The answer of the last request sent. */
    protected abstract void onAnswer(MsgRequest.Output output);

    protected void progress() {
        callback(McsEvent.progress, null, null, counts());
    }

    /** Ends the operation (success, error or canceled). */
    protected void end(McsEvent event) {
        synchronized (this) {
            current = null;
            status = event == McsEvent.success ? McsStatus.succeed : event == McsEvent.canceled ? McsStatus.canceled : McsStatus.failed;
        }
        McsTask.remove(this);
        callback(event, result.mcsError, result.mcsDesc, counts());
    }

    /** Waits for the network (or for this app to be the default SMS app): exec goes on later. */
    @Override
    public void pending() {
        synchronized (this) {
            current = null;
            status = McsStatus.pendding;
        }
        McsTask.remove(this);
        McsTask.append(this);
        callback(McsEvent.pendding, null, null, counts());
    }

    @Override
    public void cancel() {
        if (status == McsStatus.running || status == McsStatus.pendding || status == McsStatus.waitting) {
            MsgRequest request = current;
            if (request != null) {
                request.cancel();
            }
            end(McsEvent.canceled);
        }
    }

    @Override
    public void pause() {
        pending();
    }

    private McsParam counts() {
        McsParam param = new McsParam();
        param.paramInt = new int[]{total, done};
        return param;
    }

    @Override
    protected void callback(McsEvent event, McsError error, String desc, McsParam param) {
        if (msgCallback != null) {
            msgCallback.msgCallback(mInvoker, this, event, param, nodes.toArray(new MsgNode[0]));
        }
    }

    static MsgNode toNode(MsgInfo info) {
        MsgNode node = new MsgNode();
        node.id = info.id;
        node.boxType = info.box == 2 ? MsgNode.BoxType.outbox : MsgNode.BoxType.inbox;
        if (node.boxType == MsgNode.BoxType.outbox) {
            node.receiver = info.peer;
        } else {
            node.sender = info.peer;
        }
        node.time = info.time;
        node.content = info.content;
        node.msgType = info.kind == 1 ? MsgNode.MsgType.mms : MsgNode.MsgType.sms;
        node.isRead = info.read == 1;
        node.locked = info.locked;
        return node;
    }

    static MsgInfo toInfo(MsgNode node) {
        MsgInfo info = new MsgInfo();
        info.id = node.id;
        info.peer = node.peer();
        info.box = node.boxType == MsgNode.BoxType.outbox ? 2 : 1;
        info.time = node.time;
        info.content = node.content;
        info.kind = node.msgType == MsgNode.MsgType.mms ? 1 : 0;
        info.read = node.isRead ? 1 : 0;
        info.locked = node.locked;
        return info;
    }
}
