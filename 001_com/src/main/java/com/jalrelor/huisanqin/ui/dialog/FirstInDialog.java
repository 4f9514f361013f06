package com.jalrelor.huisanqin.ui.dialog;

import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.databinding.DialogFirstBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.res.LayoutIds;
import app.util3.PrefsJson;

/**
 * The terms shown on the module's first start: agreeing (with the box ticked) is kept under
 * Constants.FIRST_INSTALL and starts the module again from its splash; declining closes it.
 */
public class FirstInDialog extends BaseBindingDialog<DialogFirstBinding> {

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_first;
    }

    @Override
    protected void init() {
        setCancelable(false);
        binding.setDialog(this);
    }

    public void onContainerClick() {
        binding.check.setChecked(!binding.check.isChecked());
    }

    public void onRightClick() {
        if (!binding.check.isChecked()) {
            binding.perTxt.setError(binding.perTxt.getText());
            return;
        }
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.FIRST_INSTALL, Constants.DEFAULT_OK);
        dismiss();
        requireActivity().recreate();
    }

    public void onLeftClick() {
        dismiss();
        requireActivity().finish();
    }
}
