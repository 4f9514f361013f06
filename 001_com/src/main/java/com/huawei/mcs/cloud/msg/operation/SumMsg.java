/*
 * Reports a total message count to a MsgCallback, either from the cloud through a GetUniMsg
 * request or from the local database through DBHandler, chosen by the type given to the
 * constructor. The constructor runs init, exec picks the branch, and mcsCallback turns the cloud
 * response into a paramInt of [count, unread]. The local branch answers at once with [count, 0].
 * callback keeps status in step with success or error before notifying the listener, and the
 * HiCloud_Msg_IgnorMMS config key decides in both branches whether MMS is counted.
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
import com.huawei.mcs.cloud.msg.data.getunimsg.GetUniMsgInput;
import com.huawei.mcs.cloud.msg.data.getunimsg.GetUniMsgOutput;
import com.huawei.mcs.cloud.msg.request.GetUniMsg;
import com.huawei.tep.utils.Logger;

public class SumMsg extends McsOperation {
    private static final String TAG = "SumMsg";

    private MsgCallback msgCallback;
    private int msgType;
    private GetUniMsg mGetUniMsgReq;

    public SumMsg(Object invoker, MsgCallback callback, int type) {
        init(invoker, callback, type);
    }

    /**
     * init fields
     */
    private void init(Object invoker, MsgCallback callback, int type) {
        // When preInit refuses, no field is assigned.
        if (!preInit()) {
            return;
        }
        mInvoker = invoker;
        msgCallback = callback;
        msgType = type;
        mGetUniMsgReq = new GetUniMsg(invoker, this);
    }

    /**
     * query cloud total msg num.
     */
    private void sendGetUniMsgReq() {
        Logger.d(TAG, "sendGetUniMsgReq begin");
        // Sends only while status is running; with any other status it logs and returns with no
        // callback.
        if (status != McsStatus.running) {
            Logger.i(TAG, "sendGetUniMsgReq, curStatus is " + status);
            return;
        }
        GetUniMsgInput getUniMsgInput = new GetUniMsgInput();
        getUniMsgInput.account = McsConfig.get("user_account");
        // A missing key defaults to ignoring drafts, giving ctlg "1,2"; any value other than
        // "true" (case-insensitive) makes it "1,2,3".
        boolean isIgnorDraft = Boolean.valueOf(McsConfig.get("HiCloud_Msg_IgnorDraft") == null ? "true"
                : McsConfig.get("HiCloud_Msg_IgnorDraft"));
        getUniMsgInput.bNum = -1;
        getUniMsgInput.eNum = 0;
        getUniMsgInput.ctlg = "1,2" + (isIgnorDraft ? "" : ",3");
        getUniMsgInput.lType = "0";
        getUniMsgInput.numFlg = 2;
        getUniMsgInput.srt = 0;
        getUniMsgInput.dFlg = 0;
        getUniMsgInput.rcv = "";
        getUniMsgInput.threadFlag = 0;
        boolean isIgnorMMS = Boolean.valueOf(McsConfig.get("HiCloud_Msg_IgnorMMS") == null ? "false" : McsConfig
                .get("HiCloud_Msg_IgnorMMS"));
        // Evaluates to 1 when MMS is ignored and to 5 (1 | 4) otherwise.
        getUniMsgInput.mType = isIgnorMMS ? 1 : 1 | (1 << 2);
        getUniMsgInput.impt = -1;

        mGetUniMsgReq.input = getUniMsgInput;
        // The request is re-initialised with this operation as its callback target before each
        // send.
        mGetUniMsgReq.init(mInvoker, this);
        mGetUniMsgReq.send();
    }

    /**
     * query local total msg.
     */
    private void sumLocalMsg() {
        int sumMsg = 0;
        boolean isIgnorMMS = Boolean.valueOf(McsConfig.get("HiCloud_Msg_IgnorMMS") == null ? "false" : McsConfig
                .get("HiCloud_Msg_IgnorMMS"));
        if (isIgnorMMS) {
            sumMsg = DBHandler.getInstance().getTotalCount(1, null);
        } else {
            sumMsg = DBHandler.getInstance().getTotalCount(0, null);
        }
        // The local count is posted straight away as success; the second slot is fixed at 0.
        int[] paramInt = {
            sumMsg, 0
        };
        McsParam mcsParam = new McsParam();
        mcsParam.paramInt = paramInt;
        callback(McsEvent.success, null, null, mcsParam);
    }

    @Override
    protected void callback(McsEvent mcsEvent, McsError mcsError, String mcsDesc, McsParam mcsParam) {
        Logger.d(TAG, "mcsEvent = " + mcsEvent + " mcsError = " + mcsError);
        // A stateError is dropped entirely, with no status change and no listener call; other
        // errors are stored in result and mark the operation failed.
        if (mcsEvent == McsEvent.error) {
            if (McsError.stateError == mcsError) {
                Logger.d(TAG, "mcsError = stateError, no need to callback");
                return;
            }
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
            status = McsStatus.failed;
        }
        // Events other than error and success, such as canceled or paused, leave status unchanged
        // here.
        if (mcsEvent == McsEvent.success) {
            status = McsStatus.succeed;
        }

        if (msgCallback != null) {
            // No node array is passed; results travel only in mcsParam.
            msgCallback.msgCallback(mInvoker, this, mcsEvent, mcsParam, null);
        }
    }

    @Override
    public void cancel() {
        Logger.i(TAG, "cancel begin");
        if (!preCancel()) {
            return;
        }
        if (mGetUniMsgReq != null) {
            mGetUniMsgReq.cancel();
        }
        // Same request cancellation as pause, but reported as canceled.
        callback(McsEvent.canceled, result.mcsError, result.mcsDesc, null);
    }

    @Override
    public void exec() {
        Logger.i(TAG, "exec begin");
        if (!preExec()) {
            Logger.d(TAG, "SumMsg preExec : false");
            return;
        }
        // Type 0 queries the cloud and 1 counts locally; any other value only logs a warning and
        // never calls back.
        if (msgType == 0) {
            sendGetUniMsgReq(); // query cloud total msg num.
        } else if (msgType == 1) {
            sumLocalMsg(); // query local total msg.
        } else {
            Logger.w(TAG, "SumMsg: the type param is invalid.");
        }
    }

    @Override
    public void pause() {
        Logger.i(TAG, "pause begin");
        if (!prePause()) {
            return;
        }
        if (mGetUniMsgReq != null) {
            mGetUniMsgReq.cancel();
        }
        // Pausing stops the pending request just as cancel does and reports paused.
        callback(McsEvent.paused, result.mcsError, result.mcsDesc, null);
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest mcsRequest, McsEvent mcsEvent, McsParam mcsParam) {
        Logger.i(TAG, "mcsCallback, event = " + mcsEvent);
        // result is stored first because the callbacks below read its error and description.
        result = mcsRequest.result;

        // pendding is forwarded at once with no param, before the switch handles the remaining
        // events.
        if (mcsEvent == McsEvent.pendding) {
            callback(mcsEvent, result.mcsError, result.mcsDesc, null);

            return 0;
        }

        switch (mcsEvent) {
            case success: {
                GetUniMsgOutput getUniMsgOutput = ((GetUniMsg) mcsRequest).output;
                // A null output is reported as an IllegalOutputParam error instead of success.
                if (getUniMsgOutput != null) {
                    // paramInt[0] carries the matching message count and paramInt[1] the unread
                    // total.
                    int sumByType = getUniMsgOutput.uniMsgSet.count;
                    int sumUnRead = getUniMsgOutput.uniMsgSet.unrdMsgSum;
                    int[] param = {
                            sumByType, sumUnRead
                    };

                    McsParam mcsparams = new McsParam();
                    mcsparams.paramInt = param;
                    callback(mcsEvent, result.mcsError, result.mcsDesc, mcsparams);
                } else {
                    callback(McsEvent.error, McsError.IllegalOutputParam, "Request.output is null", null);
                }
                break;
            }
            case pendding:
            case error: {
                callback(mcsEvent, result.mcsError, result.mcsDesc, null);
                break;
            }
            // Any other event produces no callback.
            default: {
                break;
            }
        }

        return 0;
    }
}
