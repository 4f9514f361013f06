package com.chinamobile.mcloud.sdk.trans.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;

import java.util.List;

/** The transfer list's pages (uploads, downloads), one fragment each, in the order given. */
public class TransManagerAdapter extends FragmentPagerAdapter {
    private final List<CloudSdkBaseFragment> mFragments;

    public TransManagerAdapter(FragmentManager fm, List<CloudSdkBaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }
}
