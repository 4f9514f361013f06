package com.valrerex.analitics.domain;

/**
 * The SDK session fields that the upload compares with the last ones sent.
 */
public class BufferSDKSessionInfo {
    private String appPkg;
    private String appVersion;
    private String clientId;
    private String imei;
    private String networkType;
    private String sessionId;

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "appPkg=" + appPkg + ",appVersion=" + appVersion + ",clientId=" + clientId + ",imei=" + imei
                + ",networkType=" + networkType + ",sessionId=" + sessionId;
    }
}
