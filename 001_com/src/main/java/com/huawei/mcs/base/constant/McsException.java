package com.huawei.mcs.base.constant;

/**
 * A request that cannot be made or answered: its error, its code and its text.
 */
public class McsException extends Exception {
    public final McsError error;
    public final int code;

    public McsException(McsError error, String message, int code) {
        super(message);
        this.error = error;
        this.code = code;
    }

    public McsException(McsError error, String message) {
        this(error, message, 0);
    }
}
