/*
 * Builds a confirmation dialog in two phases: chained setters only store text, colors, an image
 * and flags in fields, and nothing reaches the views until the dialog is shown. On the first show
 * the Dialog framework calls onCreate, which picks the layout from the chosen Style, finds the
 * views, copies the fields into them through refreshView and wires both buttons. The overridden
 * show then calls refreshView again, so values changed between shows appear on the next show.
 * Either button reports to the optional listener and then dismisses the dialog.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.common.R;

public class CloudSdkConfirmDialog extends Dialog {

    protected String title;
    protected String message;
    protected String positive;
    protected String negtive;
    /**
     * -1 means no image, and refreshView then hides the image view.
     */
    protected int imageResId = -1;
    public enum Style {
        STYLE_GRAY,
        STYLE_BLACK
    }

    protected Style layoutStyle = Style.STYLE_BLACK;

    /**
     * -1 means the layout's own color is kept. An int color of -1 is opaque white (0xFFFFFFFF), so
     * passing white to setPositive or setNegtive is treated as unset.
     */
    protected int positiveColor = -1;
    protected int negtiveColor = -1;


    protected TextView titleTv;

    protected TextView messageTv;

    protected Button negtiveBn;

    protected Button positiveBn;

    private ImageView imageIv;

    private boolean isSingle = false;
    private boolean isMessageSingleLineMiddle = false;

    private View columnLineView;

    public OnClickBottomListener onClickBottomListener;

    public CloudSdkConfirmDialog(@NonNull Context context) {
        super(context, R.style.CustomConfirmDialog);
    }

    public int getImageResId() {
        return imageResId;
    }

    /**
     * STYLE_GRAY selects the gray layout; every other style, including the default STYLE_BLACK,
     * uses the standard one. It is read in onCreate, so the style has to be fixed through the
     * constructor before the first show.
     */
    protected int getLayoutId(){
        switch (layoutStyle) {
            case STYLE_GRAY:

                return R.layout.widget_cloud_dialog_confirm_style_gray;
            default:
                return R.layout.widget_cloud_dialog_confirm;
        }
    }

    public String getMessage() {
        return message;
    }

    public String getNegtive() {
        return negtive;
    }

    public String getPositive() {
        return positive;
    }

    public String getTitle() {
        return title;
    }

    protected void initEvent() {
        // The listener, if any, runs before dismiss, so the dialog still closes when no listener
        // is set.
        positiveBn.setOnClickListener(view -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
            dismiss();
        });
        negtiveBn.setOnClickListener(view -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
            dismiss();
        });
    }

    protected void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        if (positiveColor != -1){
            positiveBn.setTextColor(positiveColor);
        }
        if(negtiveColor != -1){
            negtiveBn.setTextColor(negtiveColor);
        }

        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        columnLineView = findViewById(R.id.column_line);

    }

    public boolean isSingle() {
        return isSingle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        // Order matters: the views must be found before refreshView fills them and before
        // initEvent attaches listeners, since both dereference those fields.
        initView();
        refreshView();
        initEvent();
    }

    protected void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // An empty message leaves whatever text the layout already shows, whereas an empty title
        // hides the title view.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        // Nothing clears this flag, so once set, single-line middle ellipsizing stays for every
        // later show.
        if(isMessageSingleLineMiddle) {
            messageTv.setSingleLine(true);
            messageTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        if (positiveColor != -1){
            positiveBn.setTextColor(positiveColor);
        }
        if(negtiveColor != -1){
            negtiveBn.setTextColor(negtiveColor);
        }
        // Empty labels fall back to built-in default button texts.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }

        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }

        // Single-button mode hides the negative button and the column_line view; otherwise both
        // are shown again.
        if (isSingle) {

            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    public CloudSdkConfirmDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public CloudSdkConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }
    public CloudSdkConfirmDialog setMessageSingleLineMiddle() {
        isMessageSingleLineMiddle = true;
        return this;
    }

    public CloudSdkConfirmDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CloudSdkConfirmDialog setNegtive(String negtive, int negtiveColor) {
        this.negtive = negtive;
        this.negtiveColor = negtiveColor;
        return this;
    }

    public CloudSdkConfirmDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CloudSdkConfirmDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }
    public CloudSdkConfirmDialog setPositive(String positive, int positiveColor) {
        this.positive = positive;
        this.positiveColor = positiveColor;
        return this;
    }

    public CloudSdkConfirmDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CloudSdkConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        // super.show triggers onCreate only on the first show, so this extra refreshView is what
        // applies setter changes on later shows.
        super.show();
        refreshView();
    }

    public interface OnClickBottomListener {
        /**
         * 确定按钮
         */
        void onPositiveClick();

        /**
         * 否定按钮
         */
        void onNegtiveClick();
    }

    public CloudSdkConfirmDialog(@NonNull Context context, Style style) {
        super(context, R.style.CustomConfirmDialog);
        layoutStyle = style;

    }
}
