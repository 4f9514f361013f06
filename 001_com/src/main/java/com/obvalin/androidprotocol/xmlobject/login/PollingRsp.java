/*
 * Holds a polling reply: a numeric code, a numeric user id, a credential, a mobile number, a flag,
 * a nickname and a portrait checksum. toString prints the fields in an order slightly different
 * from declaration order, with mobileNo before credential.
 */
package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 移动登录
 *
 */

public class PollingRsp {
    /**
     * An int, so an unset code reads as 0.
     */
    public int respCode;
    public int userId;
    public String credential;
    public String mobileNo;
    /**
     * A primitive boolean, so it reads false when unset.
     */
    public boolean isX;
    public String nickname;
    /**
     * A long that stays 0 until set.
     */
    public long portraitCrc;

    @Override
    public String toString() {
        return "PollingRsp{" +
                "respCode=" + respCode +
                ", userId='" + userId + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", credential='" + credential + '\'' +
                ", isX='" + isX + '\'' +
                ", nickname='" + nickname + '\'' +
                ", portraitCrc=" + portraitCrc +
                '}';
    }
}
