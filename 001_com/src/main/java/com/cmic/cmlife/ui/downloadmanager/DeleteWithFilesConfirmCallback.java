/*
 * On confirm, passes the task's url and item to the view model with the checkbox choice stored on
 * the adapter, then dismisses the dialog.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.app.Dialog;

import com.cmic.cmlife.common.util.DialogUtil;

class DeleteWithFilesConfirmCallback  implements DialogUtil.DialogButtonListener {
    final DeleteWithFilesClickListener listener;

    DeleteWithFilesConfirmCallback(DeleteWithFilesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick2(Dialog dialog) {
        // The flag is read at click time, so the last toggle before confirm decides it.
        listener.adapter.viewModel.startDownload(listener.url, listener.item, listener.adapter.deleteFilesChecked);
        DialogUtil.dismissDialog(listener.adapter.getAdapterContext(), dialog);
    }
}
