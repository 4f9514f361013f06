package com.cmcc.push.aoe.event;

/**
 * The gateway's answer to an unregister; appId may keep its "-" mark.
 */
public class UnregResponse {
    public String appId;
    public int errorCode;
}
