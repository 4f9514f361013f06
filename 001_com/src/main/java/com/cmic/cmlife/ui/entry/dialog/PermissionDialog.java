/*
 * Shows a bottom-anchored, full-width explanation of the phone permissions. The user cannot
 * dismiss it except through its two buttons. Each button dismisses the dialog first and then
 * reports the choice through the DialogCallback: onConfirm for next, onCancel for not agree.
 * setMessage can replace the HTML text that initViews loads.
 */
package com.cmic.cmlife.ui.entry.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmic.cmlife.common.dialog.CallbackDialog;
import com.cmic.cmlife.common.dialog.DialogCallback;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.common.tool.data.android.StringUtil;
import com.cylalix.wicity.china.R;

/**
 * 访问手机权限说明弹窗
 */
public class PermissionDialog extends CallbackDialog {

    /**
     * Assigned only in initViews, so setMessage has no effect before the views are built.
     */
    private TextView messageView;

    public PermissionDialog(@NonNull Activity context, DialogCallback callback) {
        super(context, R.style.UserinfoSelectCityDialog, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_dialog_view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        if (view == null || getContext() == null) return;
        final TextView btnNext = view.findViewById(R.id.btn_next);
        final TextView tvNext = view.findViewById(R.id.btn_not_agree);
        messageView = view.findViewById(R.id.textView);
        // The default message is the permission_details string resource, parsed as HTML so that
        // its markup renders as styled text.
        messageView.setText(StringUtil.fromHtml(getContext().getString(R.string.permission_details)));
        //下一步
        btnNext.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The dialog always dismisses, even when no callback was given; the callback runs
                // afterwards.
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
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // The width is set to the full display width in pixels, so a display 1080 pixels wide
        // gives the root view a width of 1080. This step needs the view to already carry layout
        // params.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        layoutParams.width = displayMetrics.widthPixels;
        view.setLayoutParams(layoutParams);
        // Blocking the back key and outside touches means the user must choose one of the two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Gravity and animation are applied only when the dialog has a window, which pins the
        // dialog to the bottom edge.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }

    /**
     * A null message is ignored, so the existing text stays in place.
     */
    public void setMessage(CharSequence message) {
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
    }
}
