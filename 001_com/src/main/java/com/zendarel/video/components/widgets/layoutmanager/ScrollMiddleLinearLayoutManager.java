/*
 * Makes smooth scrolling of a linear list stop with the target item centred in the list, instead
 * of only bringing it into view. smoothScrollToPosition builds a new CenterSmoothScroller for each
 * request, and that scroller asks this manager for the scroll direction.
 */
package com.zendarel.video.components.widgets.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollMiddleLinearLayoutManager extends LinearLayoutManager {

    public ScrollMiddleLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public ScrollMiddleLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        CenterSmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        //这里做了处理，使其保持居中
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and returns the offset that lines the view's centre up with
            // the box's centre. For a box 0..1000 and a view 100..300 the centres are 500 and 200,
            // so the result is 300. Integer halving can leave the item up to a pixel off centre.
            int boxHeight = boxEnd - boxStart;
            int viewHeight = viewEnd - viewStart;

            int boxCenter = boxStart + (boxHeight / 2);
            int viewCenter = viewStart + (viewHeight / 2);

            return boxCenter - viewCenter;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollMiddleLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // A fixed time per pixel in milliseconds, independent of screen density, so a 1000 px
            // travel takes about 150 ms.
            return 0.15f;
        }
    }
}
