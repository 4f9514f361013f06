/*
 * Lists a column's apps in a vertical LinearLayoutManager, one AppDownloadCard per item, separated
 * by thin dividers in the list divider color. Each item receives the card's DownloadViewModel
 * right after it is created. The left margin is zero, and configure and prepareAdapter add
 * nothing.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.base.ListCard;
import com.cmic.cmlife.model.card.column.AbstractDownloadCard;
import com.cmic.cmlife.model.card.column.AppDownloadCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cylalix.wicity.china.R;

/**
 * 水平应用列表
 */

public class HorizontalAppCard extends ListCard {

    /**
     * Shared by all items; set once in the constructor and only handed on to them.
     */
    private DownloadViewModel downloadViewModel;

    public HorizontalAppCard(ColumnData columnData, DownloadViewModel downloadViewModel) {
        super(columnData);
        this.downloadViewModel = downloadViewModel;
        setLeftMargin(0);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // The thickness 1 is passed as it is, with no dp conversion, unlike the gaps in the
        // horizontal list cards.
        return new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, 1, ColorUtil.getColor(context, R.color.list_divider));
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected void prepareAdapter(CommonCardAdapter cardAdapter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_horizontal_app;
    }

    @Override
    protected BaseColumnCard createItem(ColumnData columnData, int i) {
        return new AppDownloadCard(columnData, i);
    }

    @Override
    protected void onItemCreated(BaseColumnCard card, int position) {
        // The parent hook runs first; the cast then depends on createItem returning
        // AppDownloadCard.
        super.onItemCreated(card, position);
        ((AbstractDownloadCard) card).setViewModel(downloadViewModel);
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
