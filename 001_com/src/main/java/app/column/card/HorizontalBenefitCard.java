/*
 * Benefit column shown as a horizontal row of store benefit items, with a 12 dp gap between items.
 * The bottom spacing depends on the item count and is also used as the divider's bottom offset.
 * The value the constructor sets therefore reaches the decoration built later.
 */
package app.column.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.column.card2.CardListColumn;
import app.column.card3.BaseColumnItem;
import app.column.card3.StoreBenefitItem;
import com.cmic.cmlife.App;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.CommonCardAdapter;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class HorizontalBenefitCard extends CardListColumn {
    public HorizontalBenefitCard(ColumnData data) {
        super(data);
        if (this.cards != null){
            // With exactly three cards the spacing is half the screen width in dp minus 146, so a
            // 360 dp screen gives 180-146=34. Other counts get 18, and a null card list keeps the
            // base value.
            if (this.cards.size() == 3){
                this.setBottomSpacing(ViewUtils.pxToDp(App.getInstance(), ViewUtils.getScreenWidth())/2-146);
            }else{
                this.setBottomSpacing(18);
            }
        }
        setHorizontalSpacing(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_vertical_benefit;
    }

    @Override
    public int getCardType() {
        return 12;
    }

    @Override
    protected BaseColumnItem createItem(ColumnData data, int position) {
        return new StoreBenefitItem(data, position);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected void configureRecycler(Context context, RecyclerView recyclerView) {

    }

    @Override
    protected void configureAdapter(CommonCardAdapter adapter) {

    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(Context context) {
        // The 12 dp gap and the bottom spacing are both converted to pixels, so the decoration
        // matches the spacing chosen in the constructor.
        RecyclerViewDivider divider = new RecyclerViewDivider(context,
                LinearLayoutManager.HORIZONTAL, ViewUtils.dpToPxInt(context, 12), 0, false);
        divider.setBottomOffset(ViewUtils.dpToPxInt(context, getBottomSpacing()));
        return divider;
    }
}
