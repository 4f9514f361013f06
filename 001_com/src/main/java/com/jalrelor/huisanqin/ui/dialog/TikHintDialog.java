package com.jalrelor.huisanqin.ui.dialog;

import com.jalrelor.huisanqin.databinding.DialogTikFlowHintBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.res.LayoutIds;

/**
 * A note about the short videos (Constants.BUNDLE_DATA).
 */
public class TikHintDialog extends BaseBindingDialog<DialogTikFlowHintBinding> {

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_tik_flow_hint;
    }

    @Override
    protected void init() {
        binding.setText(getArguments() == null ? null : getArguments().getString(Constants.BUNDLE_DATA));
        binding.confirmButton.setOnClickListener(v -> dismiss());
    }
}
