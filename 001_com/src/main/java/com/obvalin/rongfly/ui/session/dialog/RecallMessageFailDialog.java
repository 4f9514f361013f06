/*
 * Shows a notice that recalling a message failed, with an optional title and at most one positive
 * button. The builder collects the title, button text and listener through chained setters.
 * `create()` reads those fields once and applies them to a newly inflated layout, so setters
 * called after `create()` do not affect that dialog. The body text comes from a fixed string
 * resource.
 */
package com.obvalin.rongfly.ui.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvalin.rongfly.R;

/**
 * 撤回消息失败提示弹出框
 */
public class RecallMessageFailDialog extends Dialog {

    public RecallMessageFailDialog(Context context) {
        super(context);
    }

    public RecallMessageFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Exposes the platform's cancelable and cancel-listener constructor to subclasses and the same
     * package; the builder uses the themed constructor instead.
     */
    protected RecallMessageFailDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class RecallMessageFailDialogBuilder {
        private Context context;
        private String title;
        private String positiveText;
        /**
         * Package-visible and stored as given. It is invoked only by the button handler built in
         * `create()`, and only when positive text was also set.
         */
        DialogInterface.OnClickListener positiveListener;

        public RecallMessageFailDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * A null or empty title hides the whole title bar in `create()` instead of showing an
         * empty one.
         */
        public RecallMessageFailDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public RecallMessageFailDialogBuilder setPositiveButton(int positiveTextId,
                                                                DialogInterface.OnClickListener listener){
            // Resolves the string at call time, so `positiveTextId` must be a valid text resource
            // for this context. The listener may be null, which leaves the button visible but
            // without a click handler.
            this.positiveText = (String) context.getText(positiveTextId);
            this.positiveListener = listener;
            return this;
        }

        @SuppressWarnings("deprecation")
        public RecallMessageFailDialog create(){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RecallMessageFailDialog dialog = new RecallMessageFailDialog(context, R.style.rf_common_dialog_style);
            View layout = inflater.inflate(R.layout.rf_session_dialog_recall_message_fail_layout, null);
            // The layout fills the dialog width and wraps its content height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View titileLayout = layout.findViewById(R.id.layout_dialog_title);
            TextView titleTextView = (TextView) layout.findViewById(R.id.confirm_dialog_title);
            if (!TextUtils.isEmpty(this.title)){
                titileLayout.setVisibility(View.VISIBLE);
                titleTextView.setText(this.title);
            }else{
                titileLayout.setVisibility(View.GONE);
            }

            // Without positive text the button is hidden. It gets a click handler only when a
            // listener was supplied, and that handler calls it, then dismisses the dialog.
            if (positiveText != null){
                ((TextView)(layout.findViewById(R.id.confirm_dialog_positive_button))).setText(positiveText);
                if (positiveListener != null){
                    layout.findViewById(R.id.confirm_dialog_positive_button)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives `BUTTON_POSITIVE` and runs before the
                                    // dismiss, so it can still use the dialog while it is showing.
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.confirm_dialog_positive_button).setVisibility(View.GONE);
            }

            TextView text = (TextView) layout.findViewById(R.id.confirm_dialog_content);
                // The body always shows the recall-failed string, whatever title was set.
                text.setText(R.string.rf_str_session_chat_recall_message_fail);

            // Returns the dialog unshown; the caller must call `show()`.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
