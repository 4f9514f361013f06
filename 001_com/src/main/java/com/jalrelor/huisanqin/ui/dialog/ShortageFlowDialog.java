package com.jalrelor.huisanqin.ui.dialog;

import com.jalrelor.huisanqin.databinding.DialogShortageFlowBinding;

import app.res.LayoutIds;

/**
 * Warns that the user's mobile data is running out ("content1", "content2"); its button hands on
 * to the listener (the offer to buy more).
 */
public class ShortageFlowDialog extends BaseBindingDialog<DialogShortageFlowBinding> {
    private OnJumpListener onJumpListener;

    public interface OnJumpListener {
        void onJump();
    }

    public void setOnJumpListener(OnJumpListener listener) {
        this.onJumpListener = listener;
    }

    @Override
    protected int layoutId() {
        return LayoutIds.dialog_shortage_flow;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            binding.firstText.setText(getArguments().getString("content1"));
            binding.secondText.setText(getArguments().getString("content2"));
        }
        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.jumpButton.setOnClickListener(v -> {
            dismiss();
            if (onJumpListener != null) {
                onJumpListener.onJump();
            }
        });
    }
}
