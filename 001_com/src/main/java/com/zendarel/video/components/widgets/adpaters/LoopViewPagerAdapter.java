/*
 * Pager adapter that turns each entry of a content list into a fragment page. A non-null entry
 * gets a VerticalVideoPlayFragment built from its position, the whole list and the video type,
 * while a null entry or a position past the list end gets a VSSLoadingFragment. instantiateItem
 * stamps each page's position into its fragment arguments, and getItemPosition reads that stamp
 * back during notifyDataSetChanged to decide whether the page is kept or recreated. setmCompData
 * swaps in a new list and starts that refresh.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendarel.video.components.fragments.VSSLoadingFragment;
import com.zendarel.video.components.fragments.VerticalVideoPlayFragment;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPagerAdapter extends FragmentStatePagerAdapter {
    private final static String TAG = "LoopViewPagerAdapter ";
    private static final String KEY_POSITION = "key_position";

    /**
     * Backing list, where null means zero pages; it is handed whole to each video fragment, so
     * replacing it should go through setmCompData to refresh the pages.
     */
    private List<MGSVDisplayCompDataBean> mCompData;
    private List<String> mStatusList;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Page position to recreate on the next refresh; -1 matches no page because stamped positions
     * start at 0, and it is reset to -1 after its first match.
     */
    private int changePosition = -1;
    /**
     * The page at insertPosition - 1 is kept even when marked as changed; with the value 0 that is
     * position -1, which no page has.
     */
    private int insertPosition = 0;

    private int videoType;
    private boolean isAllChanged = false;
    public Fragment currentFragment;

    /**
     * A null list leaves mCompData null, so getCount reports 0 until setmCompData supplies one.
     */
    public LoopViewPagerAdapter(FragmentManager fm, List<MGSVDisplayCompDataBean> mCompData,  int position,int videoType) {
        super(fm);
        if (mCompData != null) {
            this.mCompData = mCompData;

        }
        this.videoType = videoType;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        if (mCompData != null) {
            return mCompData.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The base class calls this only for pages without a saved fragment; a missing or null
        // entry yields a loading placeholder instead of throwing.
        MGSVLogUtil.e("LoopViewPagerAdapter", " getItem # : position = " + position + " change position = " + changePosition);
        if (mCompData != null) {
            if (position < mCompData.size()) {
                if (mCompData.get(position) != null) {
                    MGSVLogUtil.i("LoopViewPagerAdapter", "getItem: position " + position + ", PID: " + mCompData.get(position).getpID());
                    return VerticalVideoPlayFragment.newInstance(position, mCompData, videoType);
                } else {
                    MGSVLogUtil.i("LoopViewPagerAdapter", "getItem: position " + position + ", NULL");
                    return VSSLoadingFragment.newInstance(position);
                }
            } else {
                MGSVLogUtil.i("LoopViewPagerAdapter", "getItem: position " + position + ", NULL");
                return VSSLoadingFragment.newInstance(position);
            }
        } else {
            MGSVLogUtil.i("LoopViewPagerAdapter", "getItem: position " + position + ", NULL");
            return VSSLoadingFragment.newInstance(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        MGSVLogUtil.e("LoopViewPagerAdapter", " getItem # :  change position = " + changePosition);
        // A page is recreated (POSITION_NONE) only when all pages are flagged or its stamped
        // position equals changePosition, and even then the page at insertPosition - 1 is kept;
        // pages without a stamp are kept.
        if (object instanceof Fragment) {
            Bundle args = ((Fragment) object).getArguments();
            if (args != null) {
                int selectedPosition = args.getInt(KEY_POSITION);
                if (isAllChanged || selectedPosition == changePosition) {
                    changePosition = -1;
                    if (selectedPosition == insertPosition - 1) {
                        return POSITION_UNCHANGED;
                    } else {
                        return POSITION_NONE;
                    }
                } else {
                    return POSITION_UNCHANGED;
                }
            } else {
                return POSITION_UNCHANGED;
            }
        }
        return POSITION_UNCHANGED;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class returns a restored or new fragment; its position goes into the existing
        // arguments bundle, created if absent, because getItemPosition receives only the fragment,
        // not its index.
        Object object =  super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putInt(KEY_POSITION, position);
            fragment.setArguments(args);

        }
        return object;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so getCount and getItemPosition are
     * queried again for the pages currently held.
     */
    public void setmCompData(List<MGSVDisplayCompDataBean> mCompData) {
        this.mCompData = mCompData;
        notifyDataSetChanged();
    }

}
