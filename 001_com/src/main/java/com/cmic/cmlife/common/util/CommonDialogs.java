/*
 * Builds and shows centered modal dialogs: a message dialog with up to three text lines, an
 * optional checkbox and two buttons, a list dialog backed by a RecyclerView adapter, and a
 * non-cancelable loading spinner. The two-button and single-button helpers all pass through
 * showCheckDialog, giving null or false for the parts they leave out, and showSingleButtonDialog
 * then hides the left button on the result. Every builder ends in showDialogIfSafe, which shows
 * the dialog only while the owning Activity is alive. A button click that has no listener falls
 * back to dismissDialogIfSafe, which makes the same check.
 */
package com.cmic.cmlife.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.ChrysanthemumView;
import com.cmic.common.activity.ActivityStateHelper;
import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

/**
 * Common, general custom dialogs
 */
public class CommonDialogs {

    /**
     * Receives the dialog whose button was tapped, so the callback decides whether and when to
     * dismiss it; supplying one replaces the default dismiss.
     */
    public interface OnDialogClickListener {
        void onClick(final Dialog dialog);
    }

    /**
     * Called after the user taps the checkbox; a CheckBox toggles before its click listener runs,
     * so the box passed in already holds the new checked state.
     */
    public interface OnCheckListener {
        void onClick(final CheckBox checkBox);
    }

    /**
     * Dialog without displaying checkbox
     *
     * @param leftListener  dismiss() by default
     * @param rightListener dismiss() by default
     */
    public static Dialog showTwoButtonDialog(Context context, String title, CharSequence msg, CharSequence msgSub, OnDialogClickListener leftListener, OnDialogClickListener rightListener) {
        // Null labels keep the layout's button texts, and a null checkbox label hides the checkbox
        // row.
        return showCheckDialog(context, title, msg, msgSub, null, null, leftListener, rightListener,
                null, false, null, null);
    }

    /**
     * Same as showTwoButtonDialogWithLabels, but also registers a dismiss listener, which runs
     * whichever way the dialog is closed.
     */
    public static Dialog showTwoButtonDialogWithListener(Context context, String title, CharSequence msg, CharSequence msgSub, String lableLeft, String lableRight, OnDialogClickListener leftListener, OnDialogClickListener rightListener, DialogInterface.OnDismissListener listener) {
        return showCheckDialog(context, title, msg, msgSub, lableLeft, lableRight, leftListener,
                rightListener, null, false, null, listener);
    }

    /**
     * Dialog without displaying checkbox, and with configurable button labels
     *
     * @param lableLeft     layout's label is kept if empty
     * @param lableRight    layout's label is kept if empty
     * @param leftListener  dismiss() by default
     * @param rightListener dismiss() by default
     */
    public static Dialog showTwoButtonDialogWithLabels(Context context, String title, CharSequence msg, CharSequence msgSub, String lableLeft, String lableRight, OnDialogClickListener leftListener, OnDialogClickListener rightListener) {
        // Identical to showTwoButtonDialogWithListener except that no dismiss listener is
        // attached.
        return showCheckDialog(context, title, msg, msgSub, lableLeft, lableRight,
                leftListener, rightListener, null, false, null, null);
    }

    /**
     * Returns null without building anything when the context is not an Activity, so callers must
     * null-check; otherwise it returns the dialog even when showDialogIfSafe declined to show it,
     * so a returned dialog is not necessarily visible.
     */
    public static Dialog showCheckDialog(final Context context, String title, CharSequence msg, CharSequence msgSub, String lableLeft,
                                         String lableRight, final OnDialogClickListener leftListener,
                                         final OnDialogClickListener rightListener, String lableCheckbox,
                                         boolean checked, final OnCheckListener checkListener,
                                         DialogInterface.OnDismissListener listener) {
        if (!(context instanceof Activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.UserinfoSelectCityDialog);
        dialog.setContentView(R.layout.dialog_common_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 83.3% of the screen width, truncated to int; for example a 1080 px wide
            // screen gives (int)(1080 * 0.833) = 899 px.
            lp.width = (int) ((double) ViewUtils.getScreenWidth() * 0.833d);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }

        // Each do/while(false) block uses break as an early exit, so a view missing from the
        // layout skips only its own section instead of failing the whole dialog.
        do {
            final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break;
            }

            // Null or empty text sets the view to GONE so it takes no space, instead of leaving a
            // blank line in the dialog.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } while (false);

        do {
            final TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
            if (tvMsg == null) {
                break;
            }

            if (!TextUtils.isEmpty(msg)) {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(msg);
            } else {
                tvMsg.setVisibility(View.GONE);
            }
        } while (false);

        do {
            final TextView tvMsgSub = (TextView) dialog.findViewById(R.id.tv_sub_msg);
            if (tvMsgSub == null) {
                break;
            }

            if (!TextUtils.isEmpty(msgSub)) {
                tvMsgSub.setVisibility(View.VISIBLE);
                tvMsgSub.setText(msgSub);
            } else {
                tvMsgSub.setVisibility(View.GONE);
            }
        } while (false);

        do {
            final LinearLayout llCheck = (LinearLayout) dialog.findViewById(R.id.ll_check);
            final CheckBox cbCheck = (CheckBox) dialog.findViewById(R.id.cb_check);
            final TextView tvCheck = (TextView) dialog.findViewById(R.id.tv_check);
            if (llCheck == null || cbCheck == null || tvCheck == null) {
                break;
            }

            // The checkbox row appears only when a label is given; the checked argument and
            // checkListener are ignored otherwise.
            if (!TextUtils.isEmpty(lableCheckbox)) {
                llCheck.setVisibility(View.VISIBLE);
                tvCheck.setText(lableCheckbox);
                cbCheck.setChecked(checked);
                cbCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The click handler is installed even when checkListener is null, in which
                        // case a tap only toggles the box.
                        if (checkListener != null) {
                            checkListener.onClick(cbCheck);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                llCheck.setVisibility(View.GONE);
            }
        } while (false);

        do {
            Button btn = (Button) dialog.findViewById(R.id.btn_negative);
            if (btn == null) {
                break;
            }

            // An empty or null label leaves whatever text the layout defines for this button.
            if (!TextUtils.isEmpty(lableLeft)) {
                btn.setText(lableLeft);
            }

            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A supplied listener takes over completely: the dialog stays open unless the
                    // listener itself dismisses it.
                    if (leftListener != null) {
                        leftListener.onClick(dialog);
                    } else {
                        dismissDialogIfSafe(context, dialog);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } while (false);

        do {
            Button btn = (Button) dialog.findViewById(R.id.btn_positive);
            if (btn == null) {
                break;
            }

            if (!TextUtils.isEmpty(lableRight)) {
                btn.setText(lableRight);
            }

            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (rightListener != null) {
                        rightListener.onClick(dialog);
                    } else {
                        dismissDialogIfSafe(context, dialog);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } while (false);

        // Set before the dialog is shown, so a dismissal from any source, including a back press
        // that cancels the dialog, reaches the listener.
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }

        showDialogIfSafe(context, dialog);
        return dialog;
    }

    /**
     * Uses the same Activity check, window sizing and title handling as showCheckDialog, but the
     * body is a list; with a null adapter the list stays empty.
     */
    public static Dialog showListDialog(Context context, String title, RecyclerView.Adapter adapter) {
        if (!(context instanceof Activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.UserinfoSelectCityDialog);
        dialog.setContentView(R.layout.dialog_list_common);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) ((double) ViewUtils.getScreenWidth() * 0.833d);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }

        do {
            final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break;
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } while (false);

        do {
            final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_list);
            if (recyclerView == null) {
                break;
            }
            new LinearLayoutManager(context).setOrientation(LinearLayoutManager.VERTICAL);
            // A LinearLayoutManager built with only a context is vertical, which gives the list
            // its top-to-bottom layout.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        } while (false);

        showDialogIfSafe(context, dialog);
        return dialog;
    }

    public static Dialog showSingleButtonDialog(final Context context, String title, CharSequence msg, CharSequence msgSub, String btnText, final OnDialogClickListener listener) {
        // The single action is wired to the right, positive button, which falls back to a plain
        // dismiss when listener is null.
        Dialog dialog = showCheckDialog(context, title, msg, msgSub, null, btnText, null, listener,
                null, false, null, null);

        // Only a non-null dialog is touched, so the null from a non-Activity context passes
        // straight through; the left button is hidden after showDialogIfSafe has already run.
        if (dialog != null) {
            final View btnNegative = dialog.findViewById(R.id.btn_negative);
            btnNegative.setVisibility(View.GONE);
        }
        return dialog;
    }

    public static Dialog showLoadingDialog(Context context, String text) {
        return showLoadingDialogOrientated(context, text, false);
    }

    /**
     * Unlike the other builders this accepts any non-null Context, but showDialogIfSafe still
     * displays the dialog only for a live Activity.
     */
    public static Dialog showLoadingDialogOrientated(Context context, String text, boolean vertical) {
        if (context == null) {
            return null;
        }

        // The anonymous subclass ties the spinner animation to the dialog's visibility: it starts
        // the animation before show and stops it before dismiss, so it runs only while the dialog
        // is up.
        final Dialog dialog = new Dialog(context, R.style.ProgressDialog) {

            @Override
            public void dismiss() {
                ChrysanthemumView progress = (ChrysanthemumView) findViewById(R.id.iv_progress);
                if (null != progress) {
                    progress.stopAnimation();
                }
                super.dismiss();
            }

            @Override
            public void show() {
                ChrysanthemumView progress = (ChrysanthemumView) findViewById(R.id.iv_progress);
                if (null != progress) {
                    progress.startAnimation();
                }
                super.show();
            }
        };

        int layoutId = R.layout.layout_loading_dialog;

        // tv_content is looked up below without a null check, so whichever layout is chosen must
        // contain it whenever text is non-empty.
        if (vertical) {
            layoutId = R.layout.layout_loading_dialog_vertical;
        }

        dialog.setContentView(layoutId);
        // Neither a back press nor a touch outside closes this dialog, so the caller must dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Null or empty text keeps the layout's default content.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) dialog.findViewById(R.id.tv_content);
            textView.setText(text);
        }

        showDialogIfSafe(context, dialog);
        return dialog;
    }

    /**
     * Does nothing for null arguments, a non-Activity context, or an Activity that
     * ActivityStateHelper reports as finished; showing a dialog on a finished Activity makes the
     * platform throw a bad window token error.
     */
    public static void showDialogIfSafe(Context context, Dialog dialog) {
        if (context == null || dialog == null) {
            return;
        }

        if (context instanceof Activity
                && !ActivityStateHelper.getInstance().isFinishedOrNull(context)) {
            dialog.show();
        }
    }

    public static void dismissDialogIfSafe(Context context, Dialog dialog) {
        if (context == null || dialog == null) {
            return;
        }

        // Also requires isShowing, so a second call or a call on a dialog that was never shown
        // does nothing.
        if (context instanceof Activity
                && !ActivityStateHelper.getInstance().isFinishedOrNull(context)
                && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
