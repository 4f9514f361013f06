/*
 * Carries the parameters of an ad query as nine string fields, each set once by the constructor.
 */
package com.cmic.cmlife.model.main.ad;

import com.cmic.common.proguard.AvoidProguard;

public class AdReqBody implements AvoidProguard {

    public String userid;
    public String areacode;
    public String imei;
    public String ip;
    public String os;
    public String searchtype;
    public String clientVersion;
    public String clientVersionCode;
    public String screensize;

    /**
     * Arguments are assigned by position, so callers must pass them in exactly this order; since
     * all nine are strings, swapping two still compiles.
     */
    public AdReqBody(String userid, String areacode, String imei, String ip, String os, String searchtype, String clientVersion, String clientVersionCode, String screensize) {
        this.userid = userid;
        this.areacode = areacode;
        this.imei = imei;
        this.ip = ip;
        this.os = os;
        this.searchtype = searchtype;
        this.clientVersion = clientVersion;
        this.clientVersionCode = clientVersionCode;
        this.screensize = screensize;
    }

}
