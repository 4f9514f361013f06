package com.chinamobile.mcloud.sdk.backup.comm.sms;

import com.huawei.mcs.cloud.msg.node.MsgNode;

import java.util.List;

/** The SMS backup: backups to the message service, restores from it and deletions there. */
public interface IBackupLogic {

    /** Backs every message of the phone up (the threads and messages given aside: none is given). */
    void backupMMSCallback(String[] threadIds, List<SMSModel> messages, boolean auto, String activity);

    /** Backs the phone's conversations (by id) and single messages up. */
    void backupMsgBySession(String[] threadIds, List<SMSModel> messages, List<SMSThreads> threads, String activity);

    /** Restores cloud messages (those given, of the sessions given, or, with neither, all) into the phone. */
    void restoreMsg(MsgNode[] messages, String[] sessionIds, String activity);

    /** Deletes cloud sessions (by id) and single messages. */
    void deleteMsgCallback(String[] sessionIds, MsgNode[] messages, List<SMSModel> models);

    /** Whether the next operation's result is told to the user. */
    void showToast(boolean show);
}
