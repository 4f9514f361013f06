/*
 * One page of benefits in a row. Each slot is a StoreCard built for column index i and inflated
 * with the vertical benefit item layout.
 */
package com.cmic.cmlife.model.card;

import com.cmic.cmlife.model.card.base.HorizontalCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.StoreCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cylalix.wicity.china.R;

/**
 * 水平排列的权益列表
 */

public class BenefitCard extends HorizontalCard {

    public BenefitCard(ColumnData columnData, int page) {
        super(columnData, page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_vertical_benefit;
    }

    @Override
    protected BaseColumnCard createCardItem(ColumnData columnData, int i) {
        // The index is passed to StoreCard unchanged, so the card reads its own resource.
        return new StoreCard(columnData, i);
    }
}
