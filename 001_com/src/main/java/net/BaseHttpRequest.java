/*
 * Runs one HTTP call over a URLConnection as a fixed sequence that subclasses fill in. execute
 * calls connect, which picks a proxy, opens the connection through the NBSInstrumentation wrappers
 * and copies the request's headers. connect then lets the subclass configure the connection and
 * send any body in its per-method hook, and finally stores the response stream in inputStream.
 * handleResponse passes the result to the callback, any IOException goes to onFailure instead, and
 * streams are closed and the connection released in every case.
 */
package net;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import callback.Callback2;
import client.HttpNetClient;
import model.ContentType;
import model.Headers2;
import model.Request2;

@NBSInstrumented
public abstract class BaseHttpRequest {
    HttpNetClient config;
    Request2 request;
    InputStream inputStream;
    DataOutputStream outputStream;
    private URLConnection connection;

    BaseHttpRequest(HttpNetClient config, Request2 request) {
        this.config = config;
        this.request = request;
    }

    /**
     * Returns the JSON media type with UTF-8, whatever value is passed.
     */
    String contentType(ContentType contentType) {
        return "application/json; charset=utf-8";
    }

    private void connect() throws IOException {
        Proxy proxy;
        // A per-request host overrides the client's proxy. TextUtils.isEmpty treats null like an
        // empty string, and a null client proxy means a direct connection.
        if (TextUtils.isEmpty(request.getProxyHost())) {
            proxy = config.getProxy();
        } else {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(request.getProxyHost(), request.getProxyPort()));
        }

        String method = request.getMethod().toUpperCase();
        URL url = new URL(buildUrl(request));
        if (proxy == null) {
            connection = NBSInstrumentation.openConnection(url.openConnection());
        } else {
            connection = NBSInstrumentation.openConnectionWithProxy(url.openConnection(proxy));
        }

        // Headers are added before configure because setRequestProperty replaces values appended
        // by addRequestProperty, so the fixed headers set there win over request headers of the
        // same name. Both must also come before the hook and getInputStream open the connection,
        // since URLConnection rejects new properties after that.
        addHeaders();
        configure(connection, method);

        // Other method names get no hook, so no body is written for them.
        switch (method) {
            case "PUT":
                doPut();
                break;
            case "PATCH":
                doPatch();
                break;
            case "POST":
                doPost();
                break;
            case "GET":
                doGet();
                break;
            case "DELETE":
                doDelete();
                break;
        }

        // HttpURLConnection throws here for status codes of 400 and above, so such responses reach
        // onFailure, not handleResponse.
        inputStream = connection.getInputStream();
    }

    /**
     * Returns request.getUrl() unchanged for every method.
     */
    private String buildUrl(Request2 request) {

        String method = request.getMethod().toUpperCase();
        String url = request.getUrl();
        if ("GET".equals(method) || "DELETE".equals(method) || "PATCH".equals(method)) {
            request.getContentType();
        }

        return url;
    }

    abstract void configure(URLConnection connection, String method) throws IOException;

    abstract void doPut() throws IOException;

    abstract void doPatch() throws IOException;

    abstract void doPost() throws IOException;

    abstract void doGet() throws IOException;

    abstract void doDelete() throws IOException;

    private void addHeaders() {
        Headers2 headers = request.getHeaders();

        if (null != headers) {

            Map<String, List<String>> headersMap = headers.getHeaderMap();
            if (null != headersMap)
                for (String s : headersMap.keySet()) {
                    for (String t : headersMap.get(s)) {
                        connection.addRequestProperty(s, t);
                    }
                }

        }
    }

    public void execute(Callback2 callback2) {
        try {
            connect();
            handleResponse(callback2);
        } catch (IOException e) {
            e.printStackTrace();
            callback2.onFailure(e);
        } finally {
            // closeStreams runs as soon as handleResponse returns, which closes the stream handed
            // to the callback. An unchecked exception still passes through this block and then
            // leaves the method.
            closeStreams();
            disconnect();
        }
    }

    abstract void handleResponse(Callback2 callback2) throws IOException;

    public abstract void disconnect();

    abstract void closeStreams();

}
