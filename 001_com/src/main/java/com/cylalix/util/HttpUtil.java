package com.cylalix.util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking requests to the door service, whose replies are JSON objects ({"state": ...,
 * "content": {...}}): each reply comes back as a Map. A request that gets no readable reply comes
 * back as the service's own error form, state "error" and content.error_message.
 */
public class HttpUtil {

    private static final int TIMEOUT = 15 * 1000;

    public static Map get(String url, String charset) {
        return request(url, null, charset);
    }

    /** Posts the params as a form in the charset. */
    public static Map post(String url, Map<String, String> params, String charset) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
            }
        } catch (Exception e) {
            return error(e.toString());
        }
        return request(url, form.toString(), charset);
    }

    private static Map request(String url, String form, String charset) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                if (form != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                    OutputStream out = conn.getOutputStream();
                    out.write(form.getBytes(charset));
                    out.close();
                }
                if (conn.getResponseCode() >= 300) {
                    return error("HTTP " + conn.getResponseCode());
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0;) {
                    body.write(buf, 0, n);
                }
                in.close();
                Map reply = new Gson().fromJson(body.toString(charset), Map.class);
                return reply == null ? error("empty reply") : reply;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return error(e.toString());
        }
    }

    private static Map error(String message) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("error_message", message);
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("state", "error");
        reply.put("content", content);
        return reply;
    }
}
