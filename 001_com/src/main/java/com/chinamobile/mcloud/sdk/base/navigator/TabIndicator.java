package com.chinamobile.mcloud.sdk.base.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds a navigator and hands it the pager's page changes. */
public class TabIndicator extends FrameLayout {
    private CommonNavigator mNavigator;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
