/*
 * Plain HTTP form of the request. configure casts the connection to HttpURLConnection and, before
 * anything is sent, sets the method, caching, connect timeout, 1024-byte chunked streaming and
 * fixed headers. PUT writes its body the same way as POST, while PATCH, GET and DELETE write
 * nothing.
 */
package net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import callback.Callback2;
import callback.RequestProgressListener;
import client.HttpNetClient;
import io.RequestBody2;
import io.StreamUtils;
import model.Request2;
import response.HttpResponse;

public class HttpRequest2 extends BaseHttpRequest{

    private RequestProgressListener listener;
    private HttpURLConnection httpConnection;

    public HttpRequest2(HttpNetClient config, Request2 request, RequestProgressListener listener) {
        super(config, request);
        this.listener = listener;
    }

    @Override
    void configure(URLConnection connection, String method) throws IOException {
        this.httpConnection = (HttpURLConnection) connection;
        httpConnection.setRequestMethod(method);
        httpConnection.setUseCaches(true);
        httpConnection.setConnectTimeout(request.getTimeout());

        // Streaming mode must be chosen before the connection opens. With it set, the body is sent
        // in chunks as it is written instead of being buffered first.
        httpConnection.setChunkedStreamingMode(1024);
        httpConnection.setRequestProperty("Accept-Language", "zh-CICN");
        httpConnection.setRequestProperty("Charset", request.getCharset());
        httpConnection.setRequestProperty("Connection", "Keep-Alive");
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
        // setDoOutput must precede getOutputStream, which opens the connection. A null body still
        // opens the stream and sends Content-Type, with nothing written.
        httpConnection.setDoOutput(true);
        httpConnection.setRequestProperty("Content-Type", contentType(request.getContentType()));

        outputStream = new DataOutputStream(httpConnection.getOutputStream());
        RequestBody2 body = request.getBody();
        if (null != body) {
            // The listener is attached before writeTo so progress can be reported while the body
            // is written.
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
        if (null != httpConnection)
            StreamUtils.closeQuietly(inputStream, outputStream);
    }

    @Override
    void closeStreams() {
        StreamUtils.closeQuietly(outputStream, inputStream);

    }

    @Override
    void handleResponse(Callback2 callback2) throws IOException {
        // getContentLength yields -1 when the response has no known length.
        callback2.onResponse(new HttpResponse(httpConnection.getResponseCode(),
                inputStream,
                httpConnection.getHeaderFields(),
                request.getCharset(),
                httpConnection.getContentLength()));
    }
}
