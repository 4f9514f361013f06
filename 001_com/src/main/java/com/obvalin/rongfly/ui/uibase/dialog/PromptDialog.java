/*
 * Builds a one-button prompt dialog with an optional title and a message whose text alignment the
 * caller can set. PromptDialogBuilder stores values through chained setters. create() inflates the
 * prompt layout, fills or hides the title and the button, and applies the message text and
 * gravity. A button tap goes through CancelSubscribeCallback, which passes the dialog and
 * BUTTON_POSITIVE to the builder's listener.
 */
package com.obvalin.rongfly.ui.uibase.dialog;

import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvalin.rongfly.R;

public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PromptDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Holds values only until create(). This builder offers no negative button, so
     * setPositiveButton is the single place a tap listener is given.
     */
    public static class PromptDialogBuilder{
        private Context context;
        private String title;
        private String content;
        private String positiveText;
        /**
         * Gravity flags for the message text view. The value stays 0 if setGravity is never
         * called, and TextView.setGravity turns 0 into top and start alignment.
         */
        private int gravity;
        OnClickListener positiveListener;

        public PromptDialogBuilder(Context context) {
            this.context = context;
        }

        public PromptDialogBuilder setMessage(String content) {
            this.content = content;

            return this;
        }

        public PromptDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PromptDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public PromptDialogBuilder setPositiveButton(int positiveButtonId, OnClickListener listener) {
            this.positiveText = (String) this.context.getText(positiveButtonId);
            positiveListener = listener;
            return this;
        }

        public PromptDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PromptDialog dialog = new PromptDialog(context, R.style.rf_common_dialog_style);

            View layout = inflater.inflate(R.layout.rf_common_dialog_prompt_layout, null);
            // Attaches the layout to the dialog window before it is filled. setContentView at the
            // end replaces the content with this same view.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View rootView = layout.findViewById(R.id.layout_dialog_title);
            TextView titleView = (TextView) layout.findViewById(R.id.confirm_dialog_title);
            // A null or empty title hides the whole title container, not only the text.
            if (!TextUtils.isEmpty(title)) {
                rootView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                rootView.setVisibility(View.GONE);
            }

            // Stays null until setPositiveButton runs, and null hides the button. A null listener
            // leaves the button visible with no click handler.
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.confirm_dialog_positive_button)).setText(positiveText);

                if (positiveListener != null) {
                    layout.findViewById(R.id.confirm_dialog_positive_button).setOnClickListener(
                            new CancelSubscribeCallback(this, dialog));
                }
            } else {
                layout.findViewById(R.id.confirm_dialog_positive_button).setVisibility(View.GONE);
            }

            TextView contentView = (TextView) layout.findViewById(R.id.confirm_dialog_content);
            // Only null skips this step: an empty message still sets "" and applies the gravity. A
            // skipped message keeps the layout's own text and alignment.
            if(content != null) {
                contentView.setText(content);
                contentView.setGravity(gravity);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }

    /** Hands a tap on the positive button to the builder's listener, with the dialog. */
    static class CancelSubscribeCallback implements View.OnClickListener {
        final PromptDialogBuilder builder;
        final Dialog dialog;

        CancelSubscribeCallback(PromptDialogBuilder builder, Dialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Reads the listener from the builder at tap time; the dialog stays open unless the
            // listener dismisses it.
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
