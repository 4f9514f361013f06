package com.cmcc.push.aoe.engine.message;

/**
 * A push for one app: its content, type, property and task id.
 */
public class NotifyMessage {
    public String appId;
    public String content;
    public int pushType;
    public String pushProperty;
    public String taskId;
}
