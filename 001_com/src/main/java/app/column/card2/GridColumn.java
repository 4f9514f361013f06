/*
 * Lays out column cards in a grid of numPerLine columns. It uses a GridLayoutManager, or a
 * staggered grid when gridMode is off. After the CardListColumn constructor runs, computeSpanSizes
 * gives each resource a column span from its extProps imgWidth, trimmed so no row overflows, and
 * narrows the horizontal spacing by half a divider. The adapter's span lookup and the divider
 * decoration both read spanSizes.
 */
package app.column.card2;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ViewUtils;

public abstract class GridColumn extends CardListColumn {

    protected int dividerWidth = 9;
    protected int dividerHeight = 9;
    protected int[] spanSizes;
    protected boolean gridMode = true;

    public GridColumn(ColumnData data) {
        super(data);
        computeSpanSizes(data, numPerLine);
    }

    public GridColumn(ColumnData data, int lineCount) {
        super(data);
        computeSpanSizes(data, lineCount);
    }

    /**
     * Example with lineCount 5 and widths 2, 3, 4, 3: the spans become 2 and 3, which fill the row
     * and reset lastSpan to 0, then 4, and the last is cut to 5 - 4 = 1. A width that parses to 0
     * becomes 1.
     */
    private void computeSpanSizes(ColumnData data, int lineCount) {
        this.numPerLine = lineCount;
        if (data != null && data.resources != null) {
            spanSizes = new int[data.resources.size()];
            int lastSpan = 0;
            for (int i = 0; i < data.resources.size(); i++) {
                ColumnResourceData item = data.resources.get(i);
                if (item.extProps != null) {
                    spanSizes[i] = StringUtils2.parseIntOrZero(item.extProps.imgWidth);
                    if (spanSizes[i] == 0) spanSizes[i] = 1;
                    if (lastSpan + spanSizes[i] > lineCount) {
                        spanSizes[i] = lineCount - lastSpan;
                        lastSpan = 0;
                    } else if (lastSpan + spanSizes[i] == lineCount) {
                        lastSpan = 0;
                    } else {
                        lastSpan += spanSizes[i];
                    }
                } else {
                    // Items without extProps take span 1 and advance lastSpan by 1.
                    spanSizes[i] = 1;
                    if (++lastSpan >= lineCount) lastSpan = 0;
                }
            }
        }
        // With the constructor defaults, this turns a horizontal spacing of 14 into 14 - 9/2 = 10,
        // using integer division.
        setHorizontalSpacing(getHorizontalSpacing() - dividerHeight / 2);
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // Divider sizes are given in dp and converted to pixels. The decoration receives
        // numPerLine and spanSizes, with layout type 3 in grid mode and 4 otherwise.
        RecyclerViewDivider dividerItemDecoration = new RecyclerViewDivider(context,
                RecyclerView.VERTICAL, ViewUtils.dpToPxInt(context, dividerWidth), ViewUtils.dpToPxInt(context, dividerHeight), numPerLine, spanSizes, 0);
        if (!gridMode) {
            dividerItemDecoration.setLayoutType(4);
        } else {
            dividerItemDecoration.setLayoutType(3);
        }
        return dividerItemDecoration;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        if (!gridMode) {
            return new StaggeredGridLayoutManager(numPerLine, RecyclerView.VERTICAL);
        } else {
            return new GridLayoutManager(context, numPerLine, RecyclerView.VERTICAL, false);
        }
    }

    @Override
    protected void configureAdapter(CommonCardAdapter commonCardAdapter) {
        commonCardAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Positions past the array get span 1. Other spans are capped at numPerLine, and
                // negative ones are set to 1.
                if (i < spanSizes.length) {
                    if (spanSizes[i] >= numPerLine) {
                        return numPerLine;
                    }
                    if (spanSizes[i] < 0) {
                        return 1;
                    }
                    return spanSizes[i];
                }
                return 1;
            }
        });
    }
}
