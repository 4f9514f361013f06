package com.huawei.mcs.cloud.msg.operation;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.request.MsgRequest;

import java.util.Arrays;
import java.util.List;

/** Backs messages up to the message service, in batches (McsConfig's SmsBackupBatchCount, else 100). */
public class BackupMsg extends MsgOperation {
    private static final BackupMsg INSTANCE = new BackupMsg();

    private List<MsgNode> toSend;

    public static BackupMsg getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Object invoker, MsgNode[] msgs, MsgCallback callback) {
        setup(invoker, callback);
        toSend = Arrays.asList(msgs);
        total = msgs.length;
    }

    @Override
    public void exec() {
        start();
        next();
    }

    private void next() {
        if (done >= total) {
            end(McsEvent.success);
            return;
        }
        Object size = McsConfig.getObject(McsConfig.SMS_BACKUP_BATCH_COUNT);
        int batch = size instanceof Integer && (Integer) size > 0 ? (Integer) size : 100;
        MsgRequest request = newRequest();
        for (MsgNode node : toSend.subList(done, Math.min(total, done + batch))) {
            request.input.msgs.add(toInfo(node));
        }
        send("uploadMsg", request);
    }

    @Override
    protected void onAnswer(MsgRequest.Output output) {
        int sent = Math.min(total - done, Math.max(1, output.count));
        nodes.addAll(toSend.subList(done, done + sent));
        done += sent;
        progress();
        next();
    }
}
