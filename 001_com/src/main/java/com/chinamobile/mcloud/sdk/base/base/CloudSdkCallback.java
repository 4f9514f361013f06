/*
 * Turns an HTTP callback into typed success and error callbacks: the body is read as text, parsed
 * into the subclass's response type, and routed to onSuccess or onError, and onFinally runs last
 * on both the response and failure paths. Unless turned off, errors also post a toast whose text
 * comes from the error code, or a network-error message when no network is active. A second flag
 * decides whether the parsed object's own success check applies or any parsed object counts as
 * success.
 */
package com.chinamobile.mcloud.sdk.base.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.R;
import com.chinamobile.mcloud.sdk.base.config.ErrorCodeConfig;
import com.chinamobile.mcloud.sdk.base.data.McsNetRespone;
import com.chinamobile.mcloud.sdk.base.data.McsResult;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

public abstract class CloudSdkCallback<T extends McsNetRespone> implements Callback {
    private Context context = CloudSdkApplication.getInstance().getGlobalContext();
    private Handler mHandle = new Handler(Looper.getMainLooper());
    /**
     * Read from the generic superclass, so each instance must come from a subclass (usually
     * anonymous) that names a concrete T directly; if the type argument is itself a type variable
     * or is absent, this cast throws during construction.
     */
    private Class<T> rspClass = ((Class<T>) ((ParameterizedType) (getClass()
            .getGenericSuperclass())).getActualTypeArguments()[0]);
    private boolean mIsErrorShowToast = true;
    /**
     * When false, any body that parses to a non-null object goes to onSuccess, whatever its result
     * code.
     */
    private boolean mIsCheckCodeZero = true;

    public String getDefaultMsg() {
        return "请求失败，请稍后重试";
    }

    public CloudSdkCallback() {
        super();
    }

    public CloudSdkCallback(boolean mIsErrorShowToast, boolean mIsCheckCodeZero) {
        this.mIsErrorShowToast = mIsErrorShowToast;
        this.mIsCheckCodeZero = mIsCheckCodeZero;
    }

    public CloudSdkCallback(boolean mIsErrorShowToast) {
        this.mIsErrorShowToast = mIsErrorShowToast;
    }

    public void onFinally() {

    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failure has no body or code, so the empty code selects the default or network
        // message and onError receives nulls.
        if (mIsErrorShowToast) {
            showErrorToast("");
        }
        onError("", null, null);
        onFinally();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String jsonBody = response.body().string();
        T rspObj = JsonUtil.parseJsonObject(jsonBody, rspClass);
        // A null parse result always takes the error path, even with code checking turned off.
        if (rspObj != null && checkIsSuccess(rspObj)) {
            onSuccess(rspObj, getSafeResultCode(rspObj), response);
        } else {
            // An error code is passed on only when the body carried one; otherwise the empty code
            // is used, which has no mapping and so shows the fallback text.
            if (rspObj != null && rspObj.result != null && rspObj.result.resultCode != null) {
                if (mIsErrorShowToast) {
                    showErrorToast(rspObj.result.resultCode);
                }
                onError(rspObj.result.resultCode, jsonBody, response);
            } else {
                if (mIsErrorShowToast) {
                    showErrorToast("");
                }
                onError("", jsonBody, response);
            }
        }
        onFinally();
    }

    public abstract void onSuccess(T rspObj, String resultCode, Response response);

    public abstract void onError(String errorCode, @Nullable String jsonBody, @Nullable Response response);

    private String getSafeResultCode(T rspObj) {
        return rspObj.result != null && rspObj.result.resultCode != null ? ((McsNetRespone) rspObj).result.resultCode : "";
    }

    private boolean checkIsSuccess(T rspObj) {
        if (mIsCheckCodeZero) {
            return rspObj.isSuccess();
        } else {
            return true;
        }
    }


    /**
     * 根据错误码显示toast
     *
     * @param errorCode 错误码
     */
    public void showErrorToast(final String errorCode) {
        if (!NetworkUtil.isActiveNetworkAvaliable(context)) {
            // Posting to the main-looper Handler puts the toast on the UI thread, whichever thread
            // runs the callback.
            mHandle.post(() -> ToastUtil.showContinuousToast(context,
                    context.getString(R.string.network_error_please_check_retry)));
        } else {
            mHandle.post(() -> {
                String message = ErrorCodeConfig.ERROR_CODE_MSG_MAPPING.get(errorCode);
                // Codes with no mapping fall back to getDefaultMsg, which subclasses can override.
                String toastMsg = TextUtils.isEmpty(message) ? getDefaultMsg() : message;
                ToastUtil.showContinuousToast(context, toastMsg);
            });
        }
    }

}
