/*
 * Lists the column's resources as SeckillCard rows in a vertical LinearLayoutManager, with no item
 * decoration, under item type 8 and the item_picture_left layout.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.model.card.base.ListCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.SeckillCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cylalix.wicity.china.R;

public class PictureLeftCard extends ListCard {
    public PictureLeftCard(ColumnData data) {
        super(data);
    }

    @Override
    protected BaseColumnCard createItem(ColumnData data, int index) {
        return new SeckillCard(data, index);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // Returning null adds no divider. Any gap between rows comes only from the ListCard
        // spacing settings, which this card leaves at their defaults.
        return null;
    }

    /**
     * Nothing extra is set on the list at bind time; the same holds for prepareAdapter below.
     */
    @Override
    protected void configure(Context context, RecyclerView recyclerView) {
        
    }

    @Override
    protected void prepareAdapter(CommonCardAdapter adapter) {

    }

    @Override
    public int getItemType() {
        return 8;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_picture_left;
    }

}
