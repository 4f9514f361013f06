package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the swipe-back library (com.jude:swipebackhelper), which no registry serves here:
 * each screen gets a page that keeps the swipe settings its screen makes; no edge gesture is
 * drawn or followed, so a screen closes by its back key and title bar as on the library's
 * disabled pages.
 */
public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<Activity, SwipeBackPage>();

    public static void onCreate(Activity activity) {
        PAGES.put(activity, new SwipeBackPage());
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        return page;
    }
}
