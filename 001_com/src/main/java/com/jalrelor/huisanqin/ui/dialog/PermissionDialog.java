package com.jalrelor.huisanqin.ui.dialog;

import android.os.Bundle;

import com.jalrelor.huisanqin.databinding.DialogPmnBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.res.LayoutIds;
import listener.PermissionDialogListener;

/**
 * Tells why a permission is needed before it is asked for: the first time its button asks the
 * system (PER_STATUS), after a refusal it opens the app's settings.
 */
public class PermissionDialog extends BaseBindingDialog<DialogPmnBinding> {
    private PermissionDialogListener listener;

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_pmn;
    }

    @Override
    protected void init() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        binding.setTitle(args.getString(Constants.PER_TITLE));
        binding.setContent(args.getString(Constants.PER_REQUEST));
        boolean firstTime = args.getBoolean(Constants.PER_STATUS, true);
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener == null) {
                return;
            }
            if (firstTime) {
                listener.request();
            } else {
                listener.openSettings();
            }
        });
    }
}
