/*
 * One page of a paged benefit column: a horizontal card column that inflates the vertical benefit
 * layout and builds a store benefit item for each position it fills.
 */
package app.column.card;

import app.column.card2.HorizontalCardColumn;
import app.column.card3.BaseColumnItem;
import app.column.card3.StoreBenefitItem;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cylalix.wicity.china.R;

/**
 * 查看权益的卡片
 */
public class BenefitPageCard extends HorizontalCardColumn {
    public BenefitPageCard(ColumnData data, int position) {
        super(data, position);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.item_vertical_benefit;
    }

    @Override
    protected BaseColumnItem createPageItem(ColumnData data, int position) {
        return new StoreBenefitItem(data, position);
    }
}
