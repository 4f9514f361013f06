/*
 * Pairs an integer event code with an untyped payload object.
 */
package com.cmic.cmlife.model.login;

public class LoginEvent {
    public int code;
    public Object data;

    public LoginEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
