/*
 * Base for a list footer that shows a loading, a failed or an ended child view according to a
 * status. Subclasses supply the layout and the three child ids. setLoadMoreStatus records the
 * status, and convert applies it to a BaseViewHolder. isAutoLoadEnabled combines the end view id
 * with the endMarked flag.
 */
package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    @LayoutRes
    public abstract int getLoadMoreLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean endMarked = false;

    /**
     * Each known status passes true for one child and false for the other two. STATUS_DEFAULT
     * passes false for all three, and any other value leaves the views as they are.
     */
    public void convert(BaseViewHolder helper) {
        switch (loadMoreStatus) {
            case STATUS_LOADING:
                setLoadingVisible(helper, true);
                setFailVisible(helper, false);
                setEndVisible(helper, false);
                break;
            case STATUS_FAIL:
                setLoadingVisible(helper, false);
                setFailVisible(helper, true);
                setEndVisible(helper, false);
                break;
            case STATUS_END:
                setLoadingVisible(helper, false);
                setFailVisible(helper, false);
                setEndVisible(helper, true);
                break;
            case STATUS_DEFAULT:
                setLoadingVisible(helper, false);
                setFailVisible(helper, false);
                setEndVisible(helper, false);
                break;
            default:
                break;
        }
    }

    private void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadingViewId(), visible);
    }

    private void setFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

    private void setEndVisible(BaseViewHolder holder, boolean visible) {
        int loadEndId = getLoadEndViewId();
        // An end id of 0 means the subclass has no end view, so it is skipped.
        if (loadEndId != 0) {
            holder.setGone(loadEndId, visible);
        }
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public final boolean isAutoLoadEnabled() {
        // Always true when the end id is 0, even with endMarked false. With a real end view, the
        // result follows endMarked.
        return getLoadEndViewId() == 0 || endMarked;
    }

    public final void setEndMarked(boolean endMarked) {
        this.endMarked = endMarked;
    }
}
