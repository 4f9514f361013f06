package com.obvalin.androidbase.network.http.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose body is an HttpEntity and whose answer is the body text. With deliver302
 * a redirect (301, 302) is handed to the listener as an answer, with its Location header, instead
 * of a failure.
 */
public class BasicRequest extends com.android.volley.Request<String> {

    private final HttpEntity body;
    private final String contentType;
    private final boolean deliver302;
    private final HttpListener<String> listener;
    private Map<String, String> header = new HashMap<>();
    private NetworkResponse answer;

    public BasicRequest(int method, String url, HttpEntity body, String contentType, boolean deliver302,
                        HttpListener<String> listener) {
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
        return entityBytes(body);
    }

    static byte[] entityBytes(HttpEntity entity) {
        if (entity == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        answer = response;
        String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        return Response.success(new String(response.data, Charset.forName(charset)),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(answer.statusCode, answer.headers, response);
    }

    @Override
    public void deliverError(VolleyError error) {
        deliverFailure(error, deliver302, new Answer() {
            @Override
            public void deliver(NetworkResponse redirect) {
                listener.onResponse(redirect.statusCode, redirect.headers, "");
            }
        }, listener);
    }

    interface Answer {
        void deliver(NetworkResponse redirect);
    }

    /** The listener's failure code of a Volley error: the HTTP status where one came. */
    static void deliverFailure(VolleyError error, boolean deliver302, Answer redirect, HttpListener<?> listener) {
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            if (deliver302 && (response.statusCode == HttpURLConnection.HTTP_MOVED_PERM || response.statusCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
                redirect.deliver(response);
                return;
            }
            listener.onFailedResposnse(response.statusCode, error.toString());
        } else if (error instanceof NoConnectionError) {
            listener.onFailedResposnse(HttpLocalErrorCode.NoConnection, error.toString());
        } else if (error instanceof TimeoutError) {
            listener.onFailedResposnse(HttpLocalErrorCode.Timeout, error.toString());
        } else {
            listener.onFailedResposnse(HttpLocalErrorCode.Other, error.toString());
        }
    }
}
