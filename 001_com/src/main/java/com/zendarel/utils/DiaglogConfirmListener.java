package com.zendarel.utils;

/**
 * The answer to one of the ad SDK's confirm dialogs.
 */
public interface DiaglogConfirmListener {

    void onConfirm();

    void onCancel();
}
