/*
 * Dialog base that holds a DialogCallback for subclasses to call on confirm or cancel.
 */
package com.cmic.cmlife.common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class CallbackDialog extends BaseDialog {

    protected DialogCallback callback;

    public CallbackDialog(@NonNull Context context, int themeResId, DialogCallback callback) {
        super(context, themeResId);
        // Assigned only after BaseDialog's constructor has run initViews and initData, so callback
        // is null inside both.
        this.callback = callback;
    }
}
