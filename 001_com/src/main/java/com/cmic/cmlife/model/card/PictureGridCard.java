/*
 * Shows the column's resources as ImageTextCard2 tiles in a horizontally scrolling grid of two
 * rows. Every base spacing is set to zero, so the 8dp divider alone separates the tiles. configure
 * sets AutoFixRecyclerView options directly and does not call the base configure.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.AutoFixRecyclerView;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.base.ListCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.ImageTextCard2;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class PictureGridCard extends ListCard {
    public PictureGridCard(ColumnData data) {
        super(data);
        setHorizontalSpacing(0);
        setLeftMargin(0);
        setVerticalSpacing(0);
        setTopSpacing(0);
        setBottomSpacing(0);
        setSpanEnabled(false);
    }

    @Override
    protected BaseColumnCard createItem(ColumnData data, int index) {
        ImageTextCard2 card = new ImageTextCard2(data, index);
        // Every tile gets tint value 300.
        card.setTintColor(300);
        return card;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // With HORIZONTAL orientation, the span count of 2 is the number of rows. Items fill each
        // column top to bottom before moving right.
        return new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return new RecyclerViewDivider(context, RecyclerView.HORIZONTAL, ViewUtils.dpToPx(context, 8), ViewUtils.dpToPx(context, 8), 2, 0);
    }

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_picture_right;
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {
        if (recyclerView instanceof AutoFixRecyclerView) {
            AutoFixRecyclerView afv = (AutoFixRecyclerView) recyclerView;
            afv.setAutoFix(true);
            afv.setThresholdRatio(0F);
            // The divider length of 8 matches the 8dp divider from createItemDecoration.
            afv.setDividerLength(8);
            afv.setNeedBounceBack(false);
        }
    }

    @Override
    protected void prepareAdapter(CommonCardAdapter adapter) {

    }

}
