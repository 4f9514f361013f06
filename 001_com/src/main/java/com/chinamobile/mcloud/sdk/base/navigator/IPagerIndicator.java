package com.chinamobile.mcloud.sdk.base.navigator;

/** The mark under the selected tab, moved with the pager. */
public interface IPagerIndicator {
    void onPageSelected(int position);
}
