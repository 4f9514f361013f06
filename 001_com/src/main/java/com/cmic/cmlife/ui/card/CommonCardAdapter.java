/*
 * Single-layout adapter whose layout is chosen by the caller; each CardItem receives the view
 * holder and fills its own views.
 */
package com.cmic.cmlife.ui.card;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.card.base.CardItem;

import java.util.List;

public class CommonCardAdapter extends BaseQuickAdapter<CardItem, BaseViewHolder> {

    public CommonCardAdapter(int layoutResId, @Nullable List<CardItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardItem item) {
        item.bind(helper);
    }
}
