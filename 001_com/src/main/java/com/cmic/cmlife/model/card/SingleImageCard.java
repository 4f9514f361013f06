/*
 * Full-width image card built on GridCard. Each resource becomes a column ImageCard with a fixed
 * height of 97, and the constructor's type argument goes straight to GridCard.
 */
package com.cmic.cmlife.model.card;

import com.cmic.cmlife.model.card.base.GridCard;
import com.cmic.cmlife.model.card.column.BaseColumnCard;
import com.cmic.cmlife.model.card.column.ImageCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cylalix.wicity.china.R;

/**
 * 单张通栏大图卡片
 */

public class SingleImageCard extends GridCard {

    public SingleImageCard(ColumnData columnData, int type) {
        super(columnData, type);
    }

    @Override
    protected BaseColumnCard createItem(ColumnData columnData, int i) {
        ImageCard imageCard = new ImageCard(columnData, i);
        imageCard.setHeight(97);
        return imageCard;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_image;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
