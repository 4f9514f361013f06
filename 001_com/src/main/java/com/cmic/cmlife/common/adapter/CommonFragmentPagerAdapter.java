/*
 * Supplies a ViewPager with fragments and tab titles taken from two caller-owned lists held by
 * reference, matched by index. The page count follows the titles list, so the fragments list needs
 * an entry at every position that has a title.
 */
package com.cmic.cmlife.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private List<String> titles;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null titles list gives zero pages, so the pager never asks getItem for any position.
        if (titles != null) {
            return titles.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the fragment's hashCode, or the position when the list or the entry is null. A
        // different fragment placed at the same position therefore gets a different id, and
        // FragmentPagerAdapter uses that id in the tag it looks fragments up by.
        return (fragments == null || fragments.get(position) == null) ? position : fragments.get(position).hashCode();
    }
}
