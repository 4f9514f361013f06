/*
 * Supplies one MGSVNarBarItemFragment page for each navigation-bar menu entry in a ViewPager,
 * using the entry's title as the tab label. setData must be called with the menu list before the
 * pager asks for items. While the list is unset, getCount and getPageTitle return 0 and an empty
 * title, but getItem reads the list directly. Each page's fragment is built from the entry's
 * action type plus either its URL or its page ID.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendarel.video.components.fragments.MGSVNarBarItemFragment;
import com.zendarel.video.components.widgets.bean.display.MGSVDisplayComponentNavBarOneExtraDataBean;

import java.util.ArrayList;
import java.util.List;

public class MGSVDisplayNarBarPagePagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private ArrayList<MGSVDisplayComponentNavBarOneExtraDataBean.MenusBean> menusBeanList;

    List<MGSVNarBarItemFragment> mFragmentList = new ArrayList<>();

    public MGSVDisplayNarBarPagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return menusBeanList != null ? menusBeanList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Web-view actions get the action's URL and every other type gets its page ID; the action
        // type is passed in both cases.
        if("JUMP_H5_BY_WEB_VIEW".equals(menusBeanList.get(position).getAction().getType())){
            return MGSVNarBarItemFragment.newInstance(menusBeanList.get(position).getAction().getParams().getUrl(), menusBeanList.get(position).getAction().getType());
        }else {
            return MGSVNarBarItemFragment.newInstance(menusBeanList.get(position).getAction().getParams().getPageID(), menusBeanList.get(position).getAction().getType());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty list or an out-of-range position gives an empty title instead of throwing.
        if (menusBeanList != null && menusBeanList.size() > 0) {
            if (position >= 0 && position < menusBeanList.size()) {
                return menusBeanList.get(position).getTitle();
            }
        }
        return "";
    }

    /**
     * This only replaces the reference and does not notify the pager, so a change after the
     * adapter is attached needs notifyDataSetChanged from the caller.
     */
    public void setData(ArrayList<MGSVDisplayComponentNavBarOneExtraDataBean.MenusBean> listList) {
        menusBeanList = listList;
    }

    /**
     * The superclass call is left out, so fragments for pages that leave the screen are not
     * detached and stay in the FragmentManager.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
