package com.huawei.mcs.api.patch;

import java.util.List;

/**
 * A request that the HttpClient sends: its address, method, headers, body and settings.
 */
public interface IHttpRequest {
    /** 0 an ordinary request, 1 an upload, 2 a download. */
    int getType();

    void addRequestProperty(String name, String value);

    byte[] getBody();

    int getConnectTimeout();

    byte getHttpConnectType();

    String getParamsString();

    int getReadTimeout();

    int getRequestID();

    String getRequestMethod();

    List<NameValuePair> getRequestProperties();

    String getRequestUrl();

    int getSocketBufferSize();

    Object getTag();

    boolean isCanceled();

    boolean isFollowRedirects();

    boolean isWriteWithGzip();

    void setCanceled(boolean isCanceled);

    void setConnectTimeout(int connectTimeout);

    void setHttpConnectType(byte connectType);

    void setReadTimeout(int readTimeout);

    void setRequestID(int requestID);

    void setRequestMethod(String method);

    void setRequestProperties(List<NameValuePair> requestProperties);

    void setRequestUrl(String requestUrl);

    void setSocketBufferSize(int socketBufferSize);

    void setTag(Object tag);
}
