/*
 * Lists the column's resources as ImageTextCard2 rows in a vertical list separated by a 10dp
 * divider. It shares the item_picture_right layout with PictureGridCard but uses a different
 * layout manager, different spacing and item type 9.
 */
package com.cmic.cmlife.model.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.base.ListCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.ImageTextCard2;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class PictureRightCard extends ListCard {
    public PictureRightCard(ColumnData data) {
        super(data);
        // Bottom spacing and vertical spacing are zeroed so that the 10dp divider is the only gap
        // between items.
        setBottomSpacing(0);
        setVerticalSpacing(0);
        setSpanEnabled(false);
    }

    @Override
    protected BaseColumnCard createItem(ColumnData data, int index) {
        // Unlike PictureGridCard, setTintColor is not called here, so items keep ImageTextCard2's
        // own tint.
        return new ImageTextCard2(data, index);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // The 10dp gap is converted to px before it reaches the divider.
        return new RecyclerViewDivider(context, RecyclerView.VERTICAL, ViewUtils.dpToPx(context, 10), 0);
    }

    @Override
    protected void configure(Context context, RecyclerView recyclerView) {
        
    }

    @Override
    protected void prepareAdapter(CommonCardAdapter adapter) {
        
    }

    @Override
    public int getItemType() {
        return 9;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_picture_right;
    }

}
