/*
 * Lays out a column's resources in a grid. initSpanSizes turns each resource's imgWidth into a
 * column span, packing spans into rows of numPerLine and cutting an item that would overflow a row
 * down to the room left. The layout manager, the adapter's span lookup and the divider all read
 * the same spanSizes and numPerLine, so they agree on where rows break. isVertical chooses
 * GridLayoutManager when true and StaggeredGridLayoutManager when false, with a matching divider
 * layout type.
 */
package com.cmic.cmlife.model.card.base;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ViewUtils;

/**
 * 栅格布局卡片
 */
public abstract class GridCard extends ListCard
{
    //跨度
    protected int[] spanSizes;

    //分割线间距
    protected int spanWidth = 9;
    /**
     * Half of spanGap, using integer division, is taken off the list's horizontal spacing: with 9
     * that is 4 dp. Both spacing values are converted from dp in createItemDecoration.
     */
    protected int spanGap = 9;

    //是否使用GridLayoutManager
    protected boolean isVertical = true;

    /**
     * 使用默认列数创建网格卡片
     *
     * @param data 栏目数据
     */
    public GridCard(ColumnData data) {
        // Passes the inherited numPerLine, which the ListCard constructor has already replaced
        // with the column's positive numPerLine when one is given.
        super(data);
        initSpanSizes(data, numPerLine);
    }

    /**
     * 创建指定列数目的网格卡片
     *
     * @param data 栏目数据
     * @param numPerLine 列数目
     */
    public GridCard(ColumnData data, int numPerLine) {
        // The ListCard constructor has already built items and lineCount with its own numPerLine;
        // only the span layout uses the value given here.
        super(data);
        initSpanSizes(data, numPerLine);
    }

    /**
     * 初始化跨度
     *
     * @param data 栏目数据
     * @param numPerLine 列数目
     */
    private void initSpanSizes(ColumnData data, int numPerLine) {
        this.numPerLine = numPerLine;

        // Without data or resources, spanSizes stays null.
        if (data != null && data.resources != null) {
            spanSizes = new int[data.resources.size()];

            // spansNow counts the columns used in the current row, and goes back to 0 when a row
            // is filled exactly or overflows.
            int spansNow = 0;
            for (int i = 0; i < data.resources.size(); i++) {
                ColumnResourceData resource = data.resources.get(i);
                if (resource.extProps != null) {
                    spanSizes[i] = StringUtil.toInt(resource.extProps.imgWidth);
                    // A width that converts to 0 counts as one column.
                    if (spanSizes[i] == 0) {
                        spanSizes[i] = 1;
                    }

                    spansNow += spanSizes[i];
                    // For example, with numPerLine 4 and widths 3 then 2, spansNow goes 3 then 5.
                    // The second item becomes 4-(5-2)=1, and the next item starts a new row.
                    if (spansNow > numPerLine) { //超出一行的项截断到行尾
                        spanSizes[i] = numPerLine - (spansNow - spanSizes[i]);
                        spansNow = 0;
                    } else if (spansNow == numPerLine) { //恰好占满一行
                        spansNow = 0;
                    }
                } else {
                    // A resource without extProps takes one column but is not added to spansNow,
                    // so it does not move the row position seen by later items.
                    spanSizes[i] = 1;
                }
            }
        }

        //设置水平边距
        // getColumnId gives the list's horizontal spacing; a column with a background image leaves
        // it unset (-1), which the list takes as its default.
        setHorizontalSpacing((getColumnId() != -1 ? getColumnId() : defaultHorizontalSpacing) - spanGap / 2);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context mContext) {
        RecyclerView.LayoutManager layoutManager;
        // The span lookup set in prepareAdapter takes effect with the GridLayoutManager branch;
        // both branches lay out numPerLine columns vertically.
        if (!isVertical) {
            layoutManager = new StaggeredGridLayoutManager(numPerLine, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new GridLayoutManager(mContext, numPerLine, RecyclerView.VERTICAL, false);
        }
        return layoutManager;
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {
        //子类实现
    }

    @Override
    protected void prepareAdapter(CommonCardAdapter cardAdapter) {
        //添加跨度选择器
        cardAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Positions beyond the array, such as appended items, and negative spans get 1,
                // while spans of numPerLine or more are capped to a full row. For example, with 4
                // columns: 6 gives 4, -2 gives 1 and 3 gives 3.
                if (position < spanSizes.length) {
                    if (spanSizes[position] >= numPerLine) {
                        return numPerLine;
                    } else if (spanSizes[position] < 0){
                        return 1;
                    } else {
                        return spanSizes[position];
                    }
                }
                return 1;
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context mContext) {
        // The divider gets spanSizes and numPerLine so its gaps follow the same row breaks; the dp
        // widths are converted to pixels here.
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(
                mContext, StaggeredGridLayoutManager.VERTICAL,
                ViewUtils.dpToPx(mContext, spanWidth), ViewUtils.dpToPx(mContext, spanGap),
                numPerLine, spanSizes, 0);
        // Type 4 is paired with the staggered manager and type 3 with the grid manager, matching
        // the choice in createLayoutManager.
        if (!isVertical) {
            itemDecoration.setLayoutType(4);
        } else {
            itemDecoration.setLayoutType(3);
        }
        return itemDecoration;
    }
}
