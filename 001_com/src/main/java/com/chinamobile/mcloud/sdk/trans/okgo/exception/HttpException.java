package com.chinamobile.mcloud.sdk.trans.okgo.exception;

/** A transfer that the network or the server broke off. */
public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }

    public static HttpException NET_ERROR() {
        return new HttpException("network error, please check the network and retry");
    }
}
