package com.evledex.scanlib.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixels at the screen's density.
 */
public class DensityUtils {
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
