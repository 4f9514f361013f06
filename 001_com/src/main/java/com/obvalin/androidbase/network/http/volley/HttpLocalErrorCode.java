package com.obvalin.androidbase.network.http.volley;

/**
 * Failure codes of requests that got no HTTP status: negative, so they never meet a server's code.
 */
public final class HttpLocalErrorCode {

    /** No network was connected when the request was to be sent. */
    public static final int NoConnection = -1;
    /** The request failed before a status came back (timeout, refused connection, bad answer). */
    public static final int Other = -2;

    private HttpLocalErrorCode() {
    }
}
