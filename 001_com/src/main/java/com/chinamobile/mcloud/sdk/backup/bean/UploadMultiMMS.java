package com.chinamobile.mcloud.sdk.backup.bean;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.bean.sms.SMSRcsCallbackImpl;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.operation.BackupMsg;

import java.util.List;

/** An SMS backup of the messages given, through the message service (BackupMsg), followed by the callback. */
public class UploadMultiMMS {
    private final MsgNode[] nodes;
    private final SMSRcsCallbackImpl callback;

    /** messages: the models the nodes were made of (none needed beyond the nodes). */
    public UploadMultiMMS(Context context, List<SMSModel> messages, MsgNode[] nodes, boolean auto,
                          SMSRcsCallbackImpl callback, String activity) {
        this.nodes = nodes;
        this.callback = callback;
    }

    /** Starts the backup. */
    public void backupMsgMsc() {
        BackupMsg backup = BackupMsg.getInstance();
        backup.init(this, nodes, callback);
        backup.exec();
    }

    /** Stops the running backup. */
    public static void cancelTask() {
        BackupMsg.getInstance().cancel();
    }
}
