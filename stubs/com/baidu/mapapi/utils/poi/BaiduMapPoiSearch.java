package com.baidu.mapapi.utils.poi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's hand-over to the map app's place search (no registry serves
 * the SDK): nothing is held open, so finishing releases nothing.
 */
public class BaiduMapPoiSearch {

    public static void finish(Context context) {
    }
}
