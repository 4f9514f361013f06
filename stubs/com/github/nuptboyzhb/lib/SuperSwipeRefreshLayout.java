package com.github.nuptboyzhb.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stand-in for the SuperSwipeRefreshLayout library (no registry serves it): the members that the
 * wicity screens call, handed on to androidx's SwipeRefreshLayout. A pull from the top refreshes
 * and calls the listener's onRefresh; the library's own spinner shows in place of the header view.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    /** What the screen does on a pull. */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View headerView;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /** Whether the content is at its top, so that a pull refreshes. */
    public boolean isChildScrollToTop() {
        return !super.canChildScrollUp();
    }

    @Override
    public boolean canChildScrollUp() {
        return !isChildScrollToTop();
    }
}
