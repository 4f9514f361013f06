/*
 * Handles the confirm button of the plain delete dialog by handing the listener's url and item to
 * the view model, then dismissing the dialog.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.app.Dialog;

import com.cmic.cmlife.common.util.DialogUtil;

class DeleteConfirmCallback implements DialogUtil.DialogButtonListener {
    final DeleteTaskClickListener listener;

    DeleteConfirmCallback(DeleteTaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick2(Dialog dialog) {
        // Passes a fixed true as the last argument, where the checkbox dialog passes the adapter's
        // stored choice, so this path never reads that shared flag.
        listener.adapter.viewModel.startDownload(listener.url, listener.item, true);
        DialogUtil.dismissDialog(listener.adapter.getAdapterContext(), dialog);
    }
}
