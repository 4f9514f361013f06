/*
 * Multi-type adapter for cards. Each CardItem's item type selects a layout from the table in the
 * constructor, and the card then binds its own views. A LoadMoreFooter is set as the load-more
 * view.
 */
package com.cmic.cmlife.ui.card;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.widget.LoadMoreFooter;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cylalix.wicity.china.R;

import java.util.List;

public class MultipleCardAdapter extends BaseMultiItemQuickAdapter<CardItem, BaseViewHolder> {

    public MultipleCardAdapter(List<CardItem> data) {
        super(data);
        setLoadMoreView(new LoadMoreFooter());
        // map each card type to its layout
        addItemType(1, R.layout.card_carousel);
        // Several types share a layout, for example types 1, 2, 3 and 6 all inflate card_carousel.
        // A type missing from this table has no layout registered.
        addItemType(2, R.layout.card_carousel);
        addItemType(3, R.layout.card_carousel);
        addItemType(4, R.layout.card_entries);
        addItemType(5, R.layout.card_recyclerview);
        addItemType(6, R.layout.card_carousel);
        addItemType(7, R.layout.card_recyclerview);
        addItemType(8, R.layout.card_recyclerview);
        addItemType(9, R.layout.card_recyclerview);
        addItemType(10, R.layout.card_recyclerview);
        addItemType(11, R.layout.card_recyclerview);
        addItemType(12, R.layout.card_recyclerview);
        addItemType(13, R.layout.card_recyclerview);
        addItemType(14, R.layout.card_topic);
        addItemType(15, R.layout.card_list_entries);
        addItemType(16, R.layout.card_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardItem item) {
        // Binding is left to the card, so this one call serves every type.
        item.bind(holder);
    }
}
