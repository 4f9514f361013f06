package com.obvalin.androidbase.network.http.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose answer is the raw body, handed to a HttpListener as a ByteBuffer.
 */
public class ByteArrayRequest extends com.android.volley.Request<ByteBuffer> {

    private final HttpEntity body;
    private final String contentType;
    private final boolean deliver302;
    private final HttpListener<ByteBuffer> listener;
    private Map<String, String> header = new HashMap<String, String>();
    private NetworkResponse networkResponse;

    public ByteArrayRequest(int method, String url, HttpEntity body, String contentType, boolean deliver302,
                            HttpListener<ByteBuffer> listener) {
        super(method, url, null);
        this.body = body;
        this.contentType = contentType;
        this.deliver302 = deliver302;
        this.listener = listener;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header != null ? header : new HashMap<String, String>();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
    }

    @Override
    public String getBodyContentType() {
        return contentType != null ? contentType : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (body == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.writeTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AuthFailureError(e.getMessage());
        }
    }

    @Override
    protected Response<ByteBuffer> parseNetworkResponse(NetworkResponse response) {
        networkResponse = response;
        return Response.success(ByteBuffer.wrap(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ByteBuffer response) {
        listener.onResponse(networkResponse.statusCode, BasicRequest.headers(networkResponse), response);
    }

    @Override
    public void deliverError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            listener.onFailedResposnse(HttpLocalErrorCode.Other, String.valueOf(error.getMessage()));
        } else if (deliver302 && response.statusCode == 302) {
            listener.onResponse(response.statusCode, BasicRequest.headers(response), ByteBuffer.wrap(response.data));
        } else {
            listener.onFailedResposnse(response.statusCode, response.data == null ? null : new String(response.data));
        }
    }
}
