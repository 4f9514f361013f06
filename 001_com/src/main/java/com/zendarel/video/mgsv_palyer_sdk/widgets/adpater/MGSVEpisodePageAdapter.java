/*
 * Pages through a fixed list of prebuilt RecyclerViews. instantiateItem adds the page's view to
 * the ViewPager and returns that view as the page key, so isViewFromObject compares by identity,
 * and destroyItem removes the same view again.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 剧集和相关视图page翻页view 适配器
 */
public class MGSVEpisodePageAdapter extends PagerAdapter {

    List<RecyclerView> mViews;

    public MGSVEpisodePageAdapter(List<RecyclerView> viewsList){
        mViews = viewsList;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;
    }


    /**
     * 删除子view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Out-of-range positions are ignored, and nothing is removed unless the container is a
        // ViewPager.
        if(position<getCount() && container instanceof ViewPager){
            ((ViewPager) container).removeView(mViews.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view is returned even when the container is not a ViewPager, though it is only added
        // to a ViewPager.
        if(position<getCount()){
            if(container instanceof ViewPager){
                ((ViewPager) container).addView(mViews.get(position));
            }
            return mViews.get(position);
        }
        // No page object exists for out-of-range positions.
        return null;
    }

}
