package com.cmcc.push.aoe.util;

import com.cmcc.push.aoe.ResponseCallback;
import com.cmcc.push.aoe.common.TagsInfo;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Uploads to the AOE self-help server on a background thread: a file with form fields as
 * multipart/form-data, or an app's tags as JSON. The status and body go to the callback.
 */
public class HttpUtil {
    private static final String BOUNDARY = "----aoe-upload-boundary";

    public static void post(final String url, final List params, final File file, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    for (Object item : params) {
                        NameValuePair pair = (NameValuePair) item;
                        write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                                + "\"\r\n\r\n" + pair.getValue() + "\r\n");
                    }
                    if (file != null && file.isFile()) {
                        write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                        InputStream in = new FileInputStream(file);
                        try {
                            copy(in, body);
                        } finally {
                            in.close();
                        }
                        write(body, "\r\n");
                    }
                    write(body, "--" + BOUNDARY + "--\r\n");
                    send(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray(), callback);
                } catch (IOException e) {
                    callback.onResponse(-1, e.getMessage());
                }
            }
        }).start();
    }

    public static void post(final String url, final TagsInfo tagsInfo, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("appid", tagsInfo.appId);
                    json.put("tags", tagsInfo.tags == null ? "" : tagsInfo.tags);
                    send(url, "application/json", json.toString().getBytes("UTF-8"), callback);
                } catch (Exception e) {
                    callback.onResponse(-1, e.getMessage());
                }
            }
        }).start();
    }

    private static void send(String url, String type, byte[] body, ResponseCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", type);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, response);
                in.close();
            }
            callback.onResponse(status, response.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
