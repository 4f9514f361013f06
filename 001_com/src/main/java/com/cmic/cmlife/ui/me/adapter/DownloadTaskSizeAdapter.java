/*
 * Binds Integer items to rows of the item_download_task_size layout, handing the holder each
 * value's decimal string together with the tv_content id; the download settings screen fills it
 * with 1 to 3.
 */
package com.cmic.cmlife.ui.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylalix.wicity.china.R;

import java.util.List;

public class DownloadTaskSizeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public DownloadTaskSizeAdapter(List<Integer> data) {
        super(R.layout.item_download_task_size, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.a(R.id.tv_content,item.toString())
                .a(R.id.tv_content);
    }
}
