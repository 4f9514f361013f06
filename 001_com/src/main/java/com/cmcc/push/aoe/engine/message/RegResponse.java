package com.cmcc.push.aoe.engine.message;

/**
 * The gateway's answer to a registration; tokenContent is "(appid,token)", several joined by ";".
 */
public class RegResponse {
    public int errorCode;
    public String appId;
    public String tokenContent;
}
