package com.obvalin.androidbase.network.http.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request with a body entity, its own headers, and the answer handed to a HttpListener
 * with the status code and headers. With deliver302 a redirect is handed on as a response.
 */
public class BasicRequest extends com.android.volley.Request<String> {

    private final HttpEntity body;
    private final String contentType;
    private final boolean deliver302;
    private final HttpListener<String> listener;
    private Map<String, String> header = new HashMap<String, String>();
    protected NetworkResponse networkResponse;

    public BasicRequest(int method, String url, HttpEntity body, String contentType, boolean deliver302,
                        HttpListener<String> listener) {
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
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        networkResponse = response;
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(networkResponse.statusCode, headers(networkResponse), response);
    }

    @Override
    public void deliverError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            listener.onFailedResposnse(HttpLocalErrorCode.Other, String.valueOf(error.getMessage()));
        } else if (deliver302 && response.statusCode == 302) {
            listener.onResponse(response.statusCode, headers(response), new String(response.data));
        } else {
            listener.onFailedResposnse(response.statusCode, response.data == null ? null : new String(response.data));
        }
    }

    static Map<String, String> headers(NetworkResponse response) {
        return response.headers != null ? response.headers : Collections.<String, String>emptyMap();
    }
}
