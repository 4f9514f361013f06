/*
 * Plain holder for the fields LoginHandler parses from a login reply. Setters fill it during
 * parsing, and the four getters feed the acceptance checks and the app version and channel
 * updates.
 */
package com.chinamobile.ots.saga.login.model;

public final class LoginResult {

    private String syncAdrs;
    private String reportUpload;
    private String hbUpload;
    /**
     * LoginHandler accepts a login only when this is "100" or "200".
     */
    private String licState;
    private String uidState;
    private String orgIdState;
    private String pubIp;
    /**
     * Stored as text; LoginHandler converts the integer JSON value by string concatenation, so 0
     * becomes "0".
     */
    private String status;
    /**
     * Set from "message" or "msg", or to an empty string when neither word appears in the reply
     * text.
     */
    private String message;

    /**
     * Produces a multi-line key-->value dump. The auth_date, auth_expires and authcookie lines
     * always print "null" because no field backs them, and unset fields also print "null".
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("auth_date-->").append((String) null);
        builder.append("\nauth_expires-->").append((String) null);
        builder.append("\nauthcookie-->").append((String) null);
        builder.append("\npubIP-->").append(pubIp);
        builder.append("\nsync_adrs-->").append(syncAdrs);
        builder.append("\nreportupload-->").append(reportUpload);
        builder.append("\nhbupload-->").append(hbUpload);
        builder.append("\norgidstate-->").append(orgIdState);
        builder.append("\nlicstate-->").append(licState);
        builder.append("\nuidstate-->").append(uidState);
        builder.append("\nstatus-->").append(status);
        builder.append("\nmessage-->").append(message);
        return builder.toString();
    }

    public final void setPubIp(String ip) {
        this.pubIp = ip;
    }

    public final void setSyncAdrs(String adrs) {
        this.syncAdrs = adrs;
    }

    public final void setReportUpload(String upload) {
        this.reportUpload = upload;
    }

    public final void setHbUpload(String upload) {
        this.hbUpload = upload;
    }

    public final void setLicState(String state) {
        this.licState = state;
    }

    public final void setUidState(String state) {
        this.uidState = state;
    }

    public final void setOrgIdState(String state) {
        this.orgIdState = state;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setMessage(String msg) {
        this.message = msg;
    }

    public final String getUidState() {
        return uidState;
    }

    public final String getLicState() {
        return licState;
    }

    public final String getReportUpload() {
        return reportUpload;
    }

    public final String getHbUpload() {
        return hbUpload;
    }

}
