package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu SDK's map view (no registry serves it): an empty view that the light-app
 * activity releases when it closes.
 */
public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
