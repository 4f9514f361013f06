/*
 * Dialog base that holds a PrivacyCallback for subclasses; it is assigned only after BaseDialog2
 * has already run initViews and initData.
 */
package ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 *
 * 带回调的Dialog
 **/

public abstract class CallbackDialog extends BaseDialog2 {

    protected PrivacyCallback listener;

    public CallbackDialog(@NonNull Context context, int themeResId, PrivacyCallback listener) {
        super(context, themeResId);
        this.listener = listener;

    }


}
