/*
 * PagerAdapter whose pages are views built in advance. Each view is added to the ViewPager when
 * its page is instantiated and removed when it is destroyed, and the view itself serves as the
 * page key. Titles come either from the caller or from three fixed labels; the page count follows
 * the views list, not the titles.
 */
package com.cmic.cmlife.common.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

public class NormalViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    private ArrayList<String> titles;

    public NormalViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
        String[] defaultTitles = new String[]{"商品", "专题", "应用"};
        titles = new ArrayList<>();
        // subList(0, 3) takes all three default labels, so titles exist only for positions 0 to 2.
        titles.addAll(Arrays.asList(defaultTitles).subList(0, 3));
    }

    public NormalViewPagerAdapter(ArrayList<View> views, ArrayList<String> tabs) {
        this.views = views;
        titles = new ArrayList<>();
        // A null tabs list leaves titles empty, and getPageTitle then throws
        // IndexOutOfBoundsException for any position.
        if (tabs != null) {
            titles.addAll(tabs);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View view, int position) {

        ((ViewPager) view).addView(views.get(position));

        return views.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only the view returned by instantiateItem, because that view is the key object
        // the pager hands back.
        return view == object;
    }
}
