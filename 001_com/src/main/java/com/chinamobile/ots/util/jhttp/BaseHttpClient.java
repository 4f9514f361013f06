package com.chinamobile.ots.util.jhttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * HTTP over HttpURLConnection, calling back on the caller's thread. A request that fails with an
 * I/O error is tried again up to the retry count; the headers set with setHeaders go with every
 * later request.
 */
public class BaseHttpClient {
    private static final int TIMEOUT_MS = 15000;
    private Map headers = new HashMap();
    private int retryCount = 0;
    private int retryLimit = 0;

    public void setHeaders(Map headers) {
        this.headers = headers == null ? new HashMap() : headers;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void get(String url, ResponseHandler handler) {
        request("GET", url, null, null, "UTF-8", handler);
    }

    /** A GET of a URL that carries its query. */
    public void send(String url, ResponseHandler handler) {
        get(url, handler);
    }

    /** A POST with an empty form body. */
    public void post(String url, RequestParams params, ResponseHandler handler) {
        String charset = params == null ? "UTF-8" : params.getCharset();
        request("POST", url, null, "", charset, handler);
    }

    /** A POST of body, with these headers besides the client's own. */
    public void post(String url, Map headers, String body, ResponseHandler handler) {
        request("POST", url, headers, body == null ? "" : body, "UTF-8", handler);
    }

    /** A POST of params as a URL-encoded form. */
    public void send(String url, Map params, RequestParams requestParams, ResponseHandler handler) {
        String charset = requestParams == null ? "UTF-8" : requestParams.getCharset();
        StringBuilder form = new StringBuilder();
        try {
            if (params != null) {
                for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry e = (Map.Entry) it.next();
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(e.getKey()), charset))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), charset));
                }
            }
        } catch (IOException e) {
            handler.onFailure(e);
            return;
        }
        Map formHeader = new HashMap();
        formHeader.put("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        request("POST", url, formHeader, form.toString(), charset, handler);
    }

    public void download(String url, BaseFileResponseHandler handler) {
        HttpURLConnection connection = null;
        try {
            connection = open("GET", url, null, null, "UTF-8");
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            File file = handler.getFile();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                long total = connection.getContentLength();
                long written = 0;
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    written += n;
                    handler.onProgressChanged(written, total);
                }
            } finally {
                try {
                    out.close();
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
            if (status >= 200 && status < 300) {
                handler.onSuccess(status, connection.getHeaderFields(), file);
            } else {
                handler.onFailure(status, connection.getHeaderFields(), file);
            }
        } catch (Exception e) {
            handler.onFailure(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HttpURLConnection open(String method, String url, Map extraHeaders, String body, String charset) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                addHeaders(connection, headers);
                addHeaders(connection, extraHeaders);
                if (body != null) {
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(charset));
                    out.close();
                }
                connection.getResponseCode();
                return connection;
            } catch (java.net.MalformedURLException e) {
                throw e;
            } catch (IOException e) {
                if (attempt >= Math.min(retryCount, retryLimit)) {
                    throw e;
                }
            }
        }
    }

    private static void addHeaders(HttpURLConnection connection, Map headers) {
        if (headers == null) {
            return;
        }
        for (Iterator it = headers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            connection.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
    }

    private void request(String method, String url, Map extraHeaders, String body, String charset, ResponseHandler handler) {
        HttpURLConnection connection = null;
        int status;
        Map<String, List<String>> responseHeaders;
        String text;
        try {
            connection = open(method, url, extraHeaders, body, charset);
            status = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                content.write(buffer, 0, n);
            }
            if (in != null) {
                in.close();
            }
            text = content.toString(charset);
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (status >= 200 && status < 300) {
            handler.onSuccess(status, responseHeaders, text);
        } else {
            handler.onFailure(status, responseHeaders, text);
        }
    }
}
