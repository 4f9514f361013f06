/*
 * Outcome callbacks EndTrialPayDialog makes when its finish button is pressed.
 */
package com.zendarel.video.components.vu;

import android.content.Context;

public interface EndTrialPayListener {
    void paySuccess(Context context);
    void payFailed(Context context);
}
