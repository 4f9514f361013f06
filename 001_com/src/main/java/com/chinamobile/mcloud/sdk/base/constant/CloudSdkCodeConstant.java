/*
 * Gathers error codes as constants of three different types, long, int and String, so a check must
 * compare against a value of the matching type, using equals for the String codes.
 */
package com.chinamobile.mcloud.sdk.base.constant;

/**
 * 错误码常量
 */
public class CloudSdkCodeConstant {

    /**
     * 用户服务关闭
     */
    public static final long CODE_CLOSED_CLOUD = 200050432;

    /**
     * token时间过期(032)
     */
    public static final int CODE_TOKEN_TIME_OUT_032 = 1809010032;

    /**
     * token时间过期(036)
     */
    public static final int CODE_TOKEN_TIME_OUT_036 = 1809010036;

    /**
     * token时间过期(401)
     */
    public static final int CODE_TOKEN_TIME_OUT_401 = 1809111401;

    /**
     * token时间过期(413)
     */
    public static final int CODE_TOKEN_TIME_OUT_413 = 200000413;

    /**
     * token时间过期(501)
     */
    public static final int CODE_TOKEN_TIME_OUT_501 = 1909011501;


    /**
     * 未注册手机
     */
    public static final long CODE_UNREGISTER = 9430;

    /**
     * Held as text, unlike the numeric codes, so compare it with equals against a string code.
     */
    public static final String CODE_LOGIN_VERIFY_CODE_TIMES_MAX = "200059508";

    public static final String CODE_LOGIN_VERIFY_CODE_EXPIRE = "9442";

    public static final String CODE_LOGIN_VERIFY_CODE_FREQUENTLY = "200050437";

    /**
     * 验证码错误或过期
     */
    public static final long CODE_SMS_CODE_ERROR = 9441;

    /**
     * Has the same value, 9430, as CODE_UNREGISTER, so a check on one code also matches the other.
     */
    public static final long CODE_VERIFY_CODE_PHONE_NUM_ERROR = 9430;
}
