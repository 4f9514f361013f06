package com.zendarel.utils.net;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file of an ad (an image or a video to cache) on its own thread: its bytes go to
 * the listener as they are read, then its end, its failure or its stop.
 */
public class HttpRequestFile {

    public interface HttpRequestListener {
        void onRead(byte[] buffer, int length);

        void onFinish();

        void onError(Exception e, int code);

        void onStop();
    }

    private volatile boolean stopped;
    private String url;

    public void setRequest(String url, String query, byte[] body) {
        this.url = query == null || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    public void startRequest(final HttpRequestListener listener) {
        stopped = false;
        final String target = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        listener.onError(new Exception("HTTP " + code), code);
                        return;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            if (stopped) {
                                listener.onStop();
                                return;
                            }
                            listener.onRead(buffer, read);
                        }
                    }
                    listener.onFinish();
                } catch (Exception e) {
                    listener.onError(e, 71003);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "HttpRequestFile").start();
    }

    public void stopRequest() {
        stopped = true;
    }
}
