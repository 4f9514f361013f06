package com.valrerex.analitics.domain;

/**
 * The device fields whose change makes the upload carry the whole device info again.
 */
public class BufferDeviceInfo_Part {
    private String appChannel;
    private String osVersion;
    private String userId;

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "appChannel=" + appChannel + ",osVersion=" + osVersion + ",userId=" + userId;
    }
}
