package com.obvalin.androidbase.network.http.volley;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request body, in the order they were put.
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The fields as a form body (see toString). */
    public HttpEntity getEntity() {
        StringEntity entity = new StringEntity(toString(), "UTF-8");
        entity.setContentType("application/x-www-form-urlencoded");
        return entity;
    }

    /** The fields as application/x-www-form-urlencoded text, e.g. "a=1&b=x%20y". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
