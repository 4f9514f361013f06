/*
 * HTTPS form of the request. configure casts the connection to HttpsURLConnection, installs the
 * client's socket factory and a hostname verifier, then sets the method, caching, connect timeout
 * and fixed headers. Unlike the plain HTTP form, it sets no chunked streaming mode. PUT shares
 * POST's body writing, and disconnect releases the HttpsURLConnection itself.
 */
package net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import callback.Callback2;
import callback.RequestProgressListener;
import client.HttpNetClient;
import io.RequestBody2;
import io.StreamUtils;
import model.Request2;
import response.HttpResponse;

public class HttpsRequest extends BaseHttpRequest {

    private HttpsURLConnection httpsConnection;
    private RequestProgressListener listener;

    public HttpsRequest(HttpNetClient config, Request2 request, RequestProgressListener listener) {
        super(config, request);
        this.listener = listener;
    }

    @Override
    void configure(URLConnection connection, String method) throws IOException {
        // A URL that does not open an HttpsURLConnection makes this cast throw ClassCastException.
        // That is not an IOException, so it escapes execute's catch.
        this.httpsConnection = (HttpsURLConnection) connection;
        // HttpsURLConnection rejects a null factory with IllegalArgumentException.
        httpsConnection.setSSLSocketFactory(config.getSslSocketFactory());
        httpsConnection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The default verifier is looked up at each check, so a later
                // HttpsURLConnection.setDefaultHostnameVerifier call also applies to this
                // connection.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        httpsConnection.setRequestMethod(method);
        httpsConnection.setUseCaches(true);
        httpsConnection.setConnectTimeout(request.getTimeout());

        httpsConnection.setRequestProperty("Accept-Language", "zh-CICN");
        httpsConnection.setRequestProperty("Charset", request.getCharset());
        httpsConnection.setRequestProperty("Connection", "Keep-Alive");
    }


    @Override
    void doPut() throws IOException {
        doPost();
    }

    @Override
    void doPatch() throws IOException {

    }

    @Override
    void doPost() throws IOException {
        httpsConnection.setDoOutput(true);
        httpsConnection.setRequestProperty("Content-Type", contentType(request.getContentType()));

        // setDoOutput must come before this call. A null body leaves the stream open with nothing
        // written.
        outputStream = new DataOutputStream(httpsConnection.getOutputStream());
        RequestBody2 body = request.getBody();
        if (null != body) {
            body.setProgressListener(listener);
            body.writeTo(outputStream);
        }

    }

    @Override
    void doGet() throws IOException {

    }

    @Override
    void doDelete() throws IOException {

    }

    @Override
    public void disconnect() {
        // The null check covers a failure before configure ran, such as openConnection throwing.
        if (null != httpsConnection) httpsConnection.disconnect();
    }

    @Override
    void closeStreams() {
        StreamUtils.closeQuietly(outputStream, inputStream);
    }

    @Override
    void handleResponse(Callback2 callback2) throws IOException {
        callback2.onResponse(new HttpResponse(httpsConnection.getResponseCode(),
                inputStream,
                httpsConnection.getHeaderFields(),
                request.getCharset(),
                httpsConnection.getContentLength()));
    }

}
