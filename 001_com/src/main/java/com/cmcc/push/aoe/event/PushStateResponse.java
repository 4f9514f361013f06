package com.cmcc.push.aoe.event;

/**
 * The gateway's answer to push states: "(appid,state);(appid,state)".
 */
public class PushStateResponse {
    public int errorCode;
    public String states;
}
