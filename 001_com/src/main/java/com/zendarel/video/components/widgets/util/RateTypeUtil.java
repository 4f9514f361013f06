package com.zendarel.video.components.widgets.util;

import android.content.Context;

/**
 * The definition (rate type) that a play address is asked in when none has been chosen.
 */
public class RateTypeUtil {

    /**
     * The playing screen takes the server's MGSVWidgetsList.defaultRateType when it is 1 to 7 and
     * falls back to 2 otherwise; the widget list that sets it is not in the build, so the fallback
     * is what that rule gives here.
     */
    private static final int DEFAULT_RATE_TYPE = 2;

    public static int getRateType(Context context) {
        return DEFAULT_RATE_TYPE;
    }
}
