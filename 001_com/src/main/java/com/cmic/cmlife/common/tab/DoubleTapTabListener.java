/*
 * Tab listener that turns two reselections of the same tab within 500 ms into onTabDoubleTapped,
 * leaving selection and unselection to do nothing.
 */
package com.cmic.cmlife.common.tab;

import com.google.android.material.tabs.TabLayout;

public abstract class DoubleTapTabListener implements
        TabDoubleTapListener, TabLayout.OnTabSelectedListener {

    private static final long DOUBLE_TAP_TIMEOUT = 500;
    private long lastReselectTime = 0;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        long currentTime = System.currentTimeMillis();
        // Example: reselects at 1000 and 1400 ms fire, since 400 < 500. The timestamp updates on
        // every reselect, so a third one at 1800 fires too.
        if (currentTime - lastReselectTime < DOUBLE_TAP_TIMEOUT) {
            onTabDoubleTapped(tab.getPosition());
        }
        lastReselectTime = currentTime;
    }
}
