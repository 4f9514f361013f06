package com.huawei.mcs.base.operation;

import android.os.Handler;
import android.os.Looper;

import com.huawei.mcs.base.McsTask;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.Constant;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsResult;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.mcs.base.state.McsStateManager;
import com.huawei.tep.utils.Logger;

import java.util.Map;

/**
 * A piece of work of the transfer layer (an upload, a download, a listing) made of one or more
 * requests. Each call checks the state first (McsStateManager): a call that the state does not
 * allow is refused with McsError.stateError. A failed step is tried again while retries are left
 * (setting McsConfig.MCS_NETWORK_RETRYCOUNT, each after McsConfig.MCS_NETWORK_RETRYDELAY ms).
 */
public abstract class McsOperation implements McsCallback {
    private static final String TAG = "McsOperation";
    private static final Handler RETRY_HANDLER = new Handler(Looper.getMainLooper());

    protected Object mInvoker;
    public McsStatus status = McsStatus.waitting;
    public McsResult result = new McsResult();
    protected String mEventID;
    private int mRetryTimes;
    private final Runnable mRetryRunnable = this::retryExec;

    public abstract void exec();

    public abstract void cancel();

    public abstract void pause();

    protected abstract void callback(McsEvent event, McsError error, String desc, McsParam param);

    /** Starts the operation again after a failure that may pass (a weak network). */
    public void retryExec() {
        exec();
    }

    /** Options that the invoker gives (EXIF time and the like); none by default. */
    public void option(Map<String, String> fields) {
    }

    public void setEventID(String eventID) {
        mEventID = eventID;
    }

    /** Hangs the operation up until the network comes back. */
    public void hangup() {
        if (!match(Constant.McsOperation.hungup)) {
            return;
        }
        pending();
    }

    public void pending() {
        status = McsStatus.pendding;
        callback(McsEvent.pendding, null, null, null);
    }

    protected boolean preInit() {
        if (!match(Constant.McsOperation.init)) {
            return false;
        }
        status = McsStatus.waitting;
        result = new McsResult();
        return true;
    }

    protected boolean preExec() {
        if (!match(Constant.McsOperation.start)) {
            return false;
        }
        status = McsStatus.running;
        McsTask.append(this);
        return true;
    }

    protected boolean prePause() {
        if (!match(Constant.McsOperation.pause)) {
            return false;
        }
        status = McsStatus.paused;
        RETRY_HANDLER.removeCallbacks(mRetryRunnable);
        McsTask.remove(this);
        return true;
    }

    protected boolean preCancel() {
        if (!match(Constant.McsOperation.cancel)) {
            return false;
        }
        status = McsStatus.canceled;
        RETRY_HANDLER.removeCallbacks(mRetryRunnable);
        McsTask.remove(this);
        return true;
    }

    private boolean match(Constant.McsOperation op) {
        if (McsStateManager.matchState(op, status)) {
            return true;
        }
        Logger.w(TAG, getClass().getSimpleName() + ": " + op + " not allowed while " + status);
        result.mcsError = McsError.stateError;
        callback(McsEvent.error, McsError.stateError, op + " not allowed while " + status, null);
        return false;
    }

    protected void initRetryTimes() {
        Object times = McsConfig.getObject(McsConfig.MCS_NETWORK_RETRYCOUNT);
        mRetryTimes = times instanceof Integer ? (Integer) times : 0;
    }

    /**
     * True when the failed step is not to be tried again: the request failed for a reason other
     * than the network, the operation no longer runs, or no retry is left. Otherwise the
     * operation is started again after the retry interval.
     */
    protected boolean doNotRetry(McsRequest request, boolean retryable) {
        McsResult failed = request != null ? request.result : result;
        boolean network = failed != null && (failed.mcsError == McsError.SocketError
                || failed.mcsError == McsError.HttpError);
        if (!retryable || !network || status != McsStatus.running || mRetryTimes <= 0) {
            return true;
        }
        mRetryTimes--;
        Object interval = McsConfig.getObject(McsConfig.MCS_NETWORK_RETRYDELAY);
        long delay = interval instanceof Integer ? (Integer) interval : 3000;
        Logger.i(TAG, getClass().getSimpleName() + " retries in " + delay + " ms, " + mRetryTimes + " left");
        RETRY_HANDLER.postDelayed(mRetryRunnable, delay);
        return false;
    }

    /** Ends the operation with the error of its last step. */
    protected void doError() {
        status = McsStatus.failed;
        McsTask.remove(this);
        callback(McsEvent.error, result.mcsError, result.mcsDesc, null);
    }
}
