package com.chinamobile.mcloud.sdk.backup.widget.sms;

/** The SMS operation that starts (message -2147483607): a backup or a restore, automatic or not, of all or of some. */
public class SmsItem {
    private boolean backup;
    private boolean auto;
    private boolean all;

    public boolean isBackup() {
        return backup;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
