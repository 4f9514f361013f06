package com.baidu.mapapi.navi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's hand-over to the map app's navigation (no registry serves the
 * SDK): nothing is held open, so finishing releases nothing.
 */
public class BaiduMapNavigation {

    public static void finish(Context context) {
    }
}
