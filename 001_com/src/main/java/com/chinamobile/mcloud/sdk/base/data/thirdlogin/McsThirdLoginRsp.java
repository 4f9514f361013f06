package com.chinamobile.mcloud.sdk.base.data.thirdlogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * The login's answer (XML): the account's token and where its services are.
 */
@Root(name = "root", strict = false)
public class McsThirdLoginRsp implements Serializable {
    @Element(name = "resultCode", required = false)
    public long resultCode;

    @Element(name = "desc", required = false)
    public String desc;

    @Element(name = "account", required = false)
    public String account;

    @Element(name = "userid", required = false)
    public String userid;

    @Element(name = "token", required = false)
    public String token;

    @Element(name = "areaCode", required = false)
    public String areaCode;

    @Element(name = "provCode", required = false)
    public String provCode;

    @Element(name = "serverinfo", required = false)
    public Serverinfo serverinfo;


    @Root(name = "serverinfo", strict = false)
    public static class Serverinfo implements Serializable {
        @Element(name = "isboUrl", required = false)
        public String isboUrl;

        @Element(name = "chargeUrl", required = false)
        public String chargeUrl;
    }
}
