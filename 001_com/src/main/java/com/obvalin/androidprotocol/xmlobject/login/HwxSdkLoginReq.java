/*
 * Carries the request for the second step of a one-key login: identifiers, an app key, a login
 * type, token and authorization strings, the client address, the mobile number and a random value.
 * loginType and random are numeric, and the rest are strings. toString wraps every value in single
 * quotes, the numeric ones included.
 */
package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 一键登录第2步
 *
 */

public class HwxSdkLoginReq {
    public String rid;
    public String appKey;
    /**
     * An int, so an unset login type reads as 0.
     */
    public int loginType;
    public String token;
    public String authorization;
    public String clientIp;
    public String epid;
    public String mobileNo;
    /**
     * A long, unlike the String random fields of the other request types in this package, so it
     * starts at 0 when unset.
     */
    public long random;

    @Override
    public String toString() {
        return "HwxSdkLoginReq{" +
                "rid='" + rid + '\'' +
                ", appKey='" + appKey + '\'' +
                ", loginType='" + loginType + '\'' +
                ", token='" + token + '\'' +
                ", authorization='" + authorization + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", epid='" + epid + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", random='" + random + '\'' +
                '}';
    }
}
