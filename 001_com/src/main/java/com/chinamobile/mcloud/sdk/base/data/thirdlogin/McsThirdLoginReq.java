package com.chinamobile.mcloud.sdk.base.data.thirdlogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * The third-party login request (XML): the number and its one-time password.
 */
@Root(name = "root", strict = false)
public class McsThirdLoginReq implements Serializable {
    @Element(name = "msisdn", required = false)
    public String msisdn;

    @Element(name = "dycpwd", required = false)
    public String dycpwd;

    @Element(name = "secInfo", required = false)
    public String secInfo;

    @Element(name = "version", required = false)
    public String version;

    @Element(name = "clientType", required = false)
    public String clientType;

    @Element(name = "cpid", required = false)
    public String cpid;

    @Element(name = "pinType", required = false)
    public String pinType;

    @Element(name = "loginMode", required = false)
    public String loginMode;

    @Element(name = "extInfo", required = false)
    public String extInfo;

    /** the login key: opens an encrypted answer, never sent */
    public String clientkey_decrypt;
}
