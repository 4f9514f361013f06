/*
 * Stand-in for the contact sync SDK's credentials of one sync (see
 * com.chinamobile.icloud.im.sync.platform.ContactSyncManager).
 */
package com.chinamobile.icloud.im.sync.model;

public class Auth {

    private String deviceId;
    private String channelId;
    private String session;
    private String apkVersion;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    /** The contact server's session of the sync (the same as setSession). */
    public void setmContact_session(String session) {
        this.session = session;
    }

    public String getSession() {
        return session;
    }
}
