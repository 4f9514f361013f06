/*
 * Records the visible row range of a scrolling list and offers a static helper that shows a
 * contact portrait. The helper asks the portrait manager for a local file path. It shows a default
 * bundled image when that path is empty, and the file otherwise.
 */
package com.obvalin.rongfly.utils;

import android.widget.AbsListView;

import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

/**
 * 类描述：图片加载滑动监听
 */
public class ImageLoaderScrollListener implements AbsListView.OnScrollListener {
    private int firstVisibleItem;

    private int lastVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Points one past the last visible row, clamped to the last index. For example, first 10
        // with 5 visible and 12 in total gives 15, which is clamped to 11.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (lastVisibleItem >= totalItemCount) {
            lastVisibleItem = totalItemCount - 1;
        }
    }

    /**
     * 设置头像
     *
     * @param imageView
     * @param info
     */
    public static void setPortrait(final InstrumentedDraweeView imageView, RFUriInfo info) {
        // A PortraitCallback bound to this view is passed along with the request.
        String contactUri = RFPortraitMgr.getInstance().getContactPortraitPath(info,
                new PortraitCallback(imageView));
        // An empty path means no local portrait, so the default contact image resource is shown
        // instead.
        if (contactUri.isEmpty()) {
            FrescoUtils.setImageUrl(imageView, "res:///" + RFCoreUtils.getUiMgr().getDefaultPortraitContactId());
        } else {
            FrescoUtils.setImageUrl(imageView, Scheme.FILE.wrap(contactUri));
        }
    }

}
