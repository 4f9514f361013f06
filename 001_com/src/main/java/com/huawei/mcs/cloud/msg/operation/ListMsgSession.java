/*
 * Pages through the user's message conversations on the cloud and reports them to a MsgCallback.
 * init fixes the record range and the first request window, and exec sends the first
 * GetMsgContacts request. mcsCallback routes each response to parseGetMsgContact, which turns
 * contacts into MsgNode entries, adds them to one list and calls nextRequest to either finish or
 * send the next window. Each callback carries every node gathered so far plus [total, finished]
 * counts. Paging state lives in fields shared across pages, so init must run before exec;
 * getInstance hands out one shared instance.
 */
package com.huawei.mcs.cloud.msg.operation;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.base.mms.DBHandler;
import com.huawei.mcs.cloud.msg.data.MsgContact;
import com.huawei.mcs.cloud.msg.data.getmsgcontacts.GetMsgContactsReq;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.request.GetMsgContacts;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ListMsgSession extends McsOperation {
    private static final String TAG = "ListMsgSession";

    /**
     * Running count of contacts received across all pages of the current run; nextRequest compares
     * it with the requested range size.
     */
    private int callbackFinishNum;
    /**
     * Size of the requested range, endIndex - beginIndex + 1, or 0 when init was asked for
     * everything (endIndex below 1).
     */
    private int callbackTotalNum;

    /**
     * Collects nodes from every page of the current run and is cleared only in init, so each
     * callback hands the listener the whole list so far.
     */
    private List<MsgNode> callbackMsgNode;

    private static final String MSG_TYPE_SMS = "10000000000000000000000000000000";
    private static final String MSG_TYPE_SMS_MMS = "10100000000000000000000000000000";

    private MsgCallback msgCallback;
    /**
     * Page size: a request window spans at most this many records.
     */
    private int requestNum = 200;
    private GetMsgContacts getMsgContacts;

    /**
     * The window is 1-based and inclusive on both ends, sent as startNum/endNum and advanced by
     * nextRequest.
     */
    private int requestStartPos = 0; // request start index
    private int requestEndPos = 0; // request end index
    /**
     * Range given to init; an endIndex below 1 means no upper bound, which is why nextRequest
     * checks endIndex >= 1.
     */
    private int beginIndex, endIndex;

    /**
     * true to request only sms, without mms.
     */
    private boolean isIgnoreMMS;

    private static ListMsgSession listMsgSession;

    public ListMsgSession() {
        callbackMsgNode = new ArrayList<MsgNode>();
    }

    /**
     * Creates the shared instance on first use; synchronized so concurrent first calls get the
     * same object.
     */
    public static synchronized ListMsgSession getInstance() {
        if (listMsgSession == null) {
            listMsgSession = new ListMsgSession();
        }
        return listMsgSession;
    }

    /**
     * handle getMsgContacts response
     */
    private void parseGetMsgContact(Object invoker, McsRequest mcsRequest, McsEvent mcsEvent) {
        switch (mcsEvent) {
            case success: {
                MsgContact[] msgContacts = ((GetMsgContacts) mcsRequest).output.msgContacts;
                // An empty or missing page ends the run as success, with the counts unchanged.
                if (msgContacts == null || msgContacts.length <= 0) {
                    callback(McsEvent.success, result.mcsError, result.mcsDesc, getMcsParam());
                    break;
                }
                for (MsgContact contact : msgContacts) {
                    MsgNode node = new MsgNode();
                    node.id = contact.id;
                    node.receiver = contact.msisdn;
                    node.content = getContent(contact);
                    node.time = contact.maxTime;
                    node.msgType = getMstType(contact);
                    node.size = contact.msgNum;
                    node.number = contact.unReadMsgNum;
                    callbackMsgNode.add(node);

                    // Each contact's msisdn is recorded in ListMsgSessionCache together with its
                    // message count.
                    ListMsgSessionCache.addMap(contact.msisdn, contact.msgNum);
                }

                // Passing the page length lets nextRequest detect a short page, which marks the
                // end of the data.
                nextRequest(msgContacts.length);
                break;
            }
            case error: {
                Logger.d(TAG, "ListMsgSession parseGetMsgContact error: invoker = " + invoker + " mcsError = " + result.mcsError
                        + " , mcsDec = " + result.mcsDesc);
                callback(McsEvent.error, result.mcsError, result.mcsDesc, getMcsParam());
                // After an error the operation goes back to waitting, the same state callback sets
                // after a success.
                status = McsStatus.waitting;
                break;
            }
            default: {
                // Other events are forwarded as they are, with the HTTP code in the description
                // slot.
                callback(mcsEvent, result.mcsError, result.httpCode, getMcsParam());
                Logger.e(TAG,
                        "ListMsgSession NO care sate: invoker = " + invoker + " mcsError = " + result.mcsError + " , mcsDec = " + result.mcsDesc);
            }
        }
    }

    /**
     * perpare request cgi param
     * 
     * @return request cgi param
     */
    private GetMsgContactsReq getGetMsgContactReq() {
        GetMsgContactsReq msgContactsReq = new GetMsgContactsReq();
        msgContactsReq.msisdn = McsConfig.get("user_account");
        msgContactsReq.operation = 1;
        msgContactsReq.startNum = requestStartPos;
        msgContactsReq.endNum = requestEndPos;
        // isIgnoreMMS picks the SMS-only type string; otherwise the one that also covers MMS is
        // sent.
        msgContactsReq.msgType = isIgnoreMMS ? MSG_TYPE_SMS : MSG_TYPE_SMS_MMS;
        return msgContactsReq;
    }

    /**
     * convert MsgContact to MsgType
     */
    private MsgNode.MsgType getMstType(MsgContact contact) {
        MsgNode.MsgType type;
        // A msgType of 0 maps to sms; every other value is treated as mms.
        if (contact.msgType == 0) {
            type = MsgNode.MsgType.sms;
        } else {
            type = MsgNode.MsgType.mms;
        }
        return type;
    }

    /**
     * get MsgContact content, decoding base64 content when needed
     */
    private String getContent(MsgContact contact) {
        // Content type 4 is base64-decoded through DBHandler; any other type is returned as
        // stored.
        if (contact.msgCtntType == 4) {
            return DBHandler.getInstance().decodeBase64(contact.msgCtnt);
        } else {
            return contact.msgCtnt;
        }
    }

    /**
     * get next request
     */
    private void nextRequest(int responseListCount) {
        callbackFinishNum = callbackFinishNum + responseListCount;
        // Three outcomes: a page shorter than the window means the server has no more; reaching
        // the range size ends a bounded run; otherwise progress is reported and the next window is
        // sent. Example for init(x, 1, 450, cb): windows 1-200 and 201-400 each return 200 and
        // report progress; the third window 401-600 is clamped to 401-450 and returns 50, which is
        // not short, but finished becomes 450 = 450 - 1 + 1, so success.
        if (responseListCount < requestEndPos - requestStartPos + 1) { // completed
            callback(McsEvent.success, result.mcsError, result.mcsDesc, getMcsParam());
        } else if (endIndex >= 1 && callbackFinishNum == endIndex - beginIndex + 1) { // completed
            callback(McsEvent.success, result.mcsError, result.mcsDesc, getMcsParam());
        } else { // request continue
            callback(McsEvent.progress, result.mcsError, result.mcsDesc, getMcsParam());
            // The next window starts right after the last one and spans requestNum records,
            // clamped to endIndex for bounded runs.
            requestStartPos = requestEndPos + 1;
            requestEndPos = requestStartPos + requestNum - 1;
            if (endIndex >= 1 && requestEndPos > endIndex) {
                requestEndPos = endIndex;
            }
            getMsgContacts();
        }
    }

    @Override
    protected void callback(McsEvent mcsEvent, McsError mcsError, String mcsDesc, McsParam mcsParam) {
        if (msgCallback != null) {
            // Only the event and param reach the listener, with an array of all nodes so far;
            // mcsError and mcsDesc are not passed on.
            msgCallback.msgCallback(mInvoker, this, mcsEvent, mcsParam,
                    callbackMsgNode.toArray(new MsgNode[callbackMsgNode.size()]));
            // Success returns the operation to waitting, but only when a listener is set.
            if (mcsEvent == McsEvent.success) {
                status = McsStatus.waitting;
            }
        } else {
            Logger.d(TAG, "ListMsgSession callback is null.");
        }
    }

    @Override
    public void cancel() {
        // When preCancel returns false, nothing is cancelled or reported.
        if (!preCancel()) {
            return;
        }
        if (getMsgContacts != null) {
            getMsgContacts.cancel();
        }
        callback(McsEvent.canceled, result.mcsError, result.mcsDesc, getMcsParam());
    }

    /**
     * callback param
     */
    private McsParam getMcsParam() {
        McsParam param = new McsParam();
        // paramInt[0] is the requested total (0 for fetch-all) and paramInt[1] the count received
        // so far.
        param.paramInt = new int[] {
                callbackTotalNum, callbackFinishNum
        };
        return param;
    }

    /**
     * send getMsgSession request
     */
    private void getMsgContacts() {
        // Builds a fresh request body from the current window and reuses the single GetMsgContacts
        // request created in init.
        GetMsgContactsReq getMsgContactsReq = getGetMsgContactReq();
        getMsgContacts.input = getMsgContactsReq;
        getMsgContacts.send();
    }

    @Override
    public void exec() {
        // Status is set to waitting before the preExec check; later pages are sent from
        // nextRequest, not from here.
        status = McsStatus.waitting;
        if (!preExec()) {
            return;
        }
        getMsgContacts();
    }

    /**
     * Resets per-run state and computes the first window. It must run before exec because it
     * creates the GetMsgContacts request; if preInit fails, no field is changed.
     */
    public void init(Object invoker, int mBeginIndex, int mEndIndex, MsgCallback callback) {
        if (!preInit()) {
            return;
        }
        mInvoker = invoker;
        beginIndex = mBeginIndex;
        endIndex = mEndIndex;
        msgCallback = callback;
        callbackFinishNum = 0;
        callbackMsgNode.clear();

        getMsgContacts = new GetMsgContacts(mInvoker, this);

        // clearMap runs only when the run starts from the first record or fetches everything.
        if (mBeginIndex == 1 || mEndIndex < 1) { // clear sms memory cache
            ListMsgSessionCache.clearMap();
        }

        if (mEndIndex < 1) { // request all of the sms
            Logger.d(TAG, "ListMsgSession get all of msg");
            callbackTotalNum = 0;
            requestStartPos = 1;
            // For fetch-all, the first window is 1-200 and later windows have no end bound.
            requestEndPos = requestStartPos + requestNum - 1;
        } else { // request the number of records according to parameter
            callbackTotalNum = endIndex - beginIndex + 1;
            requestStartPos = mBeginIndex;
            // The first window is clamped to mEndIndex, e.g. init(x, 5, 50) gives 5-50 while
            // init(x, 1, 450) gives 1-200.
            if (mBeginIndex + requestNum - 1 > mEndIndex) {
                requestEndPos = mEndIndex;
            } else {
                requestEndPos = mBeginIndex + requestNum - 1;
            }
        }

        // isIgnoreMMS changes only when the config key exists; otherwise the value from an earlier
        // init on this instance stays.
        if (McsConfig.get("HiCloud_Msg_IgnorMMS") != null) {
            isIgnoreMMS = Boolean.valueOf(McsConfig.get("HiCloud_Msg_IgnorMMS") == null ? "false" : McsConfig
                    .get("HiCloud_Msg_IgnorMMS"));
        }
        Logger.d(TAG, "ListMsgSession isIgnoreMMS :" + isIgnoreMMS);
    }

    /**
     * Pause has no effect on this operation.
     */
    @Override
    public void pause() {
    };

    @Override
    public int mcsCallback(Object invoker, McsRequest mcsRequest, McsEvent mcsEvent, McsParam mcsParam) {
        // result is stored before dispatch because parseGetMsgContact and callback read its error
        // and description.
        result = mcsRequest.result;
        if (mcsRequest instanceof GetMsgContacts) {
            parseGetMsgContact(invoker, mcsRequest, mcsEvent);
        }
        return 0;
    }
}
