/*
 * Builds a styled confirmation dialog with an optional title, an optional message and up to two
 * buttons, all from one inflated layout. ConfirmDialogBuilder collects strings and listeners
 * through chained setters. create() inflates the layout, fills or hides each row and button, and
 * returns a new ConfirmDialog. Button taps go through two small click adapters. Each adapter reads
 * the builder's listener when tapped and passes it the dialog with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. updateContent changes the message after creation by looking up the text view in
 * the dialog's own view tree.
 */
package com.obvalin.rongfly.ui.uibase.dialog;

import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.rongfly.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    protected ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 更新内容
     */
    public void updateContent(String content) {
        // The lookup goes through the dialog, so it finds the view only after create() has
        // attached the layout. On a dialog built another way the lookup gives null and the call
        // does nothing. Null and empty content both clear the text.
        TextView contentView = (TextView) findViewById(R.id.tv_confirm_dialog_content);
        if (contentView != null) {
            if (TextUtils.isEmpty(content)) {
                contentView.setText("");
            } else {
                contentView.setText(content);
            }
        }
    }

    /**
     * The setters only store values and nothing is inflated until create(). A later setter call
     * does not change text on a dialog already created. The listener fields are the exception,
     * because the adapters read them at tap time.
     */
    public static class ConfirmDialogBuilder {
        private Context context;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        /**
         * Color resource id for the positive button's text; 0 keeps the color the layout gives it.
         */
        private int textColor;
        OnClickListener positiveListener;
        OnClickListener negativeListener;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
            textColor = 0;
        }

        public ConfirmDialogBuilder setMessage(String content) {
            this.content = content;

            return this;
        }

        public ConfirmDialogBuilder setMessage(int content) {
            this.content = (String) this.context.getText(content);
            return this;
        }

        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setTitle(int title) {
            this.title = (String) this.context.getText(title);
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(int positiveButtonId, OnClickListener listener) {
            this.positiveText = (String) this.context.getText(positiveButtonId);
            positiveListener = listener;
            return this;
        }

        /**
         * The id passed here is the string resource for the negative label.
         */
        public ConfirmDialogBuilder setNegativeButton(int positiveButtonId, OnClickListener listener) {
            this.negativeText = (String) this.context.getText(positiveButtonId);
            negativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.rf_common_dialog_style);

            View layout = inflater.inflate(R.layout.rf_common_dialog_confirm_layout, null);
            // Attaching the layout here puts it in the dialog's window, which is where the
            // dialog's own findViewById in updateContent looks.
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView titleView = (TextView) layout.findViewById(R.id.tv_confirm_dialog_title);
            LinearLayout titleLayout = (LinearLayout) layout.findViewById(R.id.layout_confirm_dialog_title);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the whole title row
            // instead of showing an empty one. The message row below follows the same rule.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            TextView contentView = (TextView) layout.findViewById(R.id.tv_confirm_dialog_content);
            LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.layout_confirm_dialog_content);
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            // positiveText stays null until setPositiveButton is called, so a builder without that
            // call gets no positive button. Calling it with a null listener shows the button but
            // attaches no click handler.
            if (positiveText != null) {
                TextView confirmButton = ((TextView) layout.findViewById(R.id.confirm_dialog_positive_button));
                confirmButton.setText(positiveText);

                if (textColor != 0) {
                    confirmButton.setTextColor(context.getResources().getColor(textColor));
                }

                if (positiveListener != null) {
                    layout.findViewById(R.id.confirm_dialog_positive_button).setOnClickListener(
                            new MediaScanCompletedListener(this, dialog));
                }
            } else {
                layout.findViewById(R.id.confirm_dialog_positive_button).setVisibility(View.GONE);
            }

            // Same rule as the positive button: no setNegativeButton call hides it, and a null
            // listener leaves it visible but inert.
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.confirm_dialog_negative_button)).setText(negativeText);

                if (negativeListener != null) {
                    layout.findViewById(R.id.confirm_dialog_negative_button).setOnClickListener(
                            new CoreBridge(this, dialog));
                }
            } else {
                layout.findViewById(R.id.confirm_dialog_negative_button).setVisibility(View.GONE);
            }

            // setContentView clears the window's content area and re-adds the same layout, leaving
            // it as the dialog's only content.
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /** Hands a tap on the positive button to the builder's listener, with the dialog. */
    static class MediaScanCompletedListener implements View.OnClickListener {
        final ConfirmDialogBuilder builder;
        final Dialog dialog;

        MediaScanCompletedListener(ConfirmDialogBuilder builder, Dialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The listener is read from the builder at tap time, not when the adapter was
            // attached. The dialog is not dismissed here; closing it is left to the listener.
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** Hands a tap on the negative button to the builder's listener, with the dialog. */
    static class CoreBridge implements View.OnClickListener {
        final ConfirmDialogBuilder builder;
        final Dialog dialog;

        CoreBridge(ConfirmDialogBuilder builder, Dialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // As with the positive adapter, the listener is looked up at tap time and dismissing
            // is left to negativeListener.
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
