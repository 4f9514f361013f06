package com.zendarel.utils.download.http.impl;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads one HTTP answer on its own thread and hands it to its transfer listener: GET (with a Range
 * from the bytes already saved) or POST. get and post start the request; startRequest starts the
 * last one again, after resumes has cleared a cancel.
 */
public class HttpClients {

    private final Context context;
    private final OnHttpTransListener listener;
    private volatile boolean cancelled;
    private String url;
    private byte[] postData;
    private long offset;
    private String range;
    private int bufferSize = 4096;

    public HttpClients(Context context, OnHttpTransListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void get(String url, long downloadedSize, String range, int bufferSize) {
        this.url = url;
        this.postData = null;
        this.offset = downloadedSize;
        this.range = range;
        this.bufferSize = bufferSize;
        startRequest();
    }

    public void post(String url, byte[] postData, int bufferSize) {
        this.url = url;
        this.postData = postData;
        this.offset = 0;
        this.range = null;
        this.bufferSize = bufferSize;
        startRequest();
    }

    public void resumes() {
        cancelled = false;
    }

    public void cancel() {
        cancelled = true;
    }

    public void startRequest() {
        final String target = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer(target);
            }
        }, "HttpClients").start();
    }

    private void transfer(String target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (postData != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postData);
                }
            } else if (range != null && !range.isEmpty()) {
                connection.setRequestProperty("Range", range);
            } else if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                listener.onError(code, "HTTP " + code);
                return;
            }
            String path = new URL(target).getPath();
            String defaultName = path.substring(path.lastIndexOf('/') + 1);
            long skip = code == HttpURLConnection.HTTP_OK && postData == null ? offset : 0;
            long total = connection.getContentLength() < 0 ? -1 : offset - skip + connection.getContentLength();
            int answer = listener.onStart(total, connection.getContentType(), target, defaultName,
                    connection.getHeaderField("Content-Disposition"), connection.getHeaderField("Location"));
            if (!handled(answer)) {
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[bufferSize];
                int read;
                while (skip > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, skip))) > 0) {
                    skip -= read;
                }
                while ((read = in.read(buffer)) > 0) {
                    if (cancelled) {
                        listener.onCancel();
                        return;
                    }
                    if (!handled(listener.onBuffer(buffer, read))) {
                        return;
                    }
                }
            }
            listener.onFinish();
        } catch (Exception e) {
            listener.onError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean handled(int answer) {
        if (answer == 0) {
            return true;
        }
        if (answer == -2 || cancelled) {
            listener.onCancel();
        } else {
            listener.onError(answer, "transfer stopped");
        }
        return false;
    }
}
