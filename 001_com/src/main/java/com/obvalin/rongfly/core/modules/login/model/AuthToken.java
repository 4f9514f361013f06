package com.obvalin.rongfly.core.modules.login.model;

/**
 * The JSON result of the SSO client's getAuthToken (AuthnHelper's result keys): only the token is read.
 */
public class AuthToken {

    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
