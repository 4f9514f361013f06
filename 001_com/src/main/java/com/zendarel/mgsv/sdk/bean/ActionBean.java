package com.zendarel.mgsv.sdk.bean;

/** A web page's call of the SDK through the JS bridge: its type (GET_USER_INFO, USER_LOGIN, JUMP_...). */
public class ActionBean {
    public String type;
}
