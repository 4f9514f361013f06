/*
 * Builds a dialog that previews a link. It can show a title, a message, an image loaded through
 * FrescoUtils, an editable text field and up to two buttons. LinkDialogBuilder gathers values
 * through setters. create() inflates the link layout, fills or hides each part, and stores the
 * field's EditText in the new dialog. After creation the caller reads the typed text with
 * getEtContent. Button taps go through two adapters that pass the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to the builder's listeners.
 */
package com.obvalin.rongfly.ui.uibase.dialog;

import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

public class LinkDialog extends Dialog {

    public LinkDialog(Context context) {
        super(context);
    }
    protected LinkDialog(Context context, int theme) {
        super(context, theme);
    }
    protected LinkDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The text field of this LinkDialog, set by create(). This dialog's getEtContent reads it.
     */
    private EditText etContent;

    /**
     * Unlike the confirm builder, it takes title and message only as strings and has no text color
     * option. Nothing is built until create().
     */
    public static class LinkDialogBuilder {
        private Context context;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private String imageUrl;
        OnClickListener positiveListener;
        OnClickListener negativeListener;

        public LinkDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Returns nothing, so it cannot be chained; setThumbLink wraps it for chaining.
         */
        public void setImageUrl(String url) {
            this.imageUrl = url;
        }

        public LinkDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public LinkDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public LinkDialogBuilder setPositiveButton(int positiveButtonId, OnClickListener listener) {
            this.positiveText = (String) this.context.getText(positiveButtonId);
            positiveListener = listener;
            return this;
        }
        /**
         * The id passed here is the string resource for the negative label.
         */
        public LinkDialogBuilder setNegativeButton(int positiveButtonId, OnClickListener listener) {
            this.negativeText = (String) this.context.getText(positiveButtonId);
            negativeListener = listener;
            return this;
        }

        public LinkDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LinkDialog dialog = new LinkDialog(context, R.style.rf_common_dialog_style);

            View layout = inflater.inflate(R.layout.rf_common_dialog_link_layout, null);
            // Stored on the dialog so getEtContent can read it later. No builder value is written
            // into the field, so it starts with whatever the layout holds.
            dialog.etContent = (EditText) layout.findViewById(R.id.et_session_link_content);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView titleView = (TextView) layout.findViewById(R.id.tv_confirm_dialog_title);
            LinearLayout titleLayout = (LinearLayout) layout.findViewById(R.id.layout_confirm_dialog_title);
            // A null or empty title hides the whole title row, and the message below follows the
            // same rule.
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

            // positiveText is null until setPositiveButton runs, so without that call the button
            // is hidden. With a null listener the button shows but gets no click handler. The
            // negative button below behaves the same way.
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.confirm_dialog_positive_button)).setText(positiveText);
                if (positiveListener != null) {
                    layout.findViewById(R.id.confirm_dialog_positive_button).setOnClickListener(
                            new PublicListCallback(this, dialog));
                }
            } else {
                layout.findViewById(R.id.confirm_dialog_positive_button).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.confirm_dialog_negative_button)).setText(negativeText);

                if (negativeListener != null) {
                    layout.findViewById(R.id.confirm_dialog_negative_button).setOnClickListener(
                            new SubscribeCallback(this, dialog));
                }
            } else {
                layout.findViewById(R.id.confirm_dialog_negative_button).setVisibility(View.GONE);
            }

            InstrumentedDraweeView imageView = (InstrumentedDraweeView) layout.findViewById(R.id.iv_link_dialog_imageview);
            // The image is made visible in every dialog this builder creates, whether or not a URL
            // was given.
            imageView.setVisibility(View.VISIBLE);

            // Without an image URL, fall back to the bundled link icon
            if (!TextUtils.isEmpty(imageUrl)) {
               FrescoUtils.setImageUrl(imageView,imageUrl);

            }else {
                FrescoUtils.setImageUrl(imageView,"res:///"+R.drawable.link_photo_ico);
            }
            // Clears the content area and re-adds the same layout, leaving it as the dialog's only
            // content.
            dialog.setContentView(layout);
            return dialog;
        }

        /** A link's description, shown as the dialog's message. */
        public LinkDialogBuilder setDescription(String description) {
            // Delegates to setContent, so whichever of the two is called last sets the message.
            return setContent(description);
        }

        /** A link's picture, shown in place of the link icon. */
        public LinkDialogBuilder setThumbLink(String thumbLink) {
            // Shares imageUrl with setImageUrl, so the last call to either one decides the image.
            setImageUrl(thumbLink);
            return this;
        }
    }

    /**
     * Removes leading and trailing whitespace, so "  abc " gives "abc" and input of only spaces
     * gives "". etContent is set only by create(), so this method is meant for dialogs made by the
     * builder.
     */
    public String getEtContent() {
        return etContent.getText().toString().trim();
    }

    /** Hands a tap on the positive button to the builder's listener, with the dialog. */
    static class PublicListCallback implements View.OnClickListener {
        final LinkDialogBuilder builder;
        final Dialog dialog;

        PublicListCallback(LinkDialogBuilder builder, Dialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The listener is read from the builder at tap time, and the dialog stays open unless
            // the listener dismisses it.
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** Hands a tap on the negative button to the builder's listener, with the dialog. */
    static class SubscribeCallback implements View.OnClickListener {
        final LinkDialogBuilder builder;
        final Dialog dialog;

        SubscribeCallback(LinkDialogBuilder builder, Dialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Same pattern for the negative button: looked up at tap time, and closing is left to
            // the listener.
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
