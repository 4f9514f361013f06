package com.cmic.common.tool.data.android;

import com.cmic.common.app.AppHolder;

/**
 * Screen measures of the application's display.
 */
public class ViewUtils {

    public static int getScreenWidth() {
        return AppHolder.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
