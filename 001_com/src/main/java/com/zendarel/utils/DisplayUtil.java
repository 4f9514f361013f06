package com.zendarel.utils;

import android.content.Context;

/**
 * Screen density conversions of the ad SDK's views.
 */
public class DisplayUtil {

    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }
}
