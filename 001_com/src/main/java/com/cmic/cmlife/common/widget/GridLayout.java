/*
 * Lays out cards in blocks of columnCount by rowCount cells set side by side, filling each block
 * row by row, with a fixed item width, per-row heights and gaps. setCards supplies the data.
 * populate then records the geometry, inflates one child per cell and binds each cell to its card.
 * onMeasure and onLayout size and place the children from the same numbers, and
 * setGridItemClickListener maps cells back to card positions.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmic.cmlife.model.card.base.ViewBinder;

import java.util.ArrayList;

/**
 * 按照行数决定高度
 */
public class GridLayout extends RelativeLayout {

    private ArrayList<ViewBinder> cards;
    private int[] rowHeights;
    private int itemWidth;
    private int horizontalGap;
    private int verticalGap;
    private int columnCount;
    private int rowCount;
    private int columnsPerBlock;
    /**
     * Holds the width from the superclass measure pass, used to centre items when there is one
     * column. The local of the same name in onMeasure is the grid's own width.
     */
    private int measuredWidth;

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCards(ArrayList<ViewBinder> cards) {
        this.cards = cards;
    }

    /**
     * The geometry is stored even when there are no cards, but then the old children stay and
     * nothing is inflated. Example: 2 columns, 2 rows and 5 cards give 4 cells per block, a
     * remainder of 1, columnsPerBlock 2 + 1 = 3 and 6 cells. Cells 0 to 5 map to cards 0, 1, 4, 2,
     * 3 and 6, and the last cell stays blank because there is no card 6.
     */
    public void populate(int resId, int itemWidth, int[] rowHeights, int horizontalGap, int verticalGap, int columnCount, int rowCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.rowHeights = rowHeights;
        this.itemWidth = itemWidth;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        if (cards == null || cards.size() == 0) {
            return;
        }
        removeAllViews();
        int cellsPerBlock = columnCount * rowCount;
        int remainCount = cards.size() % cellsPerBlock;
        // A partial last block adds only as many columns as its cards need, capped at columnCount.
        columnsPerBlock = (cards.size() / cellsPerBlock) * columnCount + ((remainCount < columnCount) ? remainCount : (columnCount));
        int totalCount = rowCount * columnsPerBlock;
        for (int i = 0; i < totalCount; ++i) {
            View subView = LayoutInflater.from(getContext()).inflate(resId, null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int offsetX = i % columnsPerBlock;
            int offsetY = i / columnsPerBlock;
            int position = offsetY * columnCount + offsetX / columnCount * cellsPerBlock + offsetX % columnCount;
            if (position < cards.size()) {
                cards.get(position).bindView(subView);
            }
            addView(subView, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        // 按列数和行高计算grid的宽度及高度
        int measuredWidth = columnsPerBlock * itemWidth + (columnsPerBlock - 1) * horizontalGap;
        int totalHeight = 0;
        for (int h : rowHeights) {
            totalHeight += h;
        }
        int measureHeight = totalHeight + (rowHeights.length - 1) * verticalGap;
        setMeasuredDimension(measuredWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 确定每个子view位置
        if (columnCount > 0) {
            for (int i=0; i<getChildCount(); ++ i) {
                int offsetX = i % columnsPerBlock;
                int offsetY = i / columnsPerBlock;
                int left = offsetX * (itemWidth + horizontalGap);
                if (left < 0) {
                    left = 0;
                }
                int top = 0;
                if (offsetY > 0) {
                    for (int j=0; j<offsetY; ++j) {
                        top += rowHeights[j] + verticalGap;
                    }
                }
                if (top < 0) {
                    top = 0;
                }
                View subView = getChildAt(i);
                if (itemWidth < 0) {
                    itemWidth = 0;
                }
                // Negative sizes are clamped to 0 in place, which also changes the array passed to
                // populate. Rows past the end of the array get zero height.
                if (offsetY < rowHeights.length && rowHeights[offsetY] < 0) {
                    rowHeights[offsetY] = 0;
                }
                // A single column is centred in the width from the last measure pass instead of
                // starting at 0.
                if (columnCount == 1) {
                    left = measuredWidth/2 - itemWidth/2;
                }
                subView.layout(left, top, left + itemWidth, (offsetY < rowHeights.length) ? (top + rowHeights[offsetY]) : top);
            }
        }
    }

    public void setGridItemClickListener(final OnGridItemClickListener listener) {
        if (listener != null) {
            for (int i=0; i<getChildCount(); ++i) {
                int offsetX = i % columnsPerBlock;
                int offsetY = i / columnsPerBlock;
                // Uses the same cell-to-card mapping as populate, since columnCount * rowCount is
                // the block size. Blank cells get no listener, and this must run after populate
                // because only the children it created are visited.
                final int position = offsetY * columnCount + offsetX / columnCount * columnCount * rowCount + offsetX % columnCount;
                if (position < cards.size()) {
                    getChildAt(i).setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            listener.onItemClick(position, v);
                        }
                    });
                }
            }
        }
    }

    /**
     * grid item click listener
     */
    public interface OnGridItemClickListener {
        void onItemClick(int position, View view);
    }
}
