/*
 * A FragmentPagerAdapter driven by a list of tab descriptions: each tab supplies the page count,
 * title and stable id, and subclasses build the fragment for a tab in getItemByTabInfo. Built
 * fragments are cached in an array by position, and the fragment the pager last made primary is
 * recorded.
 */
package com.chinamobile.mcloud.sdk.base.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.chinamobile.mcloud.sdk.base.navigator.NavigatorTabInfo;

import java.util.List;

/**
 * 基类
 */
public abstract class FragmentPagerBaseAdapter extends FragmentPagerAdapter {

    private List<NavigatorTabInfo> mTabList;
    private Fragment[] mFragments;
    private Fragment mCurrentFragment;
    private int mCurrentTabId;

    public FragmentPagerBaseAdapter(FragmentManager fm, List<NavigatorTabInfo> tabList) {
        super(fm);
        this.mTabList = tabList;
    }

    @Override
    public int getCount() {
        return mTabList == null ? 0 : mTabList.size();
    }

    public FragmentPagerBaseAdapter(FragmentManager fm, List<NavigatorTabInfo> tabList, int currentTabId) {
        super(fm);
        this.mTabList = tabList;
        this.mCurrentTabId = currentTabId;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        NavigatorTabInfo tabInfo = mTabList.get(position);
        // The cache is sized to the tab list; if the list's size has changed, a new empty array
        // replaces it and every fragment is rebuilt on demand.
        if (mFragments == null || mFragments.length != mTabList.size()) {
            mFragments = new Fragment[mTabList.size()];
        }

        Fragment fragment = mFragments[position];
        if (fragment == null) {
            fragment = getItemByTabInfo(tabInfo);
        }
        mFragments[position] = fragment;
        return mFragments[position];
    }

    public abstract Fragment getItemByTabInfo(NavigatorTabInfo tabInfo);

    public Fragment[] getFragments() {
        // Before the first getItem there is no cache, so an empty array is returned rather than
        // null.
        return mFragments == null ? new Fragment[0] : mFragments;
    }

    @Override
    public long getItemId(int position) {
        if (mTabList != null && position < mTabList.size()) {
            // FragmentPagerAdapter uses this id to tag and find fragments it has already added, so
            // the tab's id, not its position, decides which fragment is reused.
            return mTabList.get(position).id;
        } else {
            return position;
        }
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        if (mTabList != null && position < mTabList.size()) {
            return mTabList.get(position).title;
        }
        return "";
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof Fragment) {
            mCurrentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

}
