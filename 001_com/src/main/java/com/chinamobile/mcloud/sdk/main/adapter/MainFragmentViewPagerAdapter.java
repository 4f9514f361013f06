package com.chinamobile.mcloud.sdk.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.chinamobile.mcloud.sdk.base.base.FragmentPagerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.navigator.NavigatorTabInfo;
import com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MoreMusicFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MoreOtherFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MoreVideoFragment;

import java.util.List;

/** The pages of one day's changes, one for each type of file, picked by the tab's key. */
public class MainFragmentViewPagerAdapter extends FragmentPagerBaseAdapter {

    public MainFragmentViewPagerAdapter(FragmentManager fm, List<NavigatorTabInfo> tabList) {
        super(fm, tabList);
    }

    @Override
    public Fragment getItemByTabInfo(NavigatorTabInfo tabInfo) {
        switch (tabInfo.key) {
            case "picture":
                return new MorePictureFragment();
            case "video":
                return new MoreVideoFragment();
            case "music":
                return new MoreMusicFragment();
            case "document":
                return new MoreDocumentFragment();
            default:
                return new MoreOtherFragment();
        }
    }
}
