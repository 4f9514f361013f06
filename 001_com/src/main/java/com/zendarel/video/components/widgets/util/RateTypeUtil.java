package com.zendarel.video.components.widgets.util;

import android.content.Context;

/**
 * The definition (rate type) that a play address is asked in when none has been chosen.
 */
public class RateTypeUtil {

    /** The standard definition, to which the video screens also fall back. */
    private static final int DEFAULT_RATE_TYPE = 2;

    public static int getRateType(Context context) {
        return DEFAULT_RATE_TYPE;
    }
}
