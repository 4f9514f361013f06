/*
 * Shows every benefit of a column in one horizontally scrolling row of StoreCards. The constructor
 * stores a leading offset with setRowCount, and createItemDecoration reads it back with
 * getRowCount. That offset becomes the divider's first offset, so the first item starts indented.
 * The banner height is set to zero, and configure and prepareAdapter add nothing.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.base.ListCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.StoreCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

/**
 * 单行排列权益列表
 */

public class BenefitRowCard extends ListCard {

    public BenefitRowCard(ColumnData columnData) {
        super(columnData);
        if (items != null) {
            // rowCount serves as the leading offset in dp. With exactly three items the offset is
            // half the screen width minus 146 dp, so a 360 dp screen gives 180 − 146 = 34 dp. If
            // items is null, the inherited value stays.
            if (items.size() == 3) {  // 三个时居中显示
                setRowCount((ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth()) / 2) - 146);
            } else {
                // Any count other than three, including zero, uses a fixed 18 dp lead.
                setRowCount(18);
            }
        }
        // Zero banner height leaves only the row of items.
        setBannerHeight(0);
    }

    @Override
    protected BaseColumnCard createItem(ColumnData columnData, int i) {
        return new StoreCard(columnData, i);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // The 12 dp gap between neighbours is converted to px here, because the divider works in
        // pixels.
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(context,
                LinearLayoutManager.HORIZONTAL,
                ViewUtils.dpToPx(context, 12),
                0,
                false);
        // getRowCount holds dp, so it is converted here: the 34 dp example from the constructor
        // becomes 34 dp worth of pixels before the first item.
        itemDecoration.setFirstOffset(ViewUtils.dpToPx(context, getRowCount()));
        return itemDecoration;
    }

    @Override
    protected void prepareAdapter(CommonCardAdapter cardAdapter) {

    }

    @Override
    public int getItemType() {
        return 12;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_vertical_benefit;
    }
}
