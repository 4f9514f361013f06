package com.evledex.scanlib.callback.scan;

/**
 * The host app's answer to a scan. onResult returns true when the host handled the code, which
 * ends the scan screen.
 */
public interface ScanCallback {
    boolean onResult(String result);

    void onClose();

    void onMessage(String toastMessage);

    /** The user asked to log in from the scan screen; hosts without a login flow ignore it. */
    default void onLogin() {
    }
}
