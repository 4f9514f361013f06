/*
 * Customizes the adapter library's load-more footer. The three id getters point the base class at
 * the loading, failed and end views inside layout_load_more, and convert lets the base class
 * switch those views before it starts an animated GIF on the loading row.
 */
package com.cmic.cmlife.common.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cmic.cmlife.App;
import com.cylalix.wicity.china.R;

public class LoadMoreFooter extends LoadMoreView {

    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Runs first so the base class has shown or hidden the state views before the GIF is
        // attached. Glide is bound to the application instance rather than to an activity.
        super.convert(holder);
        // The GIF is loaded only when the status is 2 (loading). A layout without iv_loading is tolerated.
        if (getLoadMoreStatus() == 2) {
            ImageView loadingView = (ImageView) holder.getView(R.id.iv_loading);
            if (loadingView != null) {
                Glide.with(App.getInstance())
                        .asGif()
                        .load(Integer.valueOf(R.drawable.gif_loading_small))
                        .into(loadingView);
            }
        }
    }
}
