package com.cmic.cmlife.common.widget.common;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SimpleTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int textViewId;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(String history);
    }

    public SimpleTextAdapter(int layoutResId, @Nullable List<String> data, int textViewId) {
        super(layoutResId, data);
        this.textViewId = textViewId;
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the list given to the constructor, not later data. A null list means no
                // item is ever reported, and position must be a valid index into that list.
                if (itemClickListener != null && data != null) {
                    itemClickListener.onItemClick(data.get(position));
                }
            }
        });
    }

    @Override
    protected void a(BaseViewHolder helper, String item) {
        helper.a(textViewId, item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Null is allowed and turns reporting off.
        this.itemClickListener = itemClickListener;
    }
}
