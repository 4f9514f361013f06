package com.huawei.mcs.base.interceptor;

import com.okhttp3.Headers;
import com.okhttp3.Interceptor;
import com.okhttp3.Request;
import com.okhttp3.Response;

import java.io.IOException;

/**
 * Logs the requests that go through the client: at BASIC the request line and the answer's status
 * and time, at HEADERS with the headers too, at BODY also the answer's body.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            log(request.headers());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + ms + "ms)");
        if (level != Level.BASIC) {
            log(response.headers());
        }
        if (level == Level.BODY && response.body() != null) {
            response.body().source().request(Long.MAX_VALUE);
            logger.log(response.body().source().buffer().clone().readString(java.nio.charset.Charset.forName("UTF-8")));
        }
        return response;
    }

    private void log(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }
}
