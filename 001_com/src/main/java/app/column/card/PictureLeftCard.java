/*
 * Shows a column as a vertical list of SeckillColumnItem rows separated by white 27 dp dividers.
 * It pins the list to a fixed height computed from the number of cards. itemSpacing serves both as
 * the divider size and as the gap term in the height sum, so changing it moves both together.
 * itemHeight only enters the sum and is not applied to the item views here.
 */
package app.column.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.AutoFixRecyclerView;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

import app.column.card2.CardListColumn;
import app.column.card3.BaseColumnItem;
import app.column.card3.SeckillColumnItem;

public class PictureLeftCard extends CardListColumn {

    /**
     * Height in dp assumed for each item when the fixed list height is computed.
     */
    private final int itemHeight = 89;
    private final int itemSpacing = 27;

    public PictureLeftCard(ColumnData columnData) {
        super(columnData);
        setVerticalSpacing(13);
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_picture_left;
    }

    @Override
    protected void configureAdapter(CommonCardAdapter adapter) {

    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        return new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL,
                ViewUtils.dpToPxInt(context, itemSpacing), ColorUtil.getColor(context, R.color.white));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseColumnItem createItem(ColumnData columnData, int index) {
        return new SeckillColumnItem(columnData, index);
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {
        // 按项数和间距计算固定高度
        if (!isVisible() || !(recyclerView instanceof AutoFixRecyclerView)) {
            return;
        }
        AutoFixRecyclerView autoFixRecyclerView = ((AutoFixRecyclerView) recyclerView);

        if (cards != null) {
            int realHeight = 0;
            // Three cards give 3 * 89 + 2 * 27 = 321 dp, which is converted to pixels below.
            realHeight += cards.size() * itemHeight;
            realHeight += (cards.size() - 1) * itemSpacing;
            autoFixRecyclerView.setFixedHeight(ViewUtils.dpToPxInt(autoFixRecyclerView.getContext(), realHeight));
        }
    }
}
