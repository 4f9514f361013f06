/*
 * Records each toggle of the dialog's delete-files checkbox on a shared adapter field that the
 * confirm callback reads later.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.widget.CheckBox;

import com.cmic.cmlife.common.util.DialogUtil;

class DeleteFilesCheckBoxCallback implements DialogUtil.CheckBoxListener {
    final DeleteWithFilesClickListener listener;

    DeleteFilesCheckBoxCallback(DeleteWithFilesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckChanged(CheckBox checkBox) {
        // Only this callback writes the field here, so an untouched box leaves the adapter's
        // earlier value in place.
        listener.adapter.deleteFilesChecked = checkBox.isChecked();
    }
}
