package com.chinamobile.mcloud.sdk.base.data.thirdlogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Asks for a one-time login password by SMS (XML).
 */
@Root(name = "root", strict = false)
public class McsGetDyncPasswdReq implements Serializable {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "random", required = false)
    public String random;
}
