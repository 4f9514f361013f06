package com.chinamobile.mcloud.sdk.backup.util;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.huawei.mcs.cloud.msg.node.MsgNode;

import java.util.List;

/**
 * Where the SMS backup stands, read from its status (GlobalConfig's SMS status, the value of its
 * last message): backing up (-2147483636 by hand, -2147483609 automatically), restoring
 * (-2147483634), waiting for the network (-2147483613 backup, -2147483612 restore, -2147483608),
 * deleting (-2147483615), done (-2147483635 backed up, -2147483633 restored); and messages as the
 * message service takes them.
 */
public class ShowSMSUtil {
    /** Whether cloud messages have been deleted since the SMS screen opened. */
    public static boolean mhasDeleted;

    private static int status() {
        return GlobalConfig.getInstance().getSmsBackupStatus();
    }

    public static boolean isBackuping() {
        return status() == -2147483636 || status() == -2147483609;
    }

    public static boolean isRestoring() {
        return status() == -2147483634;
    }

    public static boolean isBackupPendding() {
        return status() == -2147483613;
    }

    public static boolean isRestorePendding() {
        return status() == -2147483612;
    }

    public static boolean isPendding() {
        return isBackupPendding() || isRestorePendding() || status() == -2147483608;
    }

    public static boolean isDeling() {
        return status() == -2147483615;
    }

    public static boolean isOperateing() {
        return isBackuping() || isRestoring() || isDeling();
    }

    /** Whether no backup, restore or deletion runs or waits, so a new one may start. */
    public static boolean isOperateSucess() {
        return !isOperateing() && !isPendding();
    }

    public static boolean isBackupSuccess() {
        return status() == -2147483635;
    }

    public static boolean isRestoreSuccess() {
        return status() == -2147483633;
    }

    /** Whether the app is not in front (then the screens are not told). */
    public static boolean isBackground(Context context) {
        return !ConfigUtil.isReception(context);
    }

    /** The messages as the message service takes them (a backup's marks them automatic or not). */
    public static MsgNode[] getMsgNodes(Context context, List<SMSModel> messages, boolean auto) {
        MsgNode[] nodes = new MsgNode[messages.size()];
        for (int i = 0; i < nodes.length; i++) {
            SMSModel sms = messages.get(i);
            MsgNode node = new MsgNode();
            node.id = sms.getId();
            node.boxType = sms.getType() == 2 ? MsgNode.BoxType.outbox : MsgNode.BoxType.inbox;
            if (sms.getType() == 2) {
                node.receiver = sms.getReceidaddress() != null ? sms.getReceidaddress() : sms.getAddress();
            } else {
                node.sender = sms.getAddress();
            }
            node.time = String.valueOf(sms.getDate());
            node.content = sms.getBody();
            node.msgType = sms.getProtocol() == 1 ? MsgNode.MsgType.mms : MsgNode.MsgType.sms;
            node.isRead = sms.getRead() == 1;
            node.locked = sms.getLocked();
            nodes[i] = node;
        }
        return nodes;
    }
}
