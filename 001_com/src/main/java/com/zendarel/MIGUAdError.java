package com.zendarel;

/**
 * An ad failure, by code: 70204 no ad, 70500 a bad answer, 71001 the request could not be made,
 * 71003 no network or no answer, 71005 a missing parameter; other codes are the server's.
 */
public class MIGUAdError extends Exception {

    private final int code;

    public MIGUAdError(int code) {
        super(describe(code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private static String describe(int code) {
        switch (code) {
            case 70200:
                return "70200: ok";
            case 70204:
                return "70204: no ad";
            case 70500:
                return "70500: invalid response data";
            case 71001:
                return "71001: request failed";
            case 71003:
                return "71003: network unavailable";
            case 71005:
                return "71005: invalid parameter";
            default:
                return String.valueOf(code);
        }
    }
}
