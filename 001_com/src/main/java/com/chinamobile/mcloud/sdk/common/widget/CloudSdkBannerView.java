package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The home's advert banner: a pager that turns to the next advert every few seconds while the
 * screen is resumed, and back to the first after the last.
 */
public class CloudSdkBannerView extends ViewPager {

    private static final long INTERVAL_MS = 4000;

    private boolean mResumed;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public CloudSdkBannerView(Context context) {
        super(context);
    }

    public CloudSdkBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        mResumed = true;
        schedule();
    }

    public void onPause() {
        mResumed = false;
        removeCallbacks(mNextPage);
    }

    private void schedule() {
        removeCallbacks(mNextPage);
        if (mResumed) {
            postDelayed(mNextPage, INTERVAL_MS);
        }
    }
}
