/*
 * Plain mutable holder for login type, account and password, with no validation; loginType
 * defaults to 0.
 */
package com.cmic.cmlife.model.login;

public class LoginInfo {
    public int loginType;
    public String account;
    public String password;
}
