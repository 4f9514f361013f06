package com.cmcc.push.aoe.common;

/**
 * The AOE settings kept on the device; ports are -1 while unset.
 */
public class SettingsInfo {
    public String imsi;
    public String version;
    public String lid;
    public String aoiAddress;
    public int aoiPort = -1;
    public int sslPort = -1;
}
