package com.jalrelor.huisanqin.ui.dialog;

import com.jalrelor.huisanqin.databinding.DialogNoticeBinding;

import app.res.LayoutIds;

/**
 * Tells that the module's service can't be reached now (its page was not found).
 */
public class NoticeDialog extends BaseBindingDialog<DialogNoticeBinding> {

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_notice;
    }

    @Override
    protected void init() {
        binding.confirmButton.setOnClickListener(v -> dismiss());
    }
}
