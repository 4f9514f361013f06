package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 移动登录
 *
 */

public class GetSessionIdReq {
    /**
     * All fields are strings and null until set; random is text here, not a number.
     */
    public String sessionType;
    public String random;
    public String epid;

    @Override
    public String toString() {
        return "GetSessionIdReq{" +
                "sessionType='" + sessionType + '\'' +
                ", random='" + random + '\'' +
                ", epid='" + epid + '\'' +
                '}';
    }
}
