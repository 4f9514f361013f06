/*
 * Dismisses the plain delete dialog when its cancel button is pressed, using the owning adapter's
 * context, and makes no call to the view model.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.app.Dialog;

import com.cmic.cmlife.common.util.DialogUtil;

class DeleteCancelCallback  implements DialogUtil.DialogButtonListener {
    final DeleteTaskClickListener listener;

    DeleteCancelCallback(DeleteTaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick2(Dialog dialog) {
        DialogUtil.dismissDialog(listener.adapter.getAdapterContext(), dialog);
    }
}
