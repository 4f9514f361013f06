package com.oblenix.api.bean;

/**
 * Result codes of the public account requests: each constant's value is the code it is named after.
 */
public class ResultCode {
    /** Done. */
    public static final int _000000 = 0;
    /** Unknown error, or an answer without a standard result. */
    public static final int _100000 = 100000;
    /** Server busy. */
    public static final int _100001 = 100001;
    /** Timed out. */
    public static final int _100002 = 100002;
    /** No network connection. */
    public static final int _100003 = 100003;
    /** Unknown error while reading the answer. */
    public static final int _200000 = 200000;
    /** The answer could not be parsed. */
    public static final int _200009 = 200009;
    /** The verification code was refused. */
    public static final int _301006 = 301006;
}
