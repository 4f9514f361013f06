package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The banners' pager: BannerView and RankBannerView give it their pages and move it on to the next
 * one with setCurrentItem on each tick of their timers.
 */
public class CycleViewPager extends ViewPager {

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
