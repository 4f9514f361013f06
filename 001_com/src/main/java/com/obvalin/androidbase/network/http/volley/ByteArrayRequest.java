package com.obvalin.androidbase.network.http.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.HttpEntity;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request like BasicRequest whose answer is the body's bytes (a file, an image).
 */
public class ByteArrayRequest extends com.android.volley.Request<ByteBuffer> {

    private final HttpEntity body;
    private final String contentType;
    private final boolean deliver302;
    private final HttpListener<ByteBuffer> listener;
    private Map<String, String> header = new HashMap<>();
    private NetworkResponse answer;

    public ByteArrayRequest(int method, String url, HttpEntity body, String contentType, boolean deliver302,
                            HttpListener<ByteBuffer> listener) {
        super(method, url, null);
        this.body = body;
        this.contentType = contentType;
        this.deliver302 = deliver302;
        this.listener = listener;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header == null ? new HashMap<String, String>() : header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
    }

    @Override
    public String getBodyContentType() {
        return contentType == null || contentType.length() == 0 ? super.getBodyContentType() : contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return BasicRequest.entityBytes(body);
    }

    @Override
    protected Response<ByteBuffer> parseNetworkResponse(NetworkResponse response) {
        answer = response;
        return Response.success(ByteBuffer.wrap(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ByteBuffer response) {
        listener.onResponse(answer.statusCode, answer.headers, response);
    }

    @Override
    public void deliverError(VolleyError error) {
        BasicRequest.deliverFailure(error, deliver302, new BasicRequest.Answer() {
            @Override
            public void deliver(NetworkResponse redirect) {
                listener.onResponse(redirect.statusCode, redirect.headers, ByteBuffer.allocate(0));
            }
        }, listener);
    }
}
