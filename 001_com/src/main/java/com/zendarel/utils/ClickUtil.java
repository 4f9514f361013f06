package com.zendarel.utils;

import android.view.MotionEvent;

/**
 * Where a click on an ad was, for the click reports: the coordinates on the screen, or on the
 * view when onScreen is false.
 */
public class ClickUtil {

    public static int getX(MotionEvent event) {
        return getX(event, true);
    }

    public static int getY(MotionEvent event) {
        return getY(event, true);
    }

    public static int getX(MotionEvent event, boolean onScreen) {
        if (event == null) {
            return -999;
        }
        return (int) (onScreen ? event.getRawX() : event.getX());
    }

    public static int getY(MotionEvent event, boolean onScreen) {
        if (event == null) {
            return -999;
        }
        return (int) (onScreen ? event.getRawY() : event.getY());
    }
}
