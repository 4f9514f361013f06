/*
 * Declares an adapter over MeMenuItem rows whose convert binds nothing and whose count comes from
 * the items field, which is 0 while that field is null.
 */
package com.cmic.cmlife.ui.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.me.MeMenuItem;

import java.util.List;

public class OrdersAdapter extends BaseQuickAdapter<MeMenuItem, BaseViewHolder> {

    private List<MeMenuItem> items;

    @Override
    protected void convert(BaseViewHolder helper, MeMenuItem item) {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected OrdersAdapter() {
        super(null);
    }
}
