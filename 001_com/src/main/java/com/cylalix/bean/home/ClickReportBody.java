/*
 * Flat JSON body for a click report: signitrue and timestamp, then the same client and account
 * fields as a watch-time record without its times, plus resource fields resort, resName, resId,
 * resType and columnCode; unknown keys are skipped on reading.
 */
package com.cylalix.bean.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClickReportBody {

    public String signitrue;
    public String timestamp;

    public String accountTypeTag;
    public String account;
    public String clientType;
    public String sessionid;
    public String osVersion;
    public String columnLevel;
    public String columnPath;
    public String regionId;
    public String portalType;
    public String ipAddr;
    public String longitude;
    public String latitude;
    public String userId;
    public String mobile;
    public String imei;
    public String thirdCertificationAccount;
    public String resort;
    public String resName;
    public String resId;
    public String columnCode;
    public String resType;
}
