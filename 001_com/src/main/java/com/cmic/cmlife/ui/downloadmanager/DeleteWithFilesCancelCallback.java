/*
 * Dismisses the checkbox delete dialog on cancel without calling the view model, and leaves the
 * checkbox value already stored on the adapter unchanged.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.app.Dialog;

import com.cmic.cmlife.common.util.DialogUtil;

class DeleteWithFilesCancelCallback implements DialogUtil.DialogButtonListener {
    final DeleteWithFilesClickListener listener;

    DeleteWithFilesCancelCallback(DeleteWithFilesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick2(Dialog dialog) {
        DialogUtil.dismissDialog(listener.adapter.getAdapterContext(), dialog);
    }
}
