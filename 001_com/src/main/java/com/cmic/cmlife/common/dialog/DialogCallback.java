/*
 * Two-method listener for a dialog's confirm and cancel actions.
 */
package com.cmic.cmlife.common.dialog;

public interface DialogCallback {

    void onConfirm();

    void onCancel();
}
