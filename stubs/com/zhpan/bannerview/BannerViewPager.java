/*
 * Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry the build reaches serves:
 * a carousel of pages over androidx's ViewPager2, with the members the app calls.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Rounds the carousel's corners by radius pixels. */
    public BannerViewPager<T> setRoundCorner(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    /** Shows these pages, from the first. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new IllegalStateException("set an adapter before create");
        }
        adapter.setData(data);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }
}
