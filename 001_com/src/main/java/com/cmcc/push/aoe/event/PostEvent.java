package com.cmcc.push.aoe.event;

import java.util.HashMap;

/**
 * An event that carries data for the gateway: an app's post data, or the push states by app id.
 */
public class PostEvent extends Event {
    public byte[] postData;
    public HashMap pushStates;
}
