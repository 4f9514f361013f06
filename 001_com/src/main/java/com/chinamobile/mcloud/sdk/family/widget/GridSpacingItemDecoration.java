/*
 * Adds equal gaps around RecyclerView grid items, computing each item's column from its adapter
 * position modulo spanCount, which holds only while every item spans one column.
 */
package com.chinamobile.mcloud.sdk.family.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item间距的配置
 * 目前该类只适用于gridLayout布局 而且 span 必须是相等的
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int spacing;

    private boolean includeEdge;
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int column = childAdapterPosition % spanCount;
        if (includeEdge) {
            // With edges, each column's left and right shares sum to spacing plus the outer gaps.
            // For spanCount 3 and spacing 30, columns get left/right values of 30/10, 20/20 and
            // 10/30, so every gap is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (childAdapterPosition < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the outer sides get 0. For spanCount 3 and spacing 30, columns get
            // 0/20, 10/10 and 20/0, so each inner gap is still 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing; every row gets bottom spacing, so the gaps
            // between rows equal spacing.
            if (childAdapterPosition < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
    }

}
