/*
 * Turns any Throwable from a network call into a ResponeThrowable that carries a numeric code from
 * ERROR and a user-facing message. NetworkError.error calls retrofitException and switches on that
 * code. It drops the unknown, parse, network and HTTP codes silently, and it toasts the SSL and
 * server-error codes. Changing a code mapping here therefore changes what the user sees.
 */
package com.jalrelor.huisanqin.net;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理
 */
public class RetrofitException {

    /**
     * 1004 is not assigned. NetworkError switches on these same constants, so any renumbering must
     * keep both classes in step.
     */
    class ERROR{
        /**
         * 未知错误
         */
        public  static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;

        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 服务器错误
         */
        public static final int SERVER_ERROR = 1006;
    }
    /**
     * These statuses appear only as case labels. Every status, listed or not, falls through to
     * default and gets the same message.
     */
    private static final int BAD_GATEWAY = 502;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int NOT_FOUND = 404;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int INTERNAL_SERVER_ERROR = 500;

    public static ResponeThrowable retrofitException(Throwable e){
        ResponeThrowable ex;
        // HttpException is checked first and always gets HTTP_ERROR, whatever its status code.
        if(e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()){
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.message = "网络错误";
                    break;
            }
            return ex;
        }else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
            return ex;
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        }else if(e instanceof Exception){
            Exception exception = (Exception) e;
            ex =new ResponeThrowable(exception, ERROR.SERVER_ERROR);
            ex.message=exception.getMessage();
            return ex;
        } else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
            return ex;
        }
    }
    /**
     * The public message field is separate from Throwable's own message. super(throwable) makes
     * getMessage() return the cause's toString(), while NetworkError reads the field instead.
     */
    public static class ResponeThrowable extends Exception{
        public int code;
        public String message;
        public ResponeThrowable(Throwable throwable,int code) {
            super(throwable);
            this.code = code;
        }

    }
}
