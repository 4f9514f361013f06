/*
 * Holds a quick-login entry as two public string fields, a token and a computer name; toString
 * prints both in single quotes.
 */
package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 快速登录
 *
 */

public class AddQuickLoginInfo {
    public String token;
    public String computerName;

    @Override
    public String toString() {
        return "AddQuickLoginInfo{" +
                "token='" + token + '\'' +
                ", computerName='" + computerName + '\'' +
                '}';
    }
}
