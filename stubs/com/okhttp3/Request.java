/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

import okhttp3.HttpUrl;

/**
 * Unlike okhttp3.Request, the fields are open to subclasses (the SDK's own Request sets them after
 * construction); the served request is built from them when the call is made.
 */
public class Request {
    protected HttpUrl url;
    protected String method;
    protected Headers headers;
    protected RequestBody body;
    protected Object tag;

    protected Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.body = builder.body;
        this.tag = builder.tag;
    }

    public HttpUrl url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Headers headers() {
        return headers;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public RequestBody body() {
        return body;
    }

    public Object tag() {
        return tag;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        builder.headers = headers.newBuilder();
        builder.body = body;
        builder.tag = tag;
        return builder;
    }

    okhttp3.Request toServed() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(url)
                .headers(headers.headers)
                .method(method, RequestBody.unwrap(body));
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    static Request of(okhttp3.Request served) {
        Builder builder = new Builder();
        builder.url = served.url();
        builder.method = served.method();
        builder.headers = new Headers.Builder(served.headers().newBuilder());
        builder.body = RequestBody.of(served.body());
        builder.tag = served.tag();
        return builder.build();
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + ", tag=" + tag + '}';
    }

    public static class Builder {
        public HttpUrl url;
        String method = "GET";
        Headers.Builder headers = new Headers.Builder();
        RequestBody body;
        Object tag;

        public Builder url(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            return url(HttpUrl.get(url));
        }

        public Builder url(HttpUrl url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public Builder header(String name, String value) {
            headers.set(name, value);
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
            headers.removeAll(name);
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers.newBuilder();
            return this;
        }

        public Builder get() {
            return method("GET", null);
        }

        public Builder post(RequestBody body) {
            return method("POST", body);
        }

        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
