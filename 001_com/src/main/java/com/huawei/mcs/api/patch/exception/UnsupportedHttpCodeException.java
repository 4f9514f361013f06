package com.huawei.mcs.api.patch.exception;

/**
 * An answer whose HTTP status the request does not take.
 */
public class UnsupportedHttpCodeException extends Exception {
    private final int code;

    public UnsupportedHttpCodeException(int code) {
        super("unsupported HTTP status " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
