/*
 * Callback EndTrialDialog makes when a logged-out user presses confirm.
 */
package com.zendarel.video.components.vu;

import android.content.Context;

public interface EndTrialLoginDialogListener {
    void loginDialogClicked(Context context);
}
