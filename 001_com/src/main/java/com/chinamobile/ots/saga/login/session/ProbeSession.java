package com.chinamobile.ots.saga.login.session;

import java.io.File;

import app.license.SdkConfig;
import config.ConfigStore;
import storage.StoragePaths;
import storage.StoreFactory;

/**
 * The probe's login session, kept in the SDK's folder: what the login sends (the uid, probe id
 * and organisation, from the SDK's configuration until a login answer replaces them) and what
 * the answer gives (cookie, public IP, sync, report and heartbeat addresses, states).
 */
public final class ProbeSession implements SessionStorage {
    private String orgIdState = "";
    private String uidState = "";
    private String licState = "";
    private String pubIp = "";
    private String licenseCode = "";
    private String syncAdrs = "";
    private String hbUpload = "";
    private String reportUpload = "";
    private String authCookie = "";
    private boolean loggedIn;

    public ProbeSession() {
        reload();
    }

    private static ConfigStore store() {
        return StoreFactory.getInstance().open(StoragePaths.resolve(StoragePaths.ROOT_DIR) + File.separator + "session", "session_ots_sdk");
    }

    private static String orElse(String value, String other) {
        return value == null || value.length() == 0 ? (other == null ? "" : other) : value;
    }

    public void setOrgIdState(String orgIdState) {
        this.orgIdState = orgIdState;
    }

    public void setUidState(String uidState) {
        this.uidState = uidState;
    }

    public void setLicState(String licState) {
        this.licState = licState;
    }

    public String getPubIp() {
        return pubIp;
    }

    public void setPubIpValue(String pubIp) {
        this.pubIp = pubIp;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getSyncAdrs() {
        return syncAdrs;
    }

    public void setSyncAdrsValue(String syncAdrs) {
        this.syncAdrs = syncAdrs;
    }

    public String getHbUpload() {
        return hbUpload;
    }

    public void setHbUploadValue(String hbUpload) {
        this.hbUpload = hbUpload;
    }

    public String getReportUpload() {
        return reportUpload;
    }

    public void setReportUploadValue(String reportUpload) {
        this.reportUpload = reportUpload;
    }

    public String getAuthCookie() {
        return authCookie;
    }

    public void setAuthCookie(String authCookie) {
        this.authCookie = authCookie;
    }

    public void save() {
        store().edit().putString("orgidstate", orgIdState).putString("uidstate", uidState).putString("licstate", licState)
                .putString("pubip", pubIp).putString("licensecode", licenseCode).putString("syncadrs", syncAdrs)
                .putString("hbupload", hbUpload).putString("reportupload", reportUpload).putString("authcookie", authCookie)
                .putBoolean("loggedin", loggedIn).commit();
    }

    /** The saved session; the probe's uid, probe id and organisation where none is saved. */
    public void reload() {
        ConfigStore store = store();
        SdkConfig sdk = SdkConfig.getInstance();
        orgIdState = store.getString("orgidstate", "");
        uidState = store.getString("uidstate", "");
        licState = store.getString("licstate", "");
        pubIp = orElse(store.getString("pubip", ""), sdk.getOrgId());
        licenseCode = orElse(store.getString("licensecode", ""), sdk.getUid());
        syncAdrs = store.getString("syncadrs", "");
        hbUpload = store.getString("hbupload", "");
        reportUpload = store.getString("reportupload", "");
        authCookie = orElse(store.getString("authcookie", ""), sdk.getProvince());
        loggedIn = store.getBoolean("loggedin", false);
    }

    public void clear() {
        orgIdState = uidState = licState = pubIp = licenseCode = syncAdrs = hbUpload = reportUpload = authCookie = "";
        loggedIn = false;
        save();
    }

    public void logout() {
        loggedIn = false;
        save();
    }

    public void markLoggedIn() {
        loggedIn = true;
    }
}
