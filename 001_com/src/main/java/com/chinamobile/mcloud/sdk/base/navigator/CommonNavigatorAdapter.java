package com.chinamobile.mcloud.sdk.base.navigator;

import android.content.Context;

/** Gives a navigator its tabs' titles and its indicator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
