package com.chinamobile.mcloud.sdk.common.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Draws a Divider under each row of a vertical list but the last. */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final Divider mDivider;
    private final Paint mPaint = new Paint();

    public LinearItemDecoration(Divider divider) {
        mDivider = divider;
        mPaint.setColor(divider.color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : mDivider.sizeInPx);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDivider.sizeInPx, mPaint);
        }
    }
}
