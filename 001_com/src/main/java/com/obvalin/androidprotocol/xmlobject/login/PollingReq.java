/*
 * Carries a session id and a random string for a polling request, and toString prints both in
 * single quotes.
 */
package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 移动登录
 *
 */

public class PollingReq {
    public String sessionId;
    public String random;

    @Override
    public String toString() {
        return "PollingReq{" +
                "sessionId='" + sessionId + '\'' +
                ", random='" + random + '\'' +
                '}';
    }
}
