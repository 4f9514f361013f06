package com.zendarel.utils;

import android.view.View;

/**
 * Ids for the views that the ad SDK builds in code.
 */
public class IdUtil {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
