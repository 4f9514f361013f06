package com.cmcc.push.aoe.event;

/**
 * The gateway's answer to an app's post.
 */
public class PostResponse {
    public int errorCode;
    public String appId;
    public byte[] postData;
}
