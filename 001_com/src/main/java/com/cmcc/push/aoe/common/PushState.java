package com.cmcc.push.aoe.common;

/**
 * Whether an app takes pushes (state) and whether that state has reached the gateway (pushedFlag).
 */
public class PushState {
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    public String appId;
    public String packageName;
    public int state = STATE_ON;
    public int pushedFlag = STATE_OFF;

    /** "1" is on, anything else off. */
    public static int toState(String value) {
        return "1".equals(value) ? STATE_ON : STATE_OFF;
    }
}
