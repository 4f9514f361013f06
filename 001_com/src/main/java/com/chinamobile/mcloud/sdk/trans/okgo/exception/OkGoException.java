package com.chinamobile.mcloud.sdk.trans.okgo.exception;

/** A transfer that cannot go on from where it stopped, or failed for an unknown reason. */
public class OkGoException extends Exception {
    public OkGoException(String message) {
        super(message);
    }

    public static OkGoException BREAKPOINT_EXPIRED() {
        return new OkGoException("the breakpoint has expired, the transfer starts anew");
    }

    public static OkGoException BREAKPOINT_NOT_EXIST() {
        return new OkGoException("the breakpoint file does not exist");
    }

    public static OkGoException UNKNOWN() {
        return new OkGoException("unknown error");
    }
}
