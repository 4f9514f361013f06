/*
 * Receives a keyboard shown/hidden flag on toggle and a separate dismissal call.
 */
package com.cmic.cmlife.common.tab;

public interface ToggleListener {
    void onToggle(boolean isShowKeyboard);
    void onDismiss();
}
