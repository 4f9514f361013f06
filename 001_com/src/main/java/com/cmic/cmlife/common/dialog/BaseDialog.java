/*
 * Base dialog that inflates its subclass's layout and sets up views and data in the constructor.
 * show and dismiss do nothing when ActivityStack reports the context finished or null.
 */
package com.cmic.cmlife.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.cmic.common.app.ActivityStack;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // getLayoutId, initViews and initData run here, before any subclass field initializer or
        // constructor body. Subclass fields, such as CallbackDialog's callback, are therefore
        // still unset inside these three methods.
        View inflate = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(inflate);
        initViews(inflate);
        initData();
    }

    @Override
    public void show() {
        // Skips showing the dialog when the owning context is already finished.
        if (!ActivityStack.getInstance().isFinishedOrNull(getContext())) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (!ActivityStack.getInstance().isFinishedOrNull(getContext())) {
            super.dismiss();
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews(@NonNull View view);

    public abstract void initData();

}
