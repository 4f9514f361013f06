/*
 * A dialog styled and laid out from resources looked up by name at runtime, plus a Builder that
 * collects a message, button texts, listeners and an optional custom view and then assembles them
 * in create. The setters only store values and return the builder for chaining; no views are
 * touched until create inflates the layout, so every setter must run before create. A button with
 * no text is hidden. Each button click passes the built dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to the stored listener, between instrumentation enter and exit calls.
 */
package com.zendarel.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AutoUpdateDialog extends Dialog {
    /**
     * theme is a style resource id; create passes one found by name.
     */
    public AutoUpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public AutoUpdateDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used to inflate the layout, resolve ids and load strings, so the int-based setters and
         * create all depend on it.
         */
        private Context context;
        /**
         * When non-null this takes priority over contentView in create.
         */
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * Either listener may be null; the matching button then still shows its text, but no click
         * handler is set here.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public AutoUpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final AutoUpdateDialog dialog = new AutoUpdateDialog(context, FindResource.getIdByName(context, "style", "miguad_AutoUpdateDialog"));
            // Inflated with no parent, so its size comes from the LayoutParams given to
            // addContentView below.
            View layout = inflater.inflate(FindResource.getIdByName(context, "layout", "miguad_diag_layout"), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(FindResource.getIdByName(context, "id", "confirmButton"))).setText(positiveButtonText);
                // A button with text but no listener stays visible without a click handler.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(FindResource.getIdByName(context, "id", "confirmButton")))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The enter and exit calls bracket the listener so the
                                    // instrumentation records the click.
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(FindResource.getIdByName(context, "id", "confirmButton")).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(FindResource.getIdByName(context, "id", "cancelButton"))).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(FindResource.getIdByName(context, "id", "cancelButton")))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // The same dialog instance captured from create is passed
                                    // back, with the negative-button constant.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(FindResource.getIdByName(context, "id", "cancelButton")).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(FindResource.getIdByName(context, "id", "updatedetail"))).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(FindResource.getIdByName(context, "id", "content"))).removeAllViews();
                ((LinearLayout) layout.findViewById(FindResource.getIdByName(context, "id", "content")))
                        .addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            // The returned dialog is built but not shown; the caller must call show.
            return dialog;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            // A non-null message makes create ignore any contentView.
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // getText returns a CharSequence, so the resource must be plain text for the cast to
            // String to succeed.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // Same cast as setMessage(int): the string resource must be unstyled.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // A null text hides the confirm button in create, whatever listener is passed.
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setContentView(View v) {
            // Used only when no message is set, and then it replaces every child of the content
            // container.
            this.contentView = v;
            return this;
        }

    }
}
