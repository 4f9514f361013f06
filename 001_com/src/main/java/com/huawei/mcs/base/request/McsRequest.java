package com.huawei.mcs.base.request;

import com.huawei.mcs.api.patch.HttpClient;
import com.huawei.mcs.api.patch.IHttpCallback;
import com.huawei.mcs.api.patch.IHttpRequest;
import com.huawei.mcs.api.patch.Request;
import com.huawei.mcs.api.patch.exception.UnsupportedHttpCodeException;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsResult;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;
import com.okhttp3.Response;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * One call to a cloud service: the subclass gives the address, the body and reads the answer; this
 * class sends it through the service's HttpClient and tells the callback how it ended (success,
 * error with the reason in result, progress while a body moves).
 */
public abstract class McsRequest implements IHttpCallback {
    private static final String TAG = "McsRequest";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    protected Object mInvoker;
    protected McsCallback mCallback;
    public McsResult result = new McsResult();
    public McsStatus status = McsStatus.waitting;
    public int curReqestID;
    public String eventID;
    protected Map<String, String> mRequestHeadMap = new HashMap<>();

    public McsRequest(Object invoker, McsCallback callback) {
        init(invoker, callback);
    }

    public void init(Object invoker, McsCallback callback) {
        mInvoker = invoker;
        mCallback = callback;
    }

    /** The address: a full one, or a path under the service's base address. */
    protected abstract String getRequestUrl() throws McsException;

    /** The body that is sent, or null for none. */
    protected abstract String getRequestBody() throws McsException;

    /** Reads the answer's body into the request's output; an error answer throws. */
    protected abstract void parseResponse(String body) throws McsException;

    protected abstract int onSuccess();

    protected abstract int onError();

    /** The client of the service that the request goes to. */
    protected HttpClient getHttpClient() {
        return McsClient.getOseClient();
    }

    protected Request createRequest() {
        return new Request();
    }

    /** The headers that every request carries; subclasses add theirs. */
    protected void setRequestHead() throws McsException {
        mRequestHeadMap.clear();
        String userAgent = McsConfig.get(McsConfig.HICLOUD_X_USERAGENT);
        if (!StringUtil.isNullOrEmpty(userAgent)) {
            mRequestHeadMap.put("x-UserAgent", userAgent);
        }
        String channel = McsConfig.get(McsConfig.HICLOUD_SERVICE_CHANNEL);
        if (!StringUtil.isNullOrEmpty(channel)) {
            mRequestHeadMap.put("x-huawei-channelSrc", channel);
        }
    }

    public void send() {
        status = McsStatus.running;
        result = new McsResult();
        try {
            setRequestHead();
            Request request = createRequest();
            request.setRequestMethod("POST");
            for (Map.Entry<String, String> header : mRequestHeadMap.entrySet()) {
                request.addRequestProperty(header.getKey(), header.getValue());
            }
            request.setRequestUrl(getRequestUrl());
            String body = getRequestBody();
            request.setBody(body == null ? new byte[0] : body.getBytes(UTF8));
            curReqestID = getHttpClient().addRequest(request, this);
        } catch (McsException e) {
            fail(e.error, String.valueOf(e.code), e.getMessage(), null);
        }
    }

    public void cancel() {
        status = McsStatus.canceled;
        getHttpClient().cancelRequest(curReqestID);
    }

    @Override
    public void onStart(IHttpRequest request) {
    }

    @Override
    public void onProcess(IHttpRequest request, long offset, long length) {
        if (status != McsStatus.running) {
            return;
        }
        McsParam param = new McsParam();
        param.paramLong = new long[]{offset, length};
        notifyCallback(McsEvent.progress, param);
    }

    @Override
    public void onFinish(IHttpRequest request) {
    }

    @Override
    public void onError(IHttpRequest request, Throwable err) {
        if (status == McsStatus.canceled) {
            return;
        }
        if (err instanceof UnsupportedHttpCodeException) {
            fail(McsError.HttpError, null, err.getMessage(),
                    String.valueOf(((UnsupportedHttpCodeException) err).getCode()));
        } else {
            fail(McsError.SocketError, null, String.valueOf(err), null);
        }
    }

    @Override
    public void onResponseCode(IHttpRequest request, Response response) throws UnsupportedHttpCodeException {
        result.httpCode = String.valueOf(response.code());
        if (response.code() < HttpURLConnection.HTTP_OK || response.code() >= HttpURLConnection.HTTP_MULT_CHOICE) {
            throw new UnsupportedHttpCodeException(response.code());
        }
    }

    @Override
    public void onResult(IHttpRequest request, Response response) {
        if (status == McsStatus.canceled) {
            return;
        }
        try {
            String body = response.body() == null ? "" : response.body().string();
            parseResponse(body);
        } catch (McsException e) {
            fail(e.error, String.valueOf(e.code), e.getMessage(), result.httpCode);
            return;
        } catch (Exception e) {
            fail(McsError.xmlParseError, null, String.valueOf(e), result.httpCode);
            return;
        }
        status = McsStatus.succeed;
        onSuccess();
        notifyCallback(McsEvent.success, null);
    }

    @Override
    public void onPause(IHttpRequest request) {
    }

    @Override
    public void onCancel(IHttpRequest request) {
    }

    private void fail(McsError error, String code, String desc, String httpCode) {
        Logger.w(TAG, getClass().getSimpleName() + " failed: " + error + " " + code + " " + desc);
        status = McsStatus.failed;
        result.mcsError = error;
        result.mcsCode = code;
        result.mcsDesc = desc;
        result.httpCode = httpCode;
        onError();
        notifyCallback(McsEvent.error, null);
    }

    private void notifyCallback(McsEvent event, McsParam param) {
        if (mCallback != null) {
            mCallback.mcsCallback(mInvoker, this, event, param);
        }
    }
}
