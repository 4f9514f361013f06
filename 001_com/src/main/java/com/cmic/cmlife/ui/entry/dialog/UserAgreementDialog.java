/*
 * Presents the user agreement as a full-width dialog anchored to the bottom, which cannot be
 * cancelled by the back key or by touching outside it. Three links open protocol pages in the web
 * activity through ARouter, passing the URL and title as extras. Opening the privacy page also
 * records a flag. The next and not-agree buttons dismiss the dialog, then call onConfirm or
 * onCancel on the callback if one was given, so the decision goes back to whoever created the
 * dialog.
 */
package com.cmic.cmlife.ui.entry.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.dialog.CallbackDialog;
import com.cmic.cmlife.common.dialog.DialogCallback;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.common.tool.data.android.StringUtil;
import com.cylalix.wicity.china.R;

public class UserAgreementDialog extends CallbackDialog {
    public UserAgreementDialog(@NonNull Activity context, DialogCallback callback) {
        super(context, R.style.UserinfoSelectCityDialog, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        if (view == null || getContext() == null) return;
        final TextView btnNext = view.findViewById(R.id.btn_next);
        final TextView tvNext = view.findViewById(R.id.btn_not_agree);
        // tv_fuwu, tv_shouquan and tv_private are the three protocol links. Each one opens a
        // different page in the same web activity.
        final TextView tvFuwu = view.findViewById(R.id.tv_fuwu);
        final TextView tvShouquan = view.findViewById(R.id.tv_shouquan);
        final TextView tvPrivate = view.findViewById(R.id.tv_private);
        final TextView textView = view.findViewById(R.id.textView);
        // The body text comes from the terms_details resource, parsed as HTML.
        textView.setText(StringUtil.fromHtml(getContext().getString(R.string.terms_details)));
        //服务协议
        tvFuwu.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The route extras are the page URL under "mWebUrl" and a localized title under
                // "mWebTitle". The web activity reads them by these keys.
                ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://img.portal.example/static/protocol/agreement/agreement-app.html?clientType=2").withString("mWebTitle", getContext().getString(R.string.svc_protocol_entrance)).navigation();
            }
        });
        //隐私政策
        tvPrivate.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The flag is written as true before navigation. Only the privacy link sets it, so
                // opening the other two pages leaves it unchanged.
                SpUtils.putBoolean("IsReadPrivacyPolicy", true);
                ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://img.portal.example/static/protocol/privacy/androidPrivacy.html?clientType=2").withString("mWebTitle", getContext().getString(R.string.svc_private_entrance)).navigation();
            }
        });
        //授权协议
        tvShouquan.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://img.portal.example/static/protocol/activePage-user-app.html?clientType=2").withString("mWebTitle", getContext().getString(R.string.svc_agree_entrance)).navigation();
            }
        });
        //下一步
        btnNext.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The dialog dismisses first, then onConfirm runs. With a null callback, only the
                // dismissal happens.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        //不同意
        tvNext.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // This follows the same order as next: dismiss, then onCancel, skipped when the
                // callback is null.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // The root view is stretched to the display width in pixels. It must already have layout
        // params for this assignment to work.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        layoutParams.width = displayMetrics.widthPixels;
        view.setLayoutParams(layoutParams);
        // With cancelling disabled, the back key and outside taps do nothing, so only next or not
        // agree end the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The window is checked for null before the bottom gravity and the slide animation style
        // are applied.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }
}
