package com.chinamobile.mcloud.sdk.backup.bean;

import android.content.Context;

/**
 * The transfer list's downloads by web address. The screens of this build make none (their
 * downloads are the transfer list's own, see TransferTaskManager), so there is never one to hang up,
 * and the list of them is always idle.
 */
public class UrlTaskManager {
    private static final UrlTaskManager INSTANCE = new UrlTaskManager();

    public static UrlTaskManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Whether no download by address is under way (none, or all paused or failed). */
    public boolean hasTaskAndNoPause() {
        return true;
    }

    public void hangupAll() {
    }
}
