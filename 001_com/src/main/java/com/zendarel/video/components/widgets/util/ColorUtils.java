package com.zendarel.video.components.widgets.util;

import android.graphics.Color;

/** Colours that the server sends as text. */
public class ColorUtils {

    /** The colour of "#rrggbb" (or "#aarrggbb"); white when the text is empty or no colour. */
    public static int parseColorDefault_1(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.WHITE;
        }
    }
}
