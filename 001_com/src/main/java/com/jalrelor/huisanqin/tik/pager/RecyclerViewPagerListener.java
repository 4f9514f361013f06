package com.jalrelor.huisanqin.tik.pager;

import android.view.View;

/**
 * Told by PagerLayoutManager when its first page is laid out, when a page leaves the screen and
 * when a page settles as the one shown.
 */
public interface RecyclerViewPagerListener {
    void onInitComplete();

    void onPageRelease(int position, View itemView);

    void onPageSelected(int position, View itemView);
}
