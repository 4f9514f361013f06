/*
 * Declares lookups that turn a resource name into its id for one resource type, plus getters that
 * load drawables, strings and text by name, each resolved against the Context given.
 */
package com.cylalix.activity.more.wifi;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ResourceFinder {

    int findViewIdByName(Context context, String idName);

    int findStringIdByName(Context context, String stringName);

    int findDrawableIdByName(Context context, String drawableName);

    int findLayoutIdByName(Context context, String layoutName);

    int findColorIdByName(Context context, String colorName);

    Drawable getDrawable(Context context, String drawableName);

    String getString(Context context, String stringName);

    /**
     * Unlike getString, this returns a CharSequence, which can keep styling markup from the string
     * resource.
     */
    CharSequence getText(Context context, String textName);
}
