package com.chinamobile.mcloud.sdk.trans.okgo.interceptor;

import com.okhttp3.Interceptor;
import com.okhttp3.Request;
import com.okhttp3.Response;

import java.io.IOException;

import java.util.logging.Logger;

/**
 * Logs the transfers' requests at the color level (a java.util.logging level): at BASIC the request
 * line and the answer's status, at HEADERS and BODY with the headers. Bodies of transfers are files
 * and are not logged.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        this.printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        this.colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        if (printLevel != Level.BASIC) {
            logger.log(colorLevel, request.headers().toString());
        }
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url());
        if (printLevel != Level.BASIC) {
            logger.log(colorLevel, response.headers().toString());
        }
        return response;
    }
}
