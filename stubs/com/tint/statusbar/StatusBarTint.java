/*
 * Stand-in for com.tint.statusbar.StatusBarTint, a renamed copy of the SystemBarTint library that
 * no registry serves: hands on to the served library (com.readystatesoftware.systembartint).
 * Only the members that the app calls.
 */
package com.tint.statusbar;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class StatusBarTint extends SystemBarTintManager {

    public StatusBarTint(Activity activity) {
        super(activity);
    }

    /** Tints the status bar or stops tinting it. */
    public void setTintEnabled(boolean enabled) {
        setStatusBarTintEnabled(enabled);
    }
}
