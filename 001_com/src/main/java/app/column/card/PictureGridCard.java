/*
 * Shows a column of text items in a two-row grid that scrolls sideways, with all spacing, both
 * corner radii and the title turned off. Its configureRecycler turns on auto-fix on the
 * AutoFixRecyclerView with no bounce-back. It also gives that view the same 8 dp divider length
 * that the item decoration uses.
 */
package app.column.card;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.AutoFixRecyclerView;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card2.CardListColumn;
import app.column.card3.BaseColumnItem;
import app.column.card3.TextColumnItem;

public class PictureGridCard extends CardListColumn {

    public PictureGridCard(ColumnData columnData) {
        super(columnData);
        // All outer spacing and both corner radii are zeroed, so the grid has no inset or
        // rounding.
        setVerticalSpacing(0);
        setCornerRadius2(0);
        setHorizontalSpacing(0);
        setCornerRadius(0);
        setGridGap(0);
        setTitleEnabled(false);
    }

    @Override
    protected void configureAdapter(CommonCardAdapter adapter) {

    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_picture_right;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL,
                ViewUtils.dpToPxInt(context, 8), ViewUtils.dpToPxInt(context, 8),
                2, 0);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Two spans in horizontal orientation give two rows, which the items fill column by
        // column.
        return new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected BaseColumnItem createItem(ColumnData columnData, int index) {
        TextColumnItem item = new TextColumnItem(columnData, index);
        item.setBackgroundRes(300);
        return item;
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {

        // super.configureRecycler is not called, so only the settings below are applied to the
        // recycler.
        if (recyclerView instanceof AutoFixRecyclerView) {
            AutoFixRecyclerView autoFixRecyclerView = ((AutoFixRecyclerView) recyclerView);
            autoFixRecyclerView.setAutoFix(true);
            autoFixRecyclerView.setThresholdRatio(0);
            // Matches the 8 dp gap that createItemDecoration uses.
            autoFixRecyclerView.setDividerLength(8);
            autoFixRecyclerView.setNeedBounceBack(false);
        }
    }

}
