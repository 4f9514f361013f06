/*
 * An ItemDecoration that reserves space around RecyclerView items in getItemOffsets and paints
 * dividers into that space in onDraw. Each constructor sets a layoutType: 1 is a list with a line
 * of linearSize, 2 is a grid of spanCount lines, and 3 is a grid whose items take widths from the
 * spans array. Type 4, for staggered grids, can be chosen only through setLayoutType. The helpers
 * isLastInLine, isLastSpanLine and isFirstInLine say whether a position lies on the last row, the
 * last column or the first line for the current type and orientation. Both the offset path and the
 * drawing path use these helpers. A color of 0 turns off all drawing but leaves offsets in place.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * 使用默认样式
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};

    /**
     * LinearLayoutManager 默认分割线
     */
    private Drawable divider;
    /**
     * Linear 自定义时使用
     */
    private Paint paint;

    /**
     * 布局方向
     */
    private int orientation;

    /**
     * 分割线尺寸
     */
    private int linearSize = 1;

    /**
     * Row gap for grids: it is each item's bottom offset and the thickness of the horizontal
     * lines, and it lengthens the vertical strips so they cross the gap.
     */
    private int dividerHeight = 1;
    /**
     * Column gap for grids, split in half between each item's left and right side; also the total
     * thickness of a vertical line.
     */
    private int dividerWidth = 1;

    /**
     * item 偏移修正
     */
    private int startOffset = 0;
    /**
     * Like startOffset, used only in the list branch of getItemOffsets.
     */
    private int endOffset = 0;
    /**
     * Extra leading space, given to position 0 in mode 1 and to position 1 in modes 3 and 4.
     */
    private int firstOffset = 0;
    /**
     * In list layouts any value other than 1, 3 or 4 gives every item zero offsets; in grids,
     * modes 3 and 4 change only the horizontal edge handling.
     */
    private int offsetMode = 1;

    /**
     * 是否去掉最后一条分割线
     */
    private boolean excludeEdge = true;

    /**
     * 1 list, 2 uniform grid, 3 grid with per-item spans, 4 staggered; the helper methods return
     * false for 4.
     */
    private int layoutType = 1;

    /**
     * Zero disables onDraw entirely, including the theme drawable.
     */
    private int color;
    /**
     * Used as a divisor and modulus in types 2 and 3, so it must be positive there.
     */
    private int spanCount;
    /**
     * Span of each adapter position in order; positions past the end of the array add nothing.
     */
    private int[] spans;

    /**
     * Sum of spans rounded up to a multiple of spanCount, e.g. spans {2,1,1,2} with spanCount 4
     * sum to 6, which rounds up to 8.
     */
    private int totalSpan;

    public RecyclerViewDivider(Context context, int orientation) {
        // Only the LinearLayoutManager VERTICAL and HORIZONTAL constants are accepted.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // Every constructor chains here, so the theme's listDivider drawable is loaded in all
        // cases. It may be null.
        TypedArray ta = context.obtainStyledAttributes(ATTRS);
        this.divider = ta.getDrawable(0);
        ta.recycle();
    }

    public RecyclerViewDivider(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public RecyclerViewDivider(Context context, int orientation, int linearSize, int color, boolean excludeEdge) {
        this(context, orientation, linearSize, color);
        this.excludeEdge = excludeEdge;
    }

    public RecyclerViewDivider(Context context, int orientation, int linearSize, int color) {
        this(context, orientation);
        this.linearSize = linearSize;
        // The paint exists only in the colour constructors; with both a drawable and a paint, each
        // line is drawn twice with the same bounds.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.color = color;
        setLayoutType(1);
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerWidth, int spanCount, int color) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        this.dividerWidth = dividerWidth;
        this.spanCount = spanCount;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.color = color;
        setLayoutType(2);
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerWidth, int spanCount, int[] spans, int color) {
        this(context, orientation, dividerHeight, dividerWidth, spanCount, color);
        this.spans = spans;
        totalSpan = 0;
        if (spans != null) {
            for (int i = 0; i < spans.length; i++) {
                totalSpan += spans[i];
            }
        }
        // 向上补齐到 spanCount 的整数倍
        if (totalSpan % spanCount != 0) {
            // Example: a total of 6 with spanCount 4 gives 4 * (6 / 4 + 1) = 8.
            totalSpan = spanCount * (totalSpan / spanCount + 1);
        }
        setLayoutType(3);
    }

    /**
     * 设置起始偏移
     *
     * @param startOffset 偏移距离（px）
     */
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    /**
     * 设置结束偏移
     *
     * @param endOffset 偏移距离（px）
     */
    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    /**
     * 设置第一个 cell 左 / 上 偏移
     *
     * @param firstOffset 偏移距离（px）
     */
    public void setFirstOffset(int firstOffset) {
        this.firstOffset = firstOffset;
    }

    /**
     * 设置偏移模式
     *
     * @param offsetMode 偏移模式
     *                   1.所有 item 都移动 start 和 end，第一个 item 额外移动 first
     *                   3/4.第一个 item 不移动，第二个 item 额外移动 first，其它移动 start 和 end
     */
    public void setOffsetMode(int offsetMode) {
        this.offsetMode = offsetMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() != null) {
            // Without a layout manager nothing more is set, so the offsets remain the zeros set by
            // super.
            int itemCount = parent.getLayoutManager().getItemCount();
            if (layoutType == 1) {
                // Linear 模式，如果不需要最后一条分割线，则忽略最后一条的间距
                if (excludeEdge && itemPosition == itemCount - 1) {
                    outRect.set(0, 0, 0, 0);
                }
                // 其余 item 的情况
                else {
                    int start = 0;
                    int end = 0;
                    int topOffset = 0;
                    int size = 0;
                    if (offsetMode == 1) {
                        start = startOffset;
                        end = endOffset;
                        // Mode 1: every item takes start, end and linearSize, and position 0 also
                        // gets firstOffset as leading space.
                        topOffset = itemPosition == 0 ? firstOffset : 0;
                        size = linearSize;
                    } else if (offsetMode == 3 || offsetMode == 4) {
                        // Modes 3 and 4: position 0 keeps all-zero offsets, and position 1 gets
                        // firstOffset on top of the usual start, end and size.
                        if (itemPosition != 0) {
                            start = startOffset;
                            end = endOffset;
                            size = linearSize;
                        }
                        topOffset = itemPosition == 1 ? firstOffset : 0;
                    }
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        // Vertical list: start goes left, the leading offset goes on top, end goes
                        // right, and the divider size goes below the item.
                        outRect.set(start, topOffset, end, size);
                    } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                        // Horizontal list: the same four values are rotated, with the leading
                        // offset on the left, end on top, size on the right and start on the
                        // bottom.
                        outRect.set(topOffset, end, size, start);
                    }
                }
            }
            // Grid 情况
            else {
                if (layoutType == 4 && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = p.getSpanIndex();
                    itemPosition = spanIndex;
                }
                //最后一行和最后一列没有padding
                int bottom = dividerHeight;
                // Each neighbour gives half the gap, so two adjacent items add up to dividerWidth;
                // odd widths lose one pixel, e.g. 5 gives 2 + 2.
                int left = dividerWidth / 2;
                int right = dividerWidth / 2;
                if (orientation == RecyclerView.HORIZONTAL) {
                    // Horizontal grid, mode 4: first-line items lose their left half-gap, and any
                    // other item on the last span line loses its right half-gap. Mode 3 removes
                    // only the left half-gap on the first line.
                    if (offsetMode == 4) {
                        if (!isFirstInLine(itemPosition, itemCount)) {
                            if (isLastSpanLine(itemPosition, itemCount)) {
                                right = 0;
                            }
                        } else {
                            left = 0;
                        }
                    } else if (offsetMode == 3) {
                        if (isFirstInLine(itemPosition, itemCount)) {
                            left = 0;
                        }
                    }
                } else if (orientation == RecyclerView.VERTICAL) {
                    // Vertical grid: with excludeEdge, items on the last row get no bottom gap.
                    if (excludeEdge) {
                        if (isLastInLine(itemPosition, itemCount)) {
                            bottom = 0;
                        }
                    }
                }
                // Top is always 0; rows are kept apart only by each item's bottom offset.
                outRect.set(left, 0, right, bottom);
            }
        }
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        if (color != 0) {
            // Types 2 and 3 share the grid painter; type 4 gets no drawing.
            if (layoutType == 1) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    drawLinearVertical(canvas, parent, linearSize);
                } else {
                    drawLinearHorizontal(canvas, parent, linearSize);
                }
            } else if (layoutType == 2) {
                drawGridDividers(canvas, parent);
            } else if (layoutType == 3) {
                drawGridDividers(canvas, parent);
            }
        }
    }

    /**
     * 绘制纵向线性布局分割线
     *
     * @param canvas 画布
     * @param parent RecyclerView
     */
    private void drawLinearVertical(Canvas canvas, RecyclerView parent, int linearSize) {
        // The last-line check uses each child's adapter position and the layout manager's item count.
        int childCount = parent.getChildCount();
        int itemCount = parent.getLayoutManager() != null ? parent.getLayoutManager().getItemCount() : childCount;
        // 绘制分割线
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // 不需要最后一个 item 的分割线
            if (excludeEdge && isLastInLine(parent.getChildAdapterPosition(child), itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line spans the child's width including horizontal margins, starts just below the
            // bottom margin and is linearSize thick, which is dividerHeight in grids.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = top + linearSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 绘制横向线性布局分割线
     *
     * @param canvas 画布
     * @param parent RecyclerView
     */
    private void drawLinearHorizontal(Canvas canvas, RecyclerView parent, int linearSize) {
        int childCount = parent.getChildCount();
        // 绘制分割线
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The thickness is halved and drawn on both sides of each child, e.g. a linearSize of
            // 4 gives 2 px on the left and 2 px on the right. Two neighbouring children's strips
            // then meet to form the full line.
            int innerLinearSize = linearSize / 2;
            drawBottomDivider(canvas, child, innerLinearSize);
            drawRightDivider(canvas, child, innerLinearSize);
        }
    }

    /**
     * 绘制 item 左侧分割线
     *
     * @param canvas     画布
     * @param child      item 布局
     * @param linearSize 分割线尺寸
     */
    private void drawBottomDivider(Canvas canvas, View child, int linearSize) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Although named for the bottom, this strip sits left of the child: it ends at the left
        // margin edge and reaches linearSize px further left, over the child's height including
        // vertical margins.
        int right = child.getLeft() - params.leftMargin;
        int top = child.getTop() - params.topMargin;
        int left = right - linearSize;
        int bottom = child.getBottom() + params.bottomMargin;
        if (layoutType == 2 || layoutType == 3) {
            // In grids the strip runs on through the row gap below, so vertical lines stay
            // unbroken where the horizontal line passes.
            bottom += dividerHeight;
        }
        if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        if (paint != null) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * 绘制 item 右侧分割线
     *
     * @param canvas     画布
     * @param child      item 布局
     * @param linearSize 分割线尺寸
     */
    private void drawRightDivider(Canvas canvas, View child, int linearSize) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // This strip starts at the child's right margin edge and extends linearSize px to the
        // right.
        int left = child.getRight() + params.rightMargin;
        int top = child.getTop() - params.topMargin;
        int right = left + linearSize;
        int bottom = child.getBottom() + params.bottomMargin;
        if (layoutType == 2 || layoutType == 3) {
            bottom += dividerHeight;
        }
        if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        if (paint != null) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * 绘制网格布局分割线
     *
     * @param canvas 画布
     * @param parent RecyclerView
     */
    private void drawGridDividers(Canvas canvas, RecyclerView parent) {
        // 列间分割线
        drawLinearHorizontal(canvas, parent, this.dividerWidth);
        // 行间分割线
        drawLinearVertical(canvas, parent, this.dividerHeight);
    }

    /**
     * 判断是否是最后一行
     *
     * @param itemPosition item 的 position
     * @param itemCount    item 的数量
     * @return boolean
     */
    private boolean isLastInLine(int itemPosition, int itemCount) {
        if (layoutType == 2) {
            if (itemCount % spanCount != 0) {
                // Rounds the count up to full lines, e.g. 7 items with spanCount 3 count as 9.
                itemCount = spanCount * (itemCount / spanCount + 1);
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                // Horizontal grid: the item ends its column of spanCount rows, e.g. positions 2, 5
                // and 8 with spanCount 3.
                return (itemPosition + 1) % spanCount == 0;
            } else if (orientation == RecyclerView.VERTICAL) {
                // Vertical grid: e.g. with 7 items and spanCount 3 the rounded count is 9, so
                // positions 6 and up are the last row.
                return itemPosition >= itemCount - spanCount;
            }
        } else if (layoutType == 3) {
            int spanSum = 0;
            if (spans != null) {
                for (int i = 0; i <= itemPosition; i++) {
                    if (i < spans.length) {
                        spanSum += spans[i];
                    }
                }
            }
            // Example: spans {2,1,1,2}, spanCount 4 and totalSpan 8 give running sums 2, 3, 4 and
            // 6; only position 3 exceeds 8 - 4 = 4, so it alone is on the last row.
            return spanSum > totalSpan - spanCount;
        } else if (layoutType == 1) {
            return itemPosition == itemCount - 1;
        }
        // Reached for type 4 and for any type the branches above do not handle.
        return false;
    }

    /**
     * 是否是最后一列
     */
    private boolean isLastSpanLine(int itemPosition, int itemCount) {
        if (layoutType == 2) {
            if (itemCount % spanCount != 0) {
                itemCount = spanCount * (itemCount / spanCount + 1);
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                // Horizontal grid: the item is in the final column, e.g. with 7 items and
                // spanCount 3 (rounded to 9), positions 6 and up.
                return itemPosition >= itemCount - spanCount;
            } else if (orientation == RecyclerView.VERTICAL) {
                // Vertical grid: the item fills the last slot of its row, e.g. positions 2, 5 and
                // 8 with spanCount 3.
                return (itemPosition + 1) % spanCount == 0;
            }
        } else if (layoutType == 3) {
            int spanSum = 0;
            if (spans != null) {
                for (int i = 0; i <= itemPosition; i++) {
                    if (i < spans.length) {
                        spanSum += spans[i];
                    }
                }
            }
            // The item ends a row when the running span sum is a whole multiple of spanCount, e.g.
            // the sum 4 at position 2 with spanCount 4.
            return spanSum % spanCount == 0;
        } else if (layoutType == 1) {
            return itemPosition == itemCount - 1;
        }
        return false;
    }

    /**
     * 是否是第一行
     */
    private boolean isFirstInLine(int itemPosition, int itemCount) {
        if (layoutType == 2 || layoutType == 3) {
            if (itemPosition == 0) {
                return true;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // In a vertical grid an item starts a line when the item before it closed one.
                return isLastSpanLine(itemPosition - 1, itemCount);
            } else if (orientation == RecyclerView.HORIZONTAL) {
                // In a horizontal grid the first line is the first column, i.e. positions below
                // spanCount, even in type 3.
                return itemPosition < spanCount ? true : false;
            }
        } else if (layoutType == 1) {
            return itemPosition == 0;
        }

        return false;
    }
}
