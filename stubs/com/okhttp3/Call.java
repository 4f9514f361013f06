/*
 * Stand-in for the cloud SDK's patched copy of OkHttp (package com.okhttp3), which no registry serves:
 * the members that the SDK calls, handing on to the served okhttp3 3.14.9.
 */
package com.okhttp3;

import java.io.IOException;

public final class Call {
    private final okhttp3.Call call;
    private final Request request;

    Call(okhttp3.Call call, Request request) {
        this.call = call;
        this.request = request;
    }

    public Request request() {
        return request;
    }

    public Response execute() throws IOException {
        return Response.of(call.execute(), request);
    }

    public void enqueue(final Callback callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call served, IOException e) {
                callback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call served, okhttp3.Response response) throws IOException {
                callback.onResponse(Call.this, Response.of(response, request));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public boolean isExecuted() {
        return call.isExecuted();
    }
}
