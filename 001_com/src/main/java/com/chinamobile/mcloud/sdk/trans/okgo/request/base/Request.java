package com.chinamobile.mcloud.sdk.trans.okgo.request.base;

import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.convert.StringConvert;
import com.okhttp3.Call;
import com.okhttp3.RequestBody;
import com.okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A transfer's request: its address and headers; execute() sends it through OkGo's client, again up
 * to retryCount times while the network fails it. The call can be cancelled from another thread.
 */
public abstract class Request<T, R extends Request> implements Serializable {
    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected int retryCount;
    protected transient StringConvert converter;
    private transient volatile Call call;
    private transient volatile boolean canceled;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String name, String value) {
        headers.put(name, value == null ? "" : value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(StringConvert converter) {
        this.converter = converter;
        return (R) this;
    }

    /** The body that the request carries; null for none. */
    protected abstract RequestBody generateRequestBody();

    protected abstract String method();

    public Response execute() throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt <= retryCount && !canceled; attempt++) {
            com.okhttp3.Request.Builder builder = new com.okhttp3.Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey().replace(",", "").trim(), header.getValue());
            }
            builder.method(method(), generateRequestBody());
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            try {
                return call.execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("Canceled");
    }

    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
