/*
 * Base for column cards that can also be bound as banner pages through bindView, which records the
 * page view. The lifecycle and show/hide hooks are empty defaults for subclasses. Once
 * setBannerLayout has been called, selectVisibleView re-points the recorded view at this item's
 * on-screen pager child.
 */
package com.cmic.cmlife.model.card.column;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.card.base.ViewBinder;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ViewUtils;

public abstract class BannerCard extends BaseColumnCard implements ViewBinder {

    public BannerCard(ColumnData data, int index) {
        super(data, index);
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    /** The banner shows this item's page; state is the page's own bundle. */
    public void onShown(Bundle state) {

    }

    /** The banner's page of this item went off the screen. */
    public void onHidden(Bundle state) {

    }

    private View view;

    @Override
    public void bindView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * Pager children match when their string tag's first comma-separated number equals this card's
     * index, such as "2,0" for index 2. Children with tags that aren't strings, or that don't
     * parse, are skipped. When several visible children match, the last in child order wins. With
     * none visible, or no banner layout set, the view is left as it was.
     */
    public void selectVisibleView() {
        ViewPager viewPager = null;
        if (bannerLayout != null) {
            viewPager = bannerLayout.getPager();
            if (viewPager != null) {
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    View child = viewPager.getChildAt(i);
                    if (child.getTag() instanceof String) {
                        int[] columnItemIndex = StringUtil.splitToIntArray((String) child.getTag(), ",");
                        if (columnItemIndex != null && columnItemIndex.length >= 1
                                && columnItemIndex[0] == getIndex()) {
                            if (ViewUtils.isVisibleOnScreen(child)) {
                                view = child;
                            }
                        }
                    }
                }
            }
        }
    }

    private BannerLayout bannerLayout;

    public void setBannerLayout(BannerLayout bannerLayout) {
        this.bannerLayout = bannerLayout;
    }
}
