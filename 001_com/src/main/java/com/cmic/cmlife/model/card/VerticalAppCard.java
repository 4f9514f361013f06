/*
 * Horizontally scrolling list of AppSizeCards, each given the shared DownloadViewModel as it is
 * created. The constructor picks a leading offset with setRowCount: 34 when loaded is already set,
 * otherwise 18. createItemDecoration converts that offset to px as the divider's first offset.
 * When the items are ready, the radius, margins and bottom spacing are set from the title style.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.base.ListCard;
import com.cmic.cmlife.model.card.column.AbstractDownloadCard;
import com.cmic.cmlife.model.card.column.AppSizeCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

/**
 * App列表，垂直展示详情
 */

public class VerticalAppCard extends ListCard {

    /**
     * Shared by every item; the card itself only hands it on.
     */
    private DownloadViewModel downloadViewModel;

    public VerticalAppCard(ColumnData columnData, DownloadViewModel downloadViewModel) {
        super(columnData);
        this.downloadViewModel = downloadViewModel;
        // Zero banner height leaves only the row of apps.
        setBannerHeight(0);
        // loaded is inherited from ListCard; the chosen offset is in dp.
        if (loaded) {
            setRowCount(34);
        } else {
            setRowCount(18);
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected void onItemsReady() {
        // Title style 5 gets a right margin of 70 and bottom spacing 237. Any other style gets a
        // right margin of 56, with bottom spacing 287 for style 1, 300 for style 2 and unchanged
        // for the rest.
        setRadius(6);

        if (getTitleStyle() != 5) {
            setRightMargin(56);
            if (getTitleStyle() == 1) {
                setBottomSpacing(287);
            } else if (getTitleStyle() == 2) {
                setBottomSpacing(300);
            }
        } else {
            setRightMargin(70);
            setBottomSpacing(237);
        }

        // The left margin is 14 for every title style.
        setLeftMargin(14);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // The 13 dp gap between apps is converted to px, like the first offset below.
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(context,
                LinearLayoutManager.HORIZONTAL,
                ViewUtils.dpToPx(context, 13),
                0,
                false);
        itemDecoration.setFirstOffset(ViewUtils.dpToPx(context, getRowCount()));
        return itemDecoration;
    }

    @Override
    protected void prepareAdapter(CommonCardAdapter cardAdapter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_vertical_app;
    }

    @Override
    protected BaseColumnCard createItem(ColumnData columnData, int i) {
        return new AppSizeCard(columnData, i);
    }

    @Override
    protected void onItemCreated(BaseColumnCard card, int position) {
        // The parent hook runs first; the cast then depends on createItem returning an AppSizeCard
        // that is an AbstractDownloadCard.
        super.onItemCreated(card, position);
        ((AbstractDownloadCard) card).setViewModel(downloadViewModel);
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
