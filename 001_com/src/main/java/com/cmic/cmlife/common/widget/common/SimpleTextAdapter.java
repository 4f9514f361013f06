/*
 * Binds a list of strings into the TextView with id textViewId in each item layout. A click on an
 * item hands that TextView's current text to the ItemClickListener, if one is set.
 */
package com.cmic.cmlife.common.widget.common;

import android.view.View;
import android.widget.TextView;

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
        // The click handler reads itemClickListener only when a click arrives, so
        // setItemClickListener may be called after construction or changed later.
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the text currently bound to the clicked item view.
                if (itemClickListener != null) {
                    // textViewId must exist in the item layout; otherwise findViewById returns
                    // null and the next line throws.
                    TextView textView = (TextView) view.findViewById(textViewId);
                    itemClickListener.onItemClick(textView.getText().toString());
                }
            }
        });
    }

    @Override
    protected void a(BaseViewHolder helper, String item) {
        helper.a(textViewId, item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
