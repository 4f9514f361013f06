package com.zendarel.utils.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request to the ad server, made on a background thread: connect type 1 POSTs the body,
 * otherwise the address is fetched with GET. The answer (or the failure, with the HTTP code, or
 * 71003 when no answer came) goes to the listener on the main thread.
 */
public class HttpRequest {

    public interface HttpRequestListener {
        void onError(Exception exception, int statusCode);

        void onResult(byte[] result);

        void onBufferReceive(byte[] buffer);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int connectType;
    private int timeout = 10000;
    private String url;
    private byte[] body;

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setTimeOut(int timeout) {
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }

    /** The server address, its query (may be null) and the body to POST (may be null). */
    public void setRequest(String url, String query, byte[] body) {
        this.url = query == null || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        this.body = body;
    }

    public void startRequest(final HttpRequestListener listener) {
        final String target = url;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    if (connectType == 1) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/octet-stream");
                        try (OutputStream out = connection.getOutputStream()) {
                            if (body != null) {
                                out.write(body);
                            }
                        }
                    }
                    final int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        deliverError(listener, new Exception("HTTP " + code), code);
                        return;
                    }
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            result.write(buffer, 0, n);
                        }
                    }
                    final byte[] data = result.toByteArray();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(data);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(listener, e, 71003);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static void deliverError(final HttpRequestListener listener, final Exception e, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(e, code);
                }
            }
        });
    }
}
