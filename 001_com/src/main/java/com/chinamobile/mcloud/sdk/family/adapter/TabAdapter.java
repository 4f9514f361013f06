package com.chinamobile.mcloud.sdk.family.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;

import java.util.List;

/** The tabs (fragments) of the family cloud's home, one page each. */
public class TabAdapter extends FragmentPagerAdapter {
    private final List<CloudSdkBaseFragment> fragmentList;

    public TabAdapter(FragmentManager fragmentManager, List<CloudSdkBaseFragment> fragmentList) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public Fragment getFragment(int position) {
        return fragmentList.get(position);
    }

    public List<CloudSdkBaseFragment> getFragmentList() {
        return fragmentList;
    }
}
