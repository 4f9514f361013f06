/*
 * Wraps a CloudSdkBaseDialog that shows a privacy notice with two tappable links inside its
 * message, plus agree and disagree buttons. The constructor builds the whole dialog and show()
 * displays it. Link taps and the agree button report to the OnDialogClickListener; disagree only
 * closes. After either button closes the dialog, its reference is cleared, so later show() calls
 * on that instance do nothing.
 */
package com.chinamobile.mcloud.community.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;

public class CloudSdkPrivacyAgreementDialog {

    /**
     * Set to null once a button dismisses the dialog; show() checks it, so the instance cannot be
     * shown again afterwards.
     */
    private CloudSdkBaseDialog mDialog = null;
    /**
     * May be null; every callback checks it before use.
     */
    private OnDialogClickListener mListener;

    public CloudSdkPrivacyAgreementDialog(Context context, OnDialogClickListener listener) {

        mListener = listener;

        View dialogView = View.inflate(context, R.layout.dialog_login_privacy_agreement, null);

        ((TextView) dialogView.findViewById(R.id.dialog_tv_title)).setText("温馨提示");
        TextView tvDialogMessage = ((TextView) dialogView.findViewById(R.id.dialog_tv_message));
        ((TextView) dialogView.findViewById(R.id.dialog_tv_right)).setText("同意");
        ((TextView) dialogView.findViewById(R.id.dialog_tv_left)).setText("不同意");

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The two clickable spans below use fixed character offsets into this string, 90 to 96 and
        // 97 to 103, so any edit to the text must move those offsets with it.
        spannable.append("欢迎使用中国移动云盘！\n"
                + "       中国移动云盘非常重视您的隐私和个人信息方面的保护。为了更好的提供服务，可能会涉及到第三方获取相应用户信息，在您使用中国移动云盘之前，请认真阅读《用户协议》及《隐私政策》，"
                + "您同意并接受全部条款后方可开始使用中国移动云盘。");
        // 《用户协议》
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onUserProtocolClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.main_color_blue));
                ds.setUnderlineText(false);
            }
        }, 90, 96, 0);

        // 《隐私政策》
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onPrivateProtocolClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.main_color_blue));
                ds.setUnderlineText(false);
            }
        }, 97, 103, 0);

        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // stops a colored box from flashing over a tapped link.
        tvDialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvDialogMessage.setText(spannable, TextView.BufferType.SPANNABLE);
        tvDialogMessage.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));

        // Agree dismisses first and then calls onConfirmClick, and only while the dialog is still
        // added, so a repeated tap after dismissal does nothing.
        dialogView.findViewById(R.id.dialog_tv_right).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isAdded()) {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
                mDialog = null;
            }
        });

        // Disagree dismisses without notifying the listener.
        dialogView.findViewById(R.id.dialog_tv_left).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isAdded()) {
                mDialog.dismiss();
                mDialog = null;
            }
        });

        // Back press and outside touches are disabled, so only the two buttons can close the
        // dialog.
        mDialog = new CloudSdkBaseDialog.Builder(context)
                .setWidthScale(0.8f)
                .canBack(false)
                .setTouchOutside(false)
                .setCustomView(dialogView)
                .create();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public interface OnDialogClickListener {
        void onConfirmClick();

        void onUserProtocolClick();

        void onPrivateProtocolClick();
    }
}
