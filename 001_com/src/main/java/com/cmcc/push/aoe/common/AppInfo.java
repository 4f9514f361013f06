package com.cmcc.push.aoe.common;

/**
 * An app that uses AOE push: its AOE app id, package, token, and whether it was just removed.
 */
public class AppInfo {
    public String appId;
    public String packageName;
    public String token;
    public boolean removed;
}
