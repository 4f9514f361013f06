package com.obvalin.androidbase.network.http.volley;

/**
 * Failure codes of requests that got no HTTP answer; negative, so that they never meet a status.
 */
public class HttpLocalErrorCode {

    /** No network, or the host could not be reached. */
    public static final int NoConnection = -1;

    /** Timed out. */
    public static final int Timeout = -2;

    /** Any other failure. */
    public static final int Other = -3;
}
