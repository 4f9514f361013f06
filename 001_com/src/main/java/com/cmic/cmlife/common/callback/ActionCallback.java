package com.cmic.cmlife.common.callback;

/**
 * Reports one of two outcomes to the caller: confirm or cancel.
 */
public interface ActionCallback {
    void onConfirm();
    void onCancel2();
}
