/*
 * Builds and immediately shows the app's dialogs: a loading spinner, message dialogs with up to
 * two buttons and an optional check row, a list dialog, an agreement dialog with tappable links,
 * and a city-change dialog. Each builder inflates a layout into a Dialog, sizes and centers the
 * window, and applies grayscale when the "isGray" preference is set. It then fills or hides each
 * text view depending on whether its text is empty, wires button clicks, and ends by calling
 * showDialog. showDialog and dismissDialog act only for an Activity context that
 * ActivityStateHelper does not report as finished, so a builder can return a dialog that was never
 * shown. The one-button, two-button and message variants all delegate to createCommonDialog.
 */
package com.cmic.cmlife.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.widget.ChrysanthemumView;
import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;
import com.cmic.common.activity.ActivityStateHelper;

public class DialogUtil {

    /**
     * Receives the dialog whose button was tapped. Once a listener is supplied, the builders no
     * longer dismiss on that button, so the listener must close the dialog itself if it should go
     * away.
     */
    public interface DialogButtonListener {
        void onClick2(Dialog dialog);
    }

    /**
     * Called after a tap on the check row with the CheckBox, which has already toggled by the time
     * the click listener runs.
     */
    public interface CheckBoxListener {
        void onCheckChanged(CheckBox cb);
    }

    /**
     * Uses the horizontal loading layout.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return createLoadingDialogStyled(context, msg, false);
    }

    /**
     * Returns null only for a null context. Any other context gets a dialog, but it is shown only
     * when the context is a live Activity, and it cannot be cancelled by the user.
     */
    public static Dialog createLoadingDialogStyled(Context context, String msg, boolean isVertical) {
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.ProgressDialog) {

            // Looks the spinner up on each call and starts it before the window appears; dismiss
            // stops it before the window goes, so a closed dialog does not keep animating.
            @Override
            public void show() {
                ChrysanthemumView view = findViewById(R.id.iv_progress);
                if (view != null) {
                    view.startAnimation();
                }
                super.show();
            }

            @Override
            public void dismiss() {
                ChrysanthemumView view = findViewById(R.id.iv_progress);
                if (view != null) {
                    view.stopAnimation();
                }
                super.dismiss();
            }
        };

        if (dialog.getWindow() != null) {
            // A missing "isGray" flag counts as false, leaving colors unchanged.
            boolean isGray = PreferenceUtil.getBoolean("isGray", Boolean.FALSE);
            if (isGray) {
                ViewUtils.setGrayscale(dialog.getWindow().getDecorView());
            }
        }

        dialog.setContentView(isVertical ? R.layout.layout_loading_dialog_vertical : R.layout.layout_loading_dialog);
        dialog.setCancelable(false);// 按返回键不能取消
        dialog.setCanceledOnTouchOutside(false);// 点击空白处不能取消
        // A null or empty message keeps the text defined in the layout.
        if (!TextUtils.isEmpty(msg)) {
            // Looked up through the com.zendarel.vrbt R class, not the app R class used for the
            // other views here.
            TextView tv = (TextView) dialog.findViewById(com.zendarel.vrbt.R.id.tv_content);
            tv.setText(msg);
        }
        showDialog(context, dialog);
        return dialog;
    }

    public static Dialog createSingleButtonDialog(Context context, String title, CharSequence msg,
                                            CharSequence subMsg, String positiveBtn, final DialogButtonListener positiveListener) {
        // checkMsg is null, so the check row is hidden; an empty positiveBtn keeps the layout's
        // label.
        Dialog dialog = createCommonDialog(context, title, msg, subMsg, null, positiveBtn, null, positiveListener,
                null, false, null, null);
        if (dialog != null) {
            // Runs after createCommonDialog has already shown the dialog, so the button is removed
            // from a visible dialog; a null result, from a non-Activity context, skips this step.
            dialog.findViewById(R.id.btn_negative).setVisibility(View.GONE);
        }
        return dialog;
    }

    public static Dialog createTwoButtonDialog(Context context, String title, CharSequence msg,
                                           CharSequence subMsg, String negativeBtn, String positiveBtn, final DialogButtonListener negativeListener,
                                           final DialogButtonListener positiveListener) {
        return createCommonDialog(context, title, msg, subMsg, negativeBtn, positiveBtn, negativeListener,
                positiveListener, null, false, null, null);
    }

    public static Dialog createTwoButtonDialogWithListener(Context context, String title, CharSequence msg,
                                               CharSequence subMsg, String negativeBtn, String positiveBtn, final DialogButtonListener negativeListener,
                                               final DialogButtonListener positiveListener, DialogInterface.OnDismissListener dismissListener) {
        // Works like createTwoButtonDialog but also attaches a dismiss listener, which fires
        // however the dialog is closed.
        return createCommonDialog(context, title, msg, subMsg, negativeBtn, positiveBtn, negativeListener,
                positiveListener, null, false, null, dismissListener);
    }

    public static Dialog createMessageDialog(Context context, String title, CharSequence msg,
                                             CharSequence subMsg, final DialogButtonListener negativeListener,
                                             final DialogButtonListener positiveListener) {
        // Both button texts are null, so both buttons keep the labels defined in the layout.
        return createCommonDialog(context, title, msg, subMsg, null, null, negativeListener,
                positiveListener, null, false, null, null);
    }

    /**
     * Returns null unless context is an Activity. A null or empty title, msg or subMsg hides its
     * view, and an empty checkMsg hides the whole check row. Empty button texts keep the layout
     * labels, and a null button listener makes that button simply dismiss the dialog.
     */
    public static Dialog createCommonDialog(Context context, String title, CharSequence msg, CharSequence subMsg, String negativeBtn,
                                            String positiveBtn, final DialogButtonListener negativeListener, final DialogButtonListener positiveListener, 
                                            String checkMsg, boolean checked, final CheckBoxListener checkListener, DialogInterface.OnDismissListener dismissListener) {
        if (!(context instanceof Activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        dialog.setContentView(R.layout.dialog_common_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width is 82.7% of the screen width, truncated; for example, 1080 px gives 893
            // px. The height stays as the layout defines it.
            attributes.width = (int) (ViewUtils.getScreenWidth() * 0.827);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(attributes);
            boolean isGray = PreferenceUtil.getBoolean("isGray", Boolean.FALSE);
            if (isGray) {
                ViewUtils.setGrayscale(window.getDecorView());
            }
        }
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_msg);
        if (tvMessage != null) {
            if (!TextUtils.isEmpty(msg)) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(msg);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
        }
        TextView tvSubMsg = (TextView) dialog.findViewById(R.id.tv_sub_msg);
        if (tvSubMsg != null) {
            if (!TextUtils.isEmpty(subMsg)) {
                tvSubMsg.setVisibility(View.VISIBLE);
                tvSubMsg.setText(subMsg);
            } else {
                tvSubMsg.setVisibility(View.GONE);
            }
        }
        LinearLayout checkLayout = dialog.findViewById(R.id.ll_check);
        final CheckBox checkBox = dialog.findViewById(R.id.cb_check);
        TextView tvCheck = dialog.findViewById(com.zendarel.vrbt.R.id.tv_check);
        // The row is changed only when all three views exist in the layout.
        if (checkLayout != null && checkBox != null && tvCheck != null) {
            if (!TextUtils.isEmpty(checkMsg)) {
                checkLayout.setVisibility(View.VISIBLE);
                tvCheck.setText(checkMsg);
                // The initial state is set before the listener is attached, so setting it does not
                // trigger checkListener.
                checkBox.setChecked(checked);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter and exit calls bracket the handler so the instrumentation sees
                        // the whole click.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (checkListener != null) {
                            checkListener.onCheckChanged(checkBox);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                checkLayout.setVisibility(View.GONE);
            }
        }
        Button btn = (Button) dialog.findViewById(R.id.btn_negative);
        if (btn != null) {
            if (!TextUtils.isEmpty(negativeBtn)) {
                btn.setText(negativeBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With a listener supplied, the dialog stays open unless the listener
                    // dismisses it.
                    if (null != negativeListener) {
                        negativeListener.onClick2(dialog);
                    } else {
                        dismissDialog(context, dialog);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Reuses btn for the positive button, which follows the same fallback rule.
        btn = (Button) dialog.findViewById(R.id.btn_positive);
        if (btn != null) {
            if (!TextUtils.isEmpty(positiveBtn)) {
                btn.setText(positiveBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != positiveListener) {
                        positiveListener.onClick2(dialog);
                    } else {
                        dismissDialog(context, dialog);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Attached only when supplied; a null argument leaves the dialog without a dismiss
        // listener.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // Showing is the last step, so every view and listener is in place before the dialog
        // appears.
        showDialog(context, dialog);
        return dialog;
    }

    /**
     * Returns null unless context is an Activity. The title is hidden when empty, and a null
     * adapter leaves the list empty. No buttons are wired here, so item handling and closing fall
     * to the adapter and the caller.
     */
    public static Dialog createListDialog(Context context, String title, RecyclerView.Adapter adapter) {
        if (!(context instanceof Activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.UserinfoSelectCityDialog);
        dialog.setContentView(R.layout.dialog_list_common);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = (int) (ViewUtils.getScreenWidth() * 0.827);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(attributes);
            boolean isGray = PreferenceUtil.getBoolean("isGray", Boolean.FALSE);
            if (isGray) {
                ViewUtils.setGrayscale(dialogWindow.getDecorView());
            }
        }
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        RecyclerView rvList = dialog.findViewById(R.id.rv_list);
        if (rvList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(new LinearLayoutManager(context));
            if (adapter != null) {
                rvList.setAdapter(adapter);
            }
        }
        showDialog(context, dialog);
        return dialog;
    }

    /**
     * The text arguments and listeners come positive first, then negative, which is the reverse of
     * createCommonDialog's order. Returns null unless context is an Activity.
     */
    public static Dialog createAgreementDialog(Context context, String title, String positiveBtn, String negativeBtn,
                                               SpannableString msg, final DialogButtonListener positiveListener, final DialogButtonListener negativeListener, 
                                               DialogInterface.OnDismissListener dismissListener) {
        if (!(context instanceof Activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        dialog.setContentView(R.layout.dialog_accept_agreement_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (ViewUtils.getScreenWidth() * 0.827);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(attributes);
            boolean isGray = PreferenceUtil.getBoolean("isGray", Boolean.FALSE);
            if (isGray) {
                ViewUtils.setGrayscale(window.getDecorView());
            }
        }
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        Button btn = (Button) dialog.findViewById(R.id.btn_positive);
        if (btn != null) {
            if (!TextUtils.isEmpty(positiveBtn)) {
                btn.setText(positiveBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != positiveListener) {
                        positiveListener.onClick2(dialog);
                    } else {
                        dismissDialog(context, dialog);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // In this layout the negative control is a TextView, so it is cast to TextView rather than
        // Button.
        TextView negativeButton = (TextView) dialog.findViewById(R.id.btn_negative);
        if (negativeButton != null) {
            if (!TextUtils.isEmpty(negativeBtn)) {
                negativeButton.setText(negativeBtn);
            }
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != negativeListener) {
                        negativeListener.onClick2(dialog);
                    } else {
                        dismissDialog(context, dialog);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_msg);
        if (tvMessage != null) {
            if (!TextUtils.isEmpty(msg)) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(msg);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            // LinkMovementMethod lets ClickableSpans in msg react to taps, and the transparent
            // highlight keeps a colored box from flashing over a tapped link; both are set even
            // when the message view is hidden.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        }
        
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        showDialog(context, dialog);
        return dialog;
    }

    /**
     * Uses the same window setup and button fallback as createCommonDialog, with the city-change
     * layout and only a title and a sub-message for text. Returns null unless context is an
     * Activity.
     */
    public static Dialog createExchangeCityDialog(Context context, String title, String positiveBtn, String negativeBtn,
                                                  String subMessage, final DialogButtonListener positiveListener, final DialogButtonListener negativeListener,
                                                  DialogInterface.OnDismissListener dismissListener) {

        if (!(context instanceof Activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        dialog.setContentView(R.layout.dialog_exchange_city_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) (ViewUtils.getScreenWidth() * 0.827);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(attributes);
            boolean isGray = PreferenceUtil.getBoolean("isGray", Boolean.FALSE);
            if (isGray) {
                ViewUtils.setGrayscale(window.getDecorView());
            }
        }
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        Button btn = (Button) dialog.findViewById(R.id.btn_positive);
        if (btn != null) {
            if (!TextUtils.isEmpty(positiveBtn)) {
                btn.setText(positiveBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != positiveListener) {
                        positiveListener.onClick2(dialog);
                    } else {
                        dismissDialog(context, dialog);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        btn = (Button) dialog.findViewById(R.id.btn_negative);
        if (btn != null) {
            if (!TextUtils.isEmpty(negativeBtn)) {
                btn.setText(negativeBtn);
            }
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != negativeListener) {
                        negativeListener.onClick2(dialog);
                    } else {
                        dismissDialog(context, dialog);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        TextView tvSubMsg = (TextView) dialog.findViewById(R.id.tv_sub_msg);
        if (tvSubMsg != null) {
            if (!TextUtils.isEmpty(subMessage)) {
                tvSubMsg.setVisibility(View.VISIBLE);
                tvSubMsg.setText(subMessage);
            } else {
                tvSubMsg.setVisibility(View.GONE);
            }
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        showDialog(context, dialog);
        return dialog;
    }

    /**
     * Does nothing for null arguments, for non-Activity contexts, or when ActivityStateHelper
     * reports the activity as finished or null, because showing a dialog over a finished
     * activity's window can fail.
     */
    public static void showDialog(Context context, Dialog dialog) {
        if (context == null || dialog == null) {
            return;
        }
        if (context instanceof Activity) {
            if (!ActivityStateHelper.getInstance().isFinishedOrNull(context)) {
                dialog.show();
            }
        }
    }

    /**
     * Applies the same guards as showDialog and dismisses only a dialog that is currently showing,
     * so repeated calls do nothing after the first.
     */
    public static void dismissDialog(Context context, Dialog dialog) {
        if (context == null || dialog == null) {
            return;
        }
        if (context instanceof Activity) {
            if (!ActivityStateHelper.getInstance().isFinishedOrNull(context)) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
