/*
 * Pager adapter over a replaceable fragment list and an optional title list, and replacing either
 * calls notifyDataSetChanged. getItemId uses each fragment's identity hash, and getItemPosition
 * returns POSITION_NONE for fragments no longer in the list. So the pager keys pages by instance
 * rather than by slot and drops removed fragments on refresh.
 */
package com.cmic.cmlife.ui.city.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MySelectorPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MySelectorPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a title get the fixed prompt; for example, with two titles, position 2
        // fails 2 <= 1 and falls through.
        if (titles != null && position <= titles.size() - 1) {
            return titles.get(position);
        }
        return "请选择";
    }
}
