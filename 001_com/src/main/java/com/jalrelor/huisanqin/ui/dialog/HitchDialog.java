package com.jalrelor.huisanqin.ui.dialog;

import com.jalrelor.huisanqin.bean.HitchBean;
import com.jalrelor.huisanqin.databinding.DialogHitchBinding;
import com.jalrelor.huisanqin.util.Constants;

import app.res.LayoutIds;

/**
 * A notice of the module's server (its title and text, Constants.BUNDLE_DATA); its button opens the
 * notice's link, if it has one, and closes it.
 */
public class HitchDialog extends BaseBindingDialog<DialogHitchBinding> {

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_hitch;
    }

    @Override
    protected void init() {
        binding.setDialog(this);
        if (getArguments() != null) {
            binding.setHitchItem(getArguments().getParcelable(Constants.BUNDLE_DATA));
        }
    }

    public void onActionClick() {
        HitchBean hitch = getArguments() == null ? null : getArguments().getParcelable(Constants.BUNDLE_DATA);
        dismiss();
        if (hitch != null) {
            openPage(hitch.getJumpUrl());
        }
    }
}
