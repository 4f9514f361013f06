package com.chinamobile.mcloud.sdk.backup.imagebackup.api;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.bean.CommonMcsCallback;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsResult;
import com.huawei.mcs.base.request.McsCallback;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.tep.utils.Logger;

/**
 * Abstract base for cloud SDK file requests. Subclasses implement doRequest and set callback. The
 * SDK calls mcsCallback, which first hands the event to CommonMcsCallback.handle and then turns it
 * into a single BaseFileCallBack call. Nothing is reported when callback is null.
 */
public abstract class BaseFileOperation implements McsCallback {


    private static final String TAG =     "BaseFileOperation";

    protected BaseFileCallBack callback;
    protected Context mContext;
    protected static final String DEVICEID_KEY = "X-DeviceId";

    public BaseFileOperation(Context context) {
        mContext = context;
    }

    public interface BaseFileCallBack {
        void onSuccess(Object data);
        void onError(Object data);
        void onWeakNetError(Object data);
    }

    public abstract void doRequest();

    /**
     * A weak-network error sends an empty string. Any other error is reported only when the
     * request, its result and its mcsCode are all non-null, so otherwise the caller gets no
     * callback at all. The callback is not null-checked here, and mcsCallback checks it before
     * calling.
     */
    protected void doError(boolean isWeakNetError, McsRequest request) {
        if (isWeakNetError != false) {
            callback.onWeakNetError("");
        } else if (request != null && request.result != null && request.result.mcsCode != null) {
            Logger.w(TAG, "httpCode = " + request.result.httpCode + "; mcsCode = " + request.result.mcsCode +  ":" + request.result.mcsDesc);
            callback.onError(request.result.mcsCode);
        }
    }

    /**
     * Passes the whole request object, not just its result, to onSuccess.
     */
    protected void doSuccess(McsRequest request) {
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

    @Override
    public int mcsCallback(Object data, McsRequest request, McsEvent event, McsParam param) {
        CommonMcsCallback.handle(data, request, event, param);
        if (callback != null) {
            switch (event) {
                case success:
                    doSuccess(request);
                    break;
                case error: {
                    // A stateError ends handling without calling any callback method.
                    if (request != null && request.result != null && request.result.mcsError == McsError.stateError) {
                        return 0;
                    }

                    // A SocketError is reported through onWeakNetError instead of onError.
                    if (request != null && request.result != null && request.result.mcsError == McsError.SocketError) {
                        doError(true, request);
                        break;
                    }
                    doError(false, request);
                }
                break;
                // Any event other than success or error is also reported as an error.
                default: {
                    doError(false, request);
                    break;
                }
            }
        }
        // The return value is 0 on every path.
        return 0;
    }


}
