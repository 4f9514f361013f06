/*
 * A mutable OkHttp request. Its setters update its own fields and, where they matter to OkHttp,
 * the inherited headers, url, method and body fields, so the object can be passed straight to
 * newCall. Headers build up in headersF. buildUrl parses URLs with the builder kept from
 * construction. Timeouts come from HttpConfig when the object is created, and a static table
 * records which methods may carry a body.
 */
package com.huawei.mcs.api.patch;

import android.text.TextUtils;

import com.okhttp3.Headers;
import com.okhttp3.MediaType;
import com.okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("MemberName")
public class Request extends com.okhttp3.Request implements IHttpRequest, HttpConstant {
    /**
     * Static and shared by every Request. registerHttpMethod changes it for all of them.
     */
    private static Map<String, Boolean> sMethodMap = new HashMap<String, Boolean>();
    private static int sDefaultSocketBufferSize = 65536;

    private int mSocketBufferSize;
    private boolean mAddDefaultHeads;
    private boolean mIsCanceled;
    private boolean mWriteWithGzip;
    private byte[] mBody;
    private int mConnectTimeout;
    private int mReadTimeout;
    private boolean followRedirects = true;
    private byte mHttpConnectType;
    /**
     * The same builder that was passed to super. buildUrl reuses it to parse each new URL.
     */
    private com.okhttp3.Request.Builder builderF;
    private Object mTag;
    private int mRequestID;
    private String mRequestMethod = "GET";
    private List<NameValuePair> mRequestProperties;
    private RequestParams mRequestParams;
    public String mRequestUrl;

    static {
        sMethodMap.put("OPTIONS", true);
        sMethodMap.put("GET", false);
        sMethodMap.put("HEAD", false);
        sMethodMap.put("POST", true);
        sMethodMap.put("PUT", true);
        sMethodMap.put("DELETE", false);
    }

    /**
     * Collects every accepted header. The inherited headers field is rebuilt from it after each
     * addition.
     */
    private Headers.Builder headersF = new Headers.Builder();

    public Request() {
        this(new com.okhttp3.Request.Builder());
    }

    static boolean canOutput(String method) {
        Boolean output = sMethodMap.get(method);
        // Methods not in the table, or in lowercase, return false unless they are registered.
        // "PATCH" is one example.
        return output != null && output;
    }

    static void registerHttpMethod(String method, boolean canHoldOutput) {
        sMethodMap.put(method, canHoldOutput);
    }

    @Override
    public int getType() {
        // 0 means a plain request, which HttpClient sends as-is through the general client.
        // Subclasses return other types.
        return 0;
    }

    @Override
    public void addRequestProperty(String name, String value) {
        // The list is created on the first call, even if that pair is then rejected.
        if (mRequestProperties == null) {
            mRequestProperties = new ArrayList<>();
        }
        // Empty names or values and Accept-Encoding are dropped. A repeated name is added again,
        // not replaced.
        if (!TextUtils.isEmpty(name) && (!TextUtils.isEmpty(value)) && !TextUtils.equals("Accept-Encoding", name)) {
            mRequestProperties.add(new NameValuePair(name, value));
            headersF.add(name, value);
            headers = headersF.build();
        }
    }

    public void buildUrl(String requestUrl) {
        mRequestUrl = requestUrl;
        // Query parameters are appended after "?". The builder then parses the full URL and throws
        // if it cannot be parsed.
        String paramsString = getParamsString();
        if (paramsString != null) {
            mRequestUrl = requestUrl + "?" + paramsString;
        }
        builderF.url(mRequestUrl);
        url = builderF.url;
    }

    @Override
    public byte[] getBody() {
        return mBody;
    }

    @Override
    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    @Override
    public byte getHttpConnectType() {
        return mHttpConnectType;
    }

    @Override
    public String getParamsString() {
        // Null when no parameters are set, so buildUrl adds no "?".
        if (null == mRequestParams) {
            return null;
        }
        return mRequestParams.toString();
    }

    @Override
    public int getReadTimeout() {
        return mReadTimeout;
    }

    @Override
    public int getRequestID() {
        return mRequestID;
    }

    @Override
    public String getRequestMethod() {
        return mRequestMethod;
    }

    public RequestParams getRequestParams() {
        return mRequestParams;
    }

    @Override
    public List<NameValuePair> getRequestProperties() {
        return mRequestProperties;
    }

    @Override
    public String getRequestUrl() {
        return mRequestUrl;
    }

    @Override
    public int getSocketBufferSize() {
        return mSocketBufferSize;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    boolean isAddDefaultHeads() {
        return mAddDefaultHeads;
    }

    @Override
    public boolean isCanceled() {
        return mIsCanceled;
    }

    @Override
    public boolean isFollowRedirects() {
        return followRedirects;
    }

    @Override
    public boolean isWriteWithGzip() {
        return mWriteWithGzip;
    }

    void setAddDefaultHeads(boolean isAddDefaultHeads) {
        mAddDefaultHeads = isAddDefaultHeads;
    }

    public void setBody(byte[] body) {
        mBody = body;
        if (mBody == null) {
            this.body = null;
            return;
        }
        // The media type is taken from a Content-Type header that was already added, so that
        // header must be set before setBody. Without it the type falls back to text/plain with
        // UTF-8.
        String contentTypes = headersF.get("Content-Type");
        if (!TextUtils.isEmpty(contentTypes)) {
            this.body = RequestBody.create(MediaType.parse(contentTypes), body);
        } else {
            this.body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body);
        }
    }

    @Override
    public void setCanceled(boolean isCanceled) {
        mIsCanceled = isCanceled;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    @Override
    public void setHttpConnectType(byte connectType) {
        this.mHttpConnectType = connectType;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.mReadTimeout = readTimeout;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.body = requestBody;
    }

    @Override
    public void setRequestID(int requestID) {
        this.mRequestID = requestID;
    }

    @Override
    public void setRequestMethod(String method) {
        // A method such as "post" is stored as "POST" in both fields. A null method throws.
        String requestMethod = method.toUpperCase(Locale.US);
        this.method = requestMethod;
        this.mRequestMethod = requestMethod;
    }

    public void setRequestParams(RequestParams requestParams) {
        mRequestParams = requestParams;
    }

    @Override
    public void setRequestProperties(List<NameValuePair> requestProperties) {
        // Replaces only the list. headersF and the inherited headers are left unchanged.
        mRequestProperties = requestProperties;
    }

    @Override
    public void setRequestUrl(String requestUrl) {
        // Stores only the string. OkHttp's url changes only when buildUrl runs.
        mRequestUrl = requestUrl;
    }

    @Override
    public void setSocketBufferSize(int socketBufferSize) {
        mSocketBufferSize = socketBufferSize;
    }

    @Override
    public void setTag(Object tag) {
        mTag = tag;
    }

    public void setWriteWithGzip(boolean writeWithGzip) {
        mWriteWithGzip = writeWithGzip;
    }

    /**
     * Timeouts are copied from HttpConfig at construction time. Later changes to HttpConfig do not
     * affect this request.
     */
    private Request(com.okhttp3.Request.Builder builder) {
        super(builder);
        builderF = builder;
        mConnectTimeout = HttpConfig.sConnectTimeout;
        mReadTimeout = HttpConfig.sReadTimeout;
        mSocketBufferSize = sDefaultSocketBufferSize;
        mHttpConnectType = 1;
    }
}
