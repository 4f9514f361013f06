package com.obvalin.rongfly.core.modules.login.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The SSO server's login result (XML), also the body of a 401 that RFLoginMgr.verifySessionKeyError
 * reads: resultCode 200 on success.
 */
@Root(name = "results", strict = false)
public class SsoLoginResult {

    @Element(required = false)
    private int resultCode;

    @Element(required = false)
    public String sessionId;

    @Element(required = false)
    public String deadline;

    @Element(required = false)
    public String keyValue;

    @Element(required = false)
    public String crcValue;

    @Element(required = false)
    public String tokenApp;

    @Element(required = false)
    public String policy;

    @Element(required = false)
    public String isupgrade;

    public int getResultCode() {
        return resultCode;
    }
}
