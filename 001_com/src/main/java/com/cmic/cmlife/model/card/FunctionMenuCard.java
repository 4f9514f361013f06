/*
 * Shows function entries as a sliding grid of MenuCards inside a white, elevated card with radius
 * 12. The constructor overrides the inherited horizontalPadding (22) and itemWidth (50) and sets a
 * left margin of 9 before any bind. configure adds 10 dp horizontal margins to the RecyclerView
 * after the parent's own configuration.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.model.card.base.SlideGridCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.MenuCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class FunctionMenuCard extends SlideGridCard {

    public FunctionMenuCard(ColumnData columnData) {
        super(columnData);

        horizontalPadding = 22;
        itemWidth = 50;

        setLeftMargin(9);

        setRadius(12);
        setElevationEnabled(true);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected BaseColumnCard createCardItem(ColumnData columnData, int i) {
        return new MenuCard(columnData, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_function_menus;
    }

    @Override
    public int getItemType() {
        return 15;
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {
        super.configure(context, recyclerView);
        // Runs after super.configure, so these margins are applied last.
        ViewUtils.setHorizontalMarginDp(context, recyclerView, 10);
    }
}
