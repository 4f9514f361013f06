/*
 * Carries the fields of a two-step login reply, all kept as strings, including the result code and
 * the response time, so any numeric check on them must parse the text first. toString lists every
 * field in declaration order.
 */
package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 两步登录返回
 *
 */

public class AuthLogin {
    public String resultcode;
    public String desc;
    public String inresponseto;
    public String responsetime;
    public String nonce;
    public String Islocalmobile;

    @Override
    public String toString() {
        return "AuthLogin{" +
                "resultcode='" + resultcode + '\'' +
                ", desc='" + desc + '\'' +
                ", inresponseto='" + inresponseto + '\'' +
                ", responsetime='" + responsetime + '\'' +
                ", nonce='" + nonce + '\'' +
                ", Islocalmobile='" + Islocalmobile + '\'' +
                '}';
    }
}
