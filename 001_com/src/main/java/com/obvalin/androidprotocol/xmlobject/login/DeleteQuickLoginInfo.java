/*
 * Carries only the numeric id of a quick-login entry; an unset id stays 0.
 */
package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 快速登录
 *
 */

public class DeleteQuickLoginInfo {

    public int id;

    @Override
    public String toString() {
        return "DeleteQuickLoginInfo{" +
                "id=" + id +
                '}';
    }
}
