/*
 * Opens a delete dialog with cancel and confirm buttons plus a delete-files checkbox for one
 * download task. Three callbacks share this listener: the checkbox one stores its state on the
 * adapter, and the confirm one reads it when pressed.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.view.View;

import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.filedownloader.been.Item;

class DeleteWithFilesClickListener extends OnSingleClickListener {
    final String name;

    final String url;

    final Item item;

    final DownloadManagerAdapter adapter;

    DeleteWithFilesClickListener(DownloadManagerAdapter adapter, String title, String fileUrl, Item appItem) {
        this.adapter = adapter;
        this.name = title;
        this.url = fileUrl;
        this.item = appItem;
    }

    @Override
    public void onSingleClick(View view) {
        // The true after the checkbox label goes only to the dialog builder; the adapter flag
        // changes only when the box is toggled.
        DialogUtil.createCommonDialog(adapter.getAdapterContext(), "删除", "请确定是否要删除" + name + "的下载任务。", null, "取消",
                "确定", new DeleteWithFilesCancelCallback(this),
                new DeleteWithFilesConfirmCallback(this), "同时删除文件", true,
                new DeleteFilesCheckBoxCallback(this), null);
    }
}
