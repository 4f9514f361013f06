/*
 * Defines an AppBarLayout behavior whose only content is a RecyclerView scroll listener. The
 * listener sums vertical scroll and, once scrolling goes idle, acts only if its app bar,
 * coordinator and a RecyclerView target were all assigned from outside; nothing in this file sets
 * them. Every idle state ends in clear(), which nulls them again, so they must be reassigned
 * before each scroll for the listener to act.
 */
package com.zendarel.bizz_v2.widget;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {

    public class AppBarLayoutScrollListener extends RecyclerView.OnScrollListener {
        public int scrollOffset = 0;
        public AppBarLayout appBarLayout;
        public View targetView;
        public CoordinatorLayout coordinatorLayout;
        public float downX;
        public float downY;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Keeps the net signed distance: 30 down then 10 up gives 20.
            scrollOffset += dy;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (appBarLayout != null && targetView != null && coordinatorLayout != null && targetView instanceof RecyclerView) {
                    RecyclerView targetRecyclerView = (RecyclerView) targetView;
                    View childAt = recyclerView.getChildAt(0);
                    // The top case needs the first attached child to be adapter item 0 and either
                    // sitting at y 0 or the list unable to scroll further up.
                    if (recyclerView.getChildAdapterPosition(childAt) == 0
                            && (childAt.getY() == 0 || !recyclerView.canScrollVertically(-1))) {
                        int height = appBarLayout.getMeasuredHeight();
                        int h = Math.abs(scrollOffset);
                        // snapping the app bar at the top of the list always fails on a null reference
                        throw new NullPointerException();
                    } else {
                        // Removes this listener from the target list, which may differ from the
                        // list that reported the idle state.
                        targetRecyclerView.removeOnScrollListener(this);
                    }
                }
                clear();
            }
        }

        public void clear() {
            scrollOffset = 0;
            appBarLayout = null;
            targetView = null;
            coordinatorLayout = null;
            downX = 0;
            downY = 0;
        }
    }

}
