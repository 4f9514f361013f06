/*
 * Shows a prompt that offers to open the settings screen or to close. The turn-on button routes to
 * the settings activity through ARouter and then dismisses the dialog. The close button only
 * dismisses. The DialogCallback is handed to CallbackDialog, but neither button in this class
 * calls it.
 */
package com.cmic.cmlife.ui.entry.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.dialog.CallbackDialog;
import com.cmic.cmlife.common.dialog.DialogCallback;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cylalix.wicity.china.R;

/**
 * 通知权限引导弹窗
 */
public class NotificationDialog extends CallbackDialog {
    public NotificationDialog(@NonNull Activity context, DialogCallback callback) {
        super(context, R.style.UserinfoSelectCityDialog, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notification_dialog_view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(@NonNull View view) {
        // Returning here leaves both buttons without click listeners, so the dialog can then be
        // closed only by means outside this class.
        if (view == null || getContext() == null) return;
        final Button turnonButton = view.findViewById(R.id.turnon_button);
        final ImageView closeButton = view.findViewById(R.id.close_button);

        turnonButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Context context = v.getContext();
                // Navigation and dismissal both need the clicked view's context to be an Activity.
                // Any other context makes the click do nothing, and the dialog stays open.
                if (context instanceof Activity) {
                    ARouter.getInstance().build("/me/SettingActivity").navigation();
                    NotificationDialog.this.dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                NotificationDialog.this.dismiss();
            }
        });
    }
}
