/*
 * Login outcome callbacks, each given the calling Context.
 */
package com.zendarel.video.components.vu;

import android.content.Context;

public interface EndTrialLoginStatusListener {
    void loginSuccess(Context context);
    void loginFailed(Context context);
}
