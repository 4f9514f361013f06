package com.zendarel.cache.exception;

/**
 * A request of the ring server that failed: no answer, an HTTP error, or a reply that can't be read.
 */
public class ApiException extends Exception {
    private final String detailMessage;

    public ApiException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
