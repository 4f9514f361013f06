/*
 * Opens a two-button message dialog asking whether to delete a named download task and its files,
 * with cancel only dismissing and confirm calling the view model. Both callbacks hold this
 * listener and read its adapter, url and item.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.view.View;

import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.filedownloader.been.Item;

class DeleteTaskClickListener extends OnSingleClickListener {
    final String name;
     final String url;
     final Item item;
    final DownloadManagerAdapter adapter;

    DeleteTaskClickListener(DownloadManagerAdapter adapter, String name, String fileUrl, Item appItem) {
        this.adapter = adapter;
        this.name = name;
        this.url = fileUrl;
        this.item = appItem;
    }

    @Override
    public void onSingleClick(View view) {
        // The name is joined into the message text, and each click builds fresh callback objects
        // bound to this listener.
        DialogUtil.createMessageDialog(adapter.getAdapterContext(), "删除", "请确认是否要删除" + name + "的下载任务及下载文件。", null, new DeleteCancelCallback(this),
                new DeleteConfirmCallback(this));
    }
}
