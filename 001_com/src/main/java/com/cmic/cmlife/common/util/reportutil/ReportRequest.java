/*
 * Plain carrier of public string fields describing a reported resource, the client and the user;
 * every field starts null except four preset defaults that callers may overwrite.
 */
package com.cmic.cmlife.common.util.reportutil;

import com.cmic.common.proguard.AvoidProguard;

public class ReportRequest implements AvoidProguard {

    public String columnCode;
    public String portalType = "100";
    public String clientType = "1";
    public String resType;
    public String resId;
    public String resName;
    public String resort;
    public String columnPath;
    public String sessionid;
    public String account;
    public String mobile;
    public String ipAddr;
    public String osVersion;
    public String imei;
    public String regionId;
    public String userId;
    /**
     * Coordinates are held as strings, so no numeric format or range is enforced here.
     */
    public String latitude;
    public String longitude;
    public String signitrue;
    public String timestamp;
    public String thirdCertificationAccount="";
    public String accountTypeTag="0";
}
