package com.chinamobile.mcloud.sdk.backup.bean.sms;

/** A message whose backup failed (a row of db_sms_fail). */
public class FailSMS {
    private final String smsId;

    public FailSMS(String smsId) {
        this.smsId = smsId;
    }

    public String getSmsId() {
        return smsId;
    }
}
