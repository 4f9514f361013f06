package com.cmic.cmlife.common.callback;

/**
 * Reports one of two outcomes to the caller: the content came (confirm) or its load failed.
 */
public interface ActionCallback {
    void onConfirm();
    void onLoadFailed();
}
