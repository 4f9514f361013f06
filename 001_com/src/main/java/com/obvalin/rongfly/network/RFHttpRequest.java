/*
 * A mutable record of one HTTP request and, later, its outcome. Callers fill in method, URL,
 * headers, body and policy flags, and the same object then holds the status code, response
 * headers, request and response times and error text. The body can come from a string turned into
 * a UTF-8 entity, from a preset entity, or from form params. getBodyEntity prefers an explicit
 * entity and falls back to the params. The retry, SSO, cancel, 302 and uniqueness values are only
 * stored here; this class does not act on them.
 */
package com.obvalin.rongfly.network;

import com.obvalin.androidbase.network.http.volley.RequestParams;
import com.obvalin.androidbase.utils.log.LogObvalin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class RFHttpRequest {
    private final String TAG = "RF_" + RFHttpRequest.class.getSimpleName();
    private long mRequestTime; // 请求时间
    private long mResponseTime; // 响应时间

    private IHttpCallBack mCallback;
    private RFHttpMethod mMethod;
    private int mResponseStatusCode;
    private Map<String, String> mResponseHeaders;

    private String url = "";
    private String contenttype = "";

    private HttpEntity bodyEntity = null;
    private RequestParams bodyParams = new RequestParams();
    private Map<String, String> mHeader = new HashMap<>();
    /**
     * Holds 2 until setNetstatus replaces it.
     */
    private int netstatus = 2;

    private RequestModule mModule;// 模块

    /**
     * getSuccessCodes returns this live list, so callers can add codes in place; it starts with
     * 200 only.
     */
    private List<Integer> mSuccessCodes = new ArrayList<>();
    private int mRetryCount = 0;
    private boolean bCancel = false;
    private boolean bNeedRetry = true; // 需要重试
    private boolean bNeedSSO = true; // 默认自动SSO认证
    /**
     * Default ceiling read through getMaxRetryCount; mRetryCount starts at 0 and is changed only
     * through setRetryCount.
     */
    private int maxRetryCount = 100;
    private boolean isDeliver302 = false;
    private boolean isUnique = false;
    private String errormsg;
    private String body;

    /**
     * Package-private, so requests are built inside this package; seeding 200 means a fresh
     * request never has an empty success-code list.
     */
    RFHttpRequest(RequestModule module) {
        mModule = module;
        mSuccessCodes.add(200);
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    public void setRequestTime(long requestTime) {
        mRequestTime = requestTime;
    }

    public long getResponseTime() {
        return mResponseTime;
    }

    public void setResponseTime(long responseTime) {
        mResponseTime = responseTime;
    }

    public enum RequestModule {
        normal, msg, protocol, portrait, rcsflag
    }

    public IHttpCallBack getCallback() {
        return mCallback;
    }

    public void setCallback(IHttpCallBack callback) {
        mCallback = callback;
    }

    public RFHttpMethod getMethod() {
        return mMethod;
    }

    public void setMethod(RFHttpMethod method) {
        mMethod = method;
    }

    public RequestModule getModule() {
        return mModule;
    }

    public void setModule(RequestModule module) {
        mModule = module;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    /**
     * A second call with the same key replaces the earlier value, so each header name holds one
     * value.
     */
    public void addHeader(String key, String value) {
        this.mHeader.put(key, value);
    }

    /**
     * Merges into the existing map rather than replacing it: keys not in the argument stay, shared
     * keys are overwritten, and a null argument makes HashMap.putAll throw.
     */
    public void setHeader(Map<String, String> header) {
        this.mHeader.putAll(header);
    }

    /**
     * Returns the live map, so changes made by the caller show up in later reads and in toString.
     */
    public Map<String, String> getHeader() {
        return mHeader;
    }

    public Map<String, String> getResponseHeader() {
        return mResponseHeaders;
    }

    public int getResponseStatusCode() {
        return mResponseStatusCode;
    }

    public void setResponseStatusCode(int responseStatusCode) {
        mResponseStatusCode = responseStatusCode;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        mResponseHeaders = responseHeaders;
    }

    /**
     * Adds to whatever params object is current, so calls made after setBodyParams go into the new
     * object.
     */
    public void addParams(String key, String value) {
        bodyParams.put(key, value);
    }

    public RequestParams getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(RequestParams bodyParams) {
        this.bodyParams = bodyParams;
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /**
     * Replaces any earlier entity even if construction fails: on an exception the error is logged,
     * body keeps its old value and bodyEntity becomes null, so getBodyEntity then falls back to
     * the form params.
     */
    public void setBody(String body) {
        HttpEntity entity = null;
        try {
            entity = new StringEntity(body, "UTF-8");
            this.body = body;
        } catch (Exception e) {
            LogObvalin.e(TAG, "UnsupportedEncodingException", e);
        }
        this.bodyEntity = entity;
    }

    public String getBody() {
        return body;
    }

    public int getNetstatus() {
        return netstatus;
    }

    public void setNetstatus(int netstatus) {
        this.netstatus = netstatus;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    /**
     * The explicit entity wins; for example, after setBody("a=1") any params added with addParams
     * are not sent through this getter.
     */
    public HttpEntity getBodyEntity() {
        if (bodyEntity == null) {
            return bodyParams.getEntity();
        }
        return bodyEntity;
    }

    public List<Integer> getSuccessCodes() {
        return mSuccessCodes;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int retryCount) {
        this.mRetryCount = retryCount;
    }

    public boolean isCancel() {
        return bCancel;
    }

    public void setbCancel(boolean bCancel) {
        this.bCancel = bCancel;
    }

    public boolean isNeedRetry() {
        return bNeedRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        this.bNeedRetry = needRetry;
    }

    public boolean isNeedSSO() {
        return bNeedSSO;
    }

    public void setNeedSSO(boolean needSSO) {
        this.bNeedSSO = needSSO;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public boolean isDeliver302() {
        return isDeliver302;
    }

    public void setDeliver302(boolean deliver302) {
        this.isDeliver302 = deliver302;
    }

    public boolean isUnique() {
        return isUnique;
    }

    public void setIsUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    /**
     * Shows only a subset of fields; method, status, response headers and the raw body string are
     * left out.
     */
    @Override
    public String toString() {
        return "RFHttpRequest{" +
                "mModule='" + mModule + '\'' +
                "url='" + url + '\'' +
                ", mRetryCount='" + mRetryCount + '\'' +
                ", bNeedSSO='" + bNeedSSO + '\'' +
                ", bCancel='" + bCancel + '\'' +
                ", contenttype='" + contenttype + '\'' +
                ", bodyEntity=" + bodyEntity +
                ", bodyParams=" + bodyParams +
                ", mHeader=" + mHeader +
                '}';
    }
}
