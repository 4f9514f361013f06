/*
 * Adds the same pixel gap to the left, right and bottom of every item and leaves the top at zero,
 * so horizontally adjacent items end up two gaps apart.
 */
package com.zendarel.video.components.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *   RecyclerView 条目间距
 */

public class MGSVSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public MGSVSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
    }
}
