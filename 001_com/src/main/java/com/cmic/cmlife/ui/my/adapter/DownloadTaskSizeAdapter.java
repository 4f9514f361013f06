/*
 * Binds a list of Integers to item_download_task_size rows, handing each value's toString() form
 * to the holder and registering tv_content as a clickable child, so taps reach the base adapter's
 * child-click listener.
 */
package com.cmic.cmlife.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylalix.wicity.china.R;

import java.util.List;

public class DownloadTaskSizeAdapter  extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public DownloadTaskSizeAdapter(List<Integer> data) {
        super(R.layout.item_download_task_size, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.a(R.id.tv_content,item.toString())
                .addOnClickListener(R.id.tv_content);
    }
}
