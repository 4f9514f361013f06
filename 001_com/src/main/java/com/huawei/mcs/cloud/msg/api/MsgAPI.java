package com.huawei.mcs.cloud.msg.api;

import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.operation.ListMsg;
import com.huawei.mcs.cloud.msg.operation.ListMsgSession;

/** The message service's operations, set up and ready to exec. */
public final class MsgAPI {
    private MsgAPI() {
    }

    /** Messages start to end (from 1) of the session (by its number) or, with null, of all. */
    public static McsOperation listMsg(Object invoker, int start, int end, MsgNode.Order order, String threadID, MsgCallback callback) {
        ListMsg list = new ListMsg();
        list.init(invoker, start, end, order, threadID, callback);
        return list;
    }

    /** Sessions start to end (from 1; end below 1: all). */
    public static McsOperation listMsgSession(Object invoker, int start, int end, MsgCallback callback) {
        ListMsgSession list = new ListMsgSession();
        list.init(invoker, start, end, callback);
        return list;
    }
}
