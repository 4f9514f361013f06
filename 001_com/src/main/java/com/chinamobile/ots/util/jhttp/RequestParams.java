package com.chinamobile.ots.util.jhttp;

/**
 * Options of one request: the charset of its form body (UTF-8 when not set).
 */
public class RequestParams {
    private String charset = "UTF-8";

    public void setCharset(String charset) {
        if (charset != null && charset.length() > 0) {
            this.charset = charset;
        }
    }

    public String getCharset() {
        return charset;
    }
}
