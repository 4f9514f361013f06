/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

public final class Response {
    private final okhttp3.Response response;
    private final Request request;
    private final ResponseBody body;

    Response(okhttp3.Response response, Request request, ResponseBody body) {
        this.response = response;
        this.request = request;
        this.body = body;
    }

    static Response of(okhttp3.Response response, Request request) {
        return new Response(response, request != null ? request : Request.of(response.request()),
                ResponseBody.of(response.body()));
    }

    okhttp3.Response toServed() {
        if (body == null || body.toServed() == response.body()) {
            return response;
        }
        return response.newBuilder().body(body.toServed()).build();
    }

    public int code() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String message() {
        return response.message();
    }

    public Request request() {
        return request;
    }

    public Headers headers() {
        return new Headers(response.headers());
    }

    public String header(String name) {
        return response.header(name);
    }

    public ResponseBody body() {
        return body;
    }

    public void close() {
        response.close();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return response.toString();
    }

    public static class Builder {
        private final Response from;
        private ResponseBody body;

        Builder(Response from) {
            this.from = from;
            this.body = from.body;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Response build() {
            return new Response(from.response, from.request, body);
        }
    }
}
