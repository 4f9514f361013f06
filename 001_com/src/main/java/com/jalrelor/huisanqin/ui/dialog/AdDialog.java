package com.jalrelor.huisanqin.ui.dialog;

import com.jalrelor.huisanqin.bean.HitchBean;
import com.jalrelor.huisanqin.databinding.DialogAdBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.res.LayoutIds;

/**
 * The picture of an activity (Constants.BUNDLE_DATA); a tap opens its link.
 */
public class AdDialog extends BaseBindingDialog<DialogAdBinding> {

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_ad;
    }

    @Override
    protected void init() {
        HitchBean ad = getArguments() == null ? null : getArguments().getParcelable(Constants.BUNDLE_DATA);
        if (ad != null) {
            binding.setImageUrl(ad.getPicUrl());
            binding.image.setOnClickListener(v -> {
                dismiss();
                openPage(ad.getJumpUrl());
            });
        }
        binding.closeButton.setOnClickListener(v -> dismiss());
    }
}
