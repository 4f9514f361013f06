/*
 * Callback pair that reports a login outcome; only the failure case carries a message string.
 */
package com.cmic.cmlife.model.login;

public interface LoginCallback2 {
    void onLoginSuccess();
    void onLoginFailure(String message);
}
