package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages that are ready-made views (the chat's more panel, one grid per page). The list is the
 * caller's own: it refills it and calls notifyDataSetChanged.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> pageViews;

    public ViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Refilled pages are new views: the pager drops the old ones.
        return POSITION_NONE;
    }
}
