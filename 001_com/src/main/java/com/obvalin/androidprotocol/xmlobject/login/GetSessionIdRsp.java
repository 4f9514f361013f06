package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 移动登录
 *
 */

public class GetSessionIdRsp {
    /**
     * Primitive int, so an unset respCode reads as 0.
     */
    public int respCode;
    public String sessionId;
    public String respDesc;

    @Override
    public String toString() {
        return "GetSessionIdRsp{" +
                "respCode=" + respCode +
                ", sessionId='" + sessionId + '\'' +
                ", respDesc='" + respDesc + '\'' +
                '}';
    }
}
