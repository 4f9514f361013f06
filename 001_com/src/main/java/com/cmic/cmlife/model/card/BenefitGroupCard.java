/*
 * Paged benefit list. It reuses BannerGroupCard's split into pages of three, renders each page as
 * a BenefitCard and reports itself as item type 3.
 */
package com.cmic.cmlife.model.card;

import com.cmic.cmlife.model.card.base.HorizontalCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;

/**
 * 权益分页列表
 */

public class BenefitGroupCard extends BannerGroupCard {

    public BenefitGroupCard(ColumnData columnData) {
        super(columnData);
    }

    @Override
    protected HorizontalCard createCardItem(ColumnData columnData, int page) {
        return new BenefitCard(columnData, page);
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
