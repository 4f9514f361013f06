/*
 * Parses color strings, resolves color resources, and reads the theme background color once, then
 * caches it in a static field.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ColorUtil {

    /**
     * -2 means not loaded yet. The first getBackgroundColor call fills it from that context's
     * theme, and later calls return the cached value whatever context they pass.
     */
    private static int cachedBackgroundColor = -2;

    public static int parseColor(String color) {
        int value;
        try {
            if(!TextUtils.isEmpty(color)) {
                // A missing # is added, so "ff0000" parses as "#ff0000". Empty input or a parse
                // failure returns opaque black.
                value = Color.parseColor(color.indexOf("#") < 0 ? ("#" + color) : color);
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.parseColor("#000000");
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context,resId);
    }

    public static int getBackgroundColor(Context context) {
        if(cachedBackgroundColor == -2) {
            loadBackgroundColor(context);
        }
        return cachedBackgroundColor;
    }

    private static void loadBackgroundColor(Context context) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        // 0x00ff00ff is returned when the theme has no color for this attribute. recycle hands the
        // array back for reuse.
        cachedBackgroundColor = typedArray.getColor(0,0x00ff00ff);
        typedArray.recycle();
    }

}
