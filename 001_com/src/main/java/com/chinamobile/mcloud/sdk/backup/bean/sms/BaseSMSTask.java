package com.chinamobile.mcloud.sdk.backup.bean.sms;

/** Whether the SMS backup's result is told to the user (a toast) when it ends. */
public class BaseSMSTask {
    private static volatile boolean showNoticy = true;

    public static void setShowNoticy(boolean show) {
        showNoticy = show;
    }

    public static boolean isShowNoticy() {
        return showNoticy;
    }
}
