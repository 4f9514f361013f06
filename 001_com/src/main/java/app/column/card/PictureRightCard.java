/*
 * Shows a column as a plain vertical list of TextColumnItem rows with 10 dp dividers, no title, no
 * grid gap and no horizontal spacing. The adapter and recycler hooks are left empty, so no fixed
 * height is set here.
 */
package app.column.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card2.CardListColumn;
import app.column.card3.BaseColumnItem;
import app.column.card3.TextColumnItem;

public class PictureRightCard extends CardListColumn {

    public PictureRightCard(ColumnData columnData) {
        super(columnData);
        setGridGap(0);
        setHorizontalSpacing(0);
        setTitleEnabled(false);
    }

    @Override
    protected void configureAdapter(CommonCardAdapter adapter) {

    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_picture_right;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL,
                ViewUtils.dpToPxInt(context, 10), 0);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected BaseColumnItem createItem(ColumnData columnData, int index) {
        return new TextColumnItem(columnData, index);
    }
}
