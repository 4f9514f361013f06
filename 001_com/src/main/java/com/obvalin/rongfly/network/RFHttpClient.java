/*
 * Sends app HTTP calls through Volley as a process-wide singleton, made once by createInstance and
 * then fetched with getInstance. sendRequest checks connectivity, lets only one request per URL
 * run when uniqueness is asked for, and holds SSO requests back while an SSO login is running. It
 * then adds the Authorization header, records the request in waitList and hands it to
 * doSendRequest, which builds a Volley request on one of five queues chosen by module. Volley
 * listeners feed doRequestResponse or doRequestFailed. For protocol requests these may retry with
 * exponential backoff; otherwise they clear waitList and mRequestMap and call onFinish before
 * onSuccess or onFailure.
 */
package com.obvalin.rongfly.network;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueue.RequestFilter;
import com.android.volley.toolbox.Volley;
import com.obvalin.androidbase.network.http.volley.BasicRequest;
import com.obvalin.androidbase.network.http.volley.ByteArrayRequest;
import com.obvalin.androidbase.network.http.volley.HttpListener;
import com.obvalin.androidbase.network.http.volley.HttpLocalErrorCode;
import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.modules.AllCoreListener;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.network.RFHttpRequest.RequestModule;

import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RFHttpClient extends AllCoreListener {
    private static final String TAG = "RF_RFHttpClient";
    /**
     * Single instance; set only by createInstance.
     */
    private static RFHttpClient sClient;
    /**
     * 普通接口请求队列
     */
    private RequestQueue basicQueue;
    /**
     * Queue for requests whose module is portrait; each module has its own queue, so cancelling
     * one module's traffic leaves the others running.
     */
    private RequestQueue portraitQueue;
    /**
     * 消息接口请求队列
     */
    private RequestQueue msgQueue;

    /**
     * 协议接口请求队列
     */
    private RequestQueue protocolQueue;
    /**
     * Queue for requests whose module is rcsflag.
     */
    private RequestQueue rcsFlagQueue;

    /**
     * 已发送、等待响应的请求列表
     */
    ArrayList<RFHttpRequest> waitList = new ArrayList<RFHttpRequest>();
    /**
     * 限制唯一请求map
     */
    HashMap<String, RFHttpRequest> mRequestMap = new HashMap<String, RFHttpRequest>();

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * client. Delayed resends and retries run on that thread.
     */
    private Handler handler = new Handler();
    private Context mContext;

    /**
     * Each Volley.newRequestQueue call creates and starts a separate queue with its own dispatcher
     * threads.
     */
    private RFHttpClient(Context context) {
        this.mContext = context;
        basicQueue = Volley.newRequestQueue(context);
        msgQueue = Volley.newRequestQueue(context);
        protocolQueue = Volley.newRequestQueue(context);
        portraitQueue = Volley.newRequestQueue(context);
        rcsFlagQueue = Volley.newRequestQueue(context);
    }

    /**
     * Must run once before any getInstance call; RFAssert guards both orders.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(sClient == null);
        sClient = new RFHttpClient(context);
    }

    public static RFHttpClient getInstance() {
        RFAssert.rfAssert(sClient != null);
        return sClient;
    }

    /**
     * 创建http请求
     */
    public static RFHttpRequest newRequest(RFHttpMethod method, String url, RequestModule module) {
        // Only builds the request; nothing is sent until it is passed to sendRequest.
        RFHttpRequest request = new RFHttpRequest(module);
        request.setUrl(url);
        request.setMethod(method);
        return request;
    }

    /**
     * Re-enters sendRequest after 500 ms. A request whose callback was cleared by cancel is not
     * resent, and cancelAll drops pending runs through the handler.
     */
    private <T> void delayedSendRequest(final RFHttpRequest request, final IHttpCallBack<T> callBack) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (request.getCallback() != null) {
                    sendRequest(request, callBack);
                }
            }
        }, 500);
    }

    /**
     * 发送请求
     */
    public <T> void sendRequest(final RFHttpRequest request, final IHttpCallBack<T> callBack) {
        // Offline: the URL claim is dropped only if this same object holds it, so another request
        // already running for that URL keeps its slot. The caller then gets onFinish followed by
        // onFailure(NoConnection).
        if (!SystemUtils.getInstance().isNetworkConnected()) {
            if (mRequestMap.get(request.getUrl()) == request) {
                mRequestMap.remove(request.getUrl());
            }
            callBack.onFinish();
            callBack.onFailure(HttpLocalErrorCode.NoConnection);
            return;
        }

        // A different request object for a URL that is already tracked is dropped with no callback
        // at all. The same object coming back from delayedSendRequest finds itself in the map and
        // passes.
        if (request.isUnique()) {
            String url = request.getUrl();
            RFHttpRequest existRequest = mRequestMap.get(url);

            if (existRequest != null && existRequest != request) {
                //同一请求放弃
                return;
            }

            mRequestMap.put(url, request);
        }

        // Set before the SSO wait so that the null check in delayedSendRequest sees a callback and
        // resends.
        request.setCallback(callBack);

        // While an SSO login runs, a request starting at retryCount 0 is deferred at counts 0, 1
        // and 2 (about 1.5 s in total). On the fourth pass, with count 3, it fails with Other.
        if (request.isNeedSSO() && RFLoginMgr.getInstance().isSsoTaskLogining()) {
            //检查RF_core 是否登陆中
            LogObvalin.e(TAG, "sSsoTaskLogining, request.getRetryCount() = " + request.getRetryCount());
            int retryCount = request.getRetryCount();
            if (retryCount <= 2) {
                request.setRetryCount(retryCount + 1);
                delayedSendRequest(request, callBack);
            } else {
                mRequestMap.remove(request.getUrl());
                callBack.onFinish();
                callBack.onFailure(HttpLocalErrorCode.Other);
            }
        } else {
            // The header is read from RFLoginMgr at send time, so it reflects the current session.
            if (request.isNeedSSO()) {
                request.addHeader("Authorization", RFLoginMgr.getInstance().getSsoHeader());
            }
            // The check stops the same request, resent after an SSO deferral, from being listed
            // twice.
            if (!waitList.contains(request)) {
                waitList.add(request);
            }
            // Resets the count used for SSO deferrals so protocol retry counting and backoff start
            // from zero.
            request.setRetryCount(0);
            doSendRequest(request);
        }
    }

    /**
     * Stamps the send time and builds the Volley request for the method. retry also calls this
     * directly, skipping the uniqueness and SSO-wait checks in sendRequest.
     */
    final void doSendRequest(RFHttpRequest request) {
        request.setRequestTime(System.currentTimeMillis());

        switch (request.getMethod()) {
            case get:
                get(request);
                break;
            case getByteArray:
                getByteArray(request);
                break;
            case post:
                post(request);
                break;
            case put:
                put(request);
                break;
            case delete:
                delete(request);
                break;
        }
    }

    /**
     * 取消某个请求
     */
    public synchronized void cancel(RFHttpRequest request) {
        LogObvalin.e(TAG, "cancel request ,request = " + request);
        // Clearing the callback stops a pending delayed resend and silences onFinish and
        // onSuccess/onFailure in doRequestResponse and doRequestFailed. queue.cancelAll(request)
        // matches because each Volley request is tagged with this RFHttpRequest. Any exception,
        // including a null queue from getQueue, is only logged.
        try {
            RequestQueue queue = getQueue(request);
            request.setCallback(null);
            queue.cancelAll(request);
            waitList.remove(request);
            mRequestMap.remove(request.getUrl());
        } catch (Exception e) {
            LogObvalin.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 取消所有请求
     */
    public synchronized void cancelAll() {

        LogObvalin.e(TAG, "cancelAll request");
        try {
            // The filter matches every request, so each queue is emptied. No caller callbacks are
            // invoked for dropped requests.
            RequestFilter requestFilter = new RequestFilter() {
                @Override
                public boolean apply(Request<?> paramRequest) {
                    return true;
                }
            };
            basicQueue.cancelAll(requestFilter);
            msgQueue.cancelAll(requestFilter);
            protocolQueue.cancelAll(requestFilter);
            portraitQueue.cancelAll(requestFilter);
            rcsFlagQueue.cancelAll(requestFilter);
            // A null token removes every pending delayed send and retry posted on this handler.
            handler.removeCallbacksAndMessages(null);
            waitList.clear();
            mRequestMap.clear();
        } catch (Exception e) {
            LogObvalin.e(TAG, "cancelAll request Exception = " + e.getMessage(), e);
        }
    }

    /**
     * Maps a module to its queue; a module that matches no case yields null.
     */
    private RequestQueue getQueue(RFHttpRequest request) {
        RequestQueue queue = null;
        switch (request.getModule()) {
            case normal:
                queue = basicQueue;
                break;
            case portrait:
                queue = portraitQueue;
                break;
            case msg:
                queue = msgQueue;
                break;
            case protocol:
                queue = protocolQueue;
                break;
            case rcsflag:
                queue = rcsFlagQueue;
                break;
        }
        return queue;
    }

    /**
     * Schedules a resend after 2^n seconds, where n is the retry count raised to at least 1 and
     * capped at 10. Counts 0 and 1 give 2000 ms, 2 gives 4000 ms, 3 gives 8000 ms, and 10 or more
     * gives 1024000 ms.
     */
    private void retry(final RFHttpRequest request) {
        int maxRangRetry_MinusFactor = 10;
        //指数退避,最长间隔 2^10 秒
        int ITICK = 1000;
        int time = request.getRetryCount() > 1 ? request.getRetryCount() : 1;
        int nexttime = (int) Math.pow(2, time <= maxRangRetry_MinusFactor ? time : maxRangRetry_MinusFactor) * ITICK;
        LogObvalin.e(TAG, "retry,mRetryCount = " + request.getRetryCount() + ";nexttime = " + nexttime);

        // When it fires: a cancelled request is left alone. A request still marked for retry gets
        // a fresh SSO header and is resent. One whose retry was switched off meanwhile, for
        // example by onLoginStatusChanged, is dropped from the bookkeeping without any callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!request.isCancel()) {
                    if (request.isNeedRetry()) {
                        //重试前刷新SSO头
                        if (request.isNeedSSO()) {
                            String authorizationHeader = RFLoginMgr.getInstance().getSsoHeader();
                            request.addHeader("Authorization", authorizationHeader);
                        }
                        doSendRequest(request);
                    } else {
                        waitList.remove(request);
                        mRequestMap.remove(request.getUrl());
                    }
                }
            }
        }, nexttime);
        // Incremented right after scheduling, so the next response compares the new count with
        // getMaxRetryCount.
        request.setRetryCount(request.getRetryCount() + 1);
    }

    /**
     * Stamps the response time, and for protocol requests may retry even a delivered response. For
     * example, with max retry count 3 and a status outside getSuccessCodes, counts 0, 1 and 2
     * retry and count 3 finishes. The callback is read before any retry, and a null callback
     * (cancelled request) means nothing is reported.
     */
    final void doRequestResponse(RFHttpRequest request, Object obj) {
        request.setResponseTime(System.currentTimeMillis());
        IHttpCallBack callback = request.getCallback();
        boolean finished = true;
        if (request.getModule() == RequestModule.protocol) {
            if (request.isNeedRetry() && request.getRetryCount() < request.getMaxRetryCount()) {
                if (!request.getSuccessCodes().contains(request.getResponseStatusCode())) {
                    finished = false;
                    retry(request);
                }
            }
        }
        // Bookkeeping is cleared before the callbacks run, so a callback may send the same URL
        // again.
        if (finished) {
            waitList.remove(request);
            mRequestMap.remove(request.getUrl());
            if (callback != null) {
                callback.onFinish();
                callback.onSuccess(request.getResponseStatusCode(), request.getResponseHeader(), obj);
            }
        }
    }

    /**
     * Applies the same protocol retry rule as doRequestResponse; failedcode is the status the
     * listener passed in.
     */
    final void doRequestFailed(RFHttpRequest request, int failedcode) {
        request.setResponseTime(System.currentTimeMillis());

        IHttpCallBack callback = request.getCallback();
        boolean finished = true;
        if (request.getModule() == RequestModule.protocol) {
            if (request.isNeedRetry() && request.getRetryCount() < request.getMaxRetryCount()) {
                if (!request.getSuccessCodes().contains(request.getResponseStatusCode())) {
                    finished = false;
                    retry(request);
                }
            }
        }
        if (finished) {
            waitList.remove(request);
            mRequestMap.remove(request.getUrl());
            if (callback != null) {
                callback.onFinish();
                callback.onFailure(failedcode);
                // A final 401 is reported to RFLoginMgr with the server's error message, but only
                // when a callback is still attached.
                if (failedcode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    RFLoginMgr.getInstance().verifySessionKeyError(request.getErrormsg());
                }
            }
        } else {
            // During retries a 401 on an SSO request is still reported, so the session can be
            // checked before the next attempt refreshes its header.
            if (request.isNeedSSO() && failedcode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                RFLoginMgr.getInstance().verifySessionKeyError(request.getErrormsg());
            }
        }
    }

    /**
     * Records status and headers on the request before routing, because doRequestResponse reads
     * them back for the retry check and onSuccess.
     */
    private void get(final RFHttpRequest request) {
        LogObvalin.e(TAG, "http get,request = " + request);
        RequestQueue queue = getQueue(request);
        Request req = get(request, new HttpListener<String>() {
            @Override
            public void onResponse(int paramInt, Map<String, String> paramMap, String paramT) {
                request.setResponseHeaders(paramMap);
                request.setResponseStatusCode(paramInt);
                doRequestResponse(request, paramT);
            }

            @Override
            public void onFailedResposnse(int paramInt, String errormsg) {
                request.setResponseStatusCode(paramInt);
                request.setErrormsg(errormsg);
                doRequestFailed(request, paramInt);
            }
        }, queue);
        // The tag is what cancel uses to find this Volley request in its queue.
        req.setTag(request);
    }

    /**
     * Same flow as get, but the body arrives as a ByteBuffer and is passed to onSuccess untouched.
     */
    private void getByteArray(final RFHttpRequest request) {

        LogObvalin.e(TAG, "http getByteArray,request = " + request);
        RequestQueue queue = getQueue(request);
        Request req = getByteBuffer(request, new HttpListener<ByteBuffer>() {
            @Override
            public void onResponse(int paramInt, Map<String, String> paramMap, ByteBuffer paramT) {
                request.setResponseStatusCode(paramInt);
                request.setResponseHeaders(paramMap);
                doRequestResponse(request, paramT);
            }

            @Override
            public void onFailedResposnse(int paramInt, String errormsg) {
                request.setResponseStatusCode(paramInt);
                request.setErrormsg(errormsg);
                doRequestFailed(request, paramInt);
            }
        }, queue);
        req.setTag(request);

    }

    /**
     * Same routing as get, sent as a POST with the request's body entity and content type.
     */
    private void post(final RFHttpRequest request) {
        LogObvalin.e(TAG, "http post,request =" + request);
        RequestQueue queue = getQueue(request);
        Request req = post(request, new HttpListener<String>() {
            @Override
            public void onResponse(int paramInt, Map<String, String> paramMap, String paramT) {
                request.setResponseHeaders(paramMap);
                request.setResponseStatusCode(paramInt);
                doRequestResponse(request, paramT);
            }

            @Override
            public void onFailedResposnse(int paramInt, String errormsg) {
                request.setResponseStatusCode(paramInt);
                request.setErrormsg(errormsg);
                doRequestFailed(request, paramInt);

            }
        }, queue);
        req.setTag(request);

    }

    /**
     * Same routing as get, sent as a PUT.
     */
    private void put(final RFHttpRequest request) {
        LogObvalin.e(TAG, "http put,request =" + request);
        RequestQueue queue = getQueue(request);
        Request req = put(request, new HttpListener<String>() {
            @Override
            public void onResponse(int paramInt, Map<String, String> paramMap, String paramT) {
                request.setResponseHeaders(paramMap);
                request.setResponseStatusCode(paramInt);
                doRequestResponse(request, paramT);
            }

            @Override
            public void onFailedResposnse(int paramInt, String errormsg) {
                request.setResponseStatusCode(paramInt);
                request.setErrormsg(errormsg);
                doRequestFailed(request, paramInt);

            }
        }, queue);
        req.setTag(request);

    }

    /**
     * Same routing as get, sent as a DELETE.
     */
    private void delete(final RFHttpRequest request) {
        LogObvalin.e(TAG, "http delete,request =" + request);
        RequestQueue queue = getQueue(request);
        Request req = delete(request, new HttpListener<java.lang.String>() {
            @Override
            public void onResponse(int paramInt, Map<String, String> paramMap, String paramT) {
                request.setResponseHeaders(paramMap);
                request.setResponseStatusCode(paramInt);
                doRequestResponse(request, paramT);
            }

            @Override
            public void onFailedResposnse(int paramInt, String errormsg) {
                request.setResponseStatusCode(paramInt);
                request.setErrormsg(errormsg);
                doRequestFailed(request, paramInt);
            }
        }, queue);
        req.setTag(request);

    }

    /**
     * Builds a BasicRequest from the request's URL, body, content type and 302-delivery flag,
     * copies its headers and enqueues it. The Volley request is returned so the caller can tag it.
     */
    private Request get(RFHttpRequest req, HttpListener<String> listener, RequestQueue queue) {
        BasicRequest request = new BasicRequest(Method.GET, req.getUrl(), req.getBodyEntity(), req.getContenttype(), req
                .isDeliver302(), listener);
        request.setHeader(req.getHeader());
        queue.add(request);
        return request;
    }

    /**
     * Uses ByteArrayRequest with GET so the listener receives raw bytes.
     */
    private Request getByteBuffer(RFHttpRequest req, HttpListener<ByteBuffer> listener, RequestQueue queue) {
        ByteArrayRequest request = new ByteArrayRequest(Method.GET, req.getUrl(), req.getBodyEntity(), req
                .getContenttype(), req.isDeliver302(), listener);
        request.setHeader(req.getHeader());
        queue.add(request);
        return request;
    }

    private Request post(RFHttpRequest req, HttpListener<String> listener, RequestQueue queue) {
        BasicRequest request = new BasicRequest(Method.POST, req.getUrl(), req.getBodyEntity(), req.getContenttype(), req
                .isDeliver302(), listener);
        request.setHeader(req.getHeader());
        queue.add(request);
        return request;
    }

    private Request put(RFHttpRequest req, HttpListener<String> listener, RequestQueue queue) {
        BasicRequest request = new BasicRequest(Method.PUT, req.getUrl(), req.getBodyEntity(), req.getContenttype(), req
                .isDeliver302(), listener);
        request.setHeader(req.getHeader());
        queue.add(request);
        return request;
    }

    private Request delete(RFHttpRequest req, HttpListener<String> listener, RequestQueue queue) {
        BasicRequest request = new BasicRequest(Method.DELETE, req.getUrl(), req.getBodyEntity(), req.getContenttype(),
                req.isDeliver302(), listener);
        request.setHeader(req.getHeader());
        queue.add(request);
        return request;
    }

    /**
     * Acts only on the move into Success. Later failures of those protocol requests finish at
     * once, and their pending retry runs drop them without a callback.
     */
    @Override
    public void onLoginStatusChanged(RFLoginStatus oldState, RFLoginStatus newState) {
        //登录成功后,等待中的协议请求不再重试
        if (newState == RFLoginStatus.Success && oldState != RFLoginStatus.Success) {
            for (RFHttpRequest request : waitList) {
                if (request.getModule() == RequestModule.protocol) {
                    request.setNeedRetry(false);
                }
            }
        }
    }

}
