/*
 * Builds and shows a title, message and two-button dialog whose look and behaviour come from a
 * nested Builder. Builder.create() attaches the builder to a new dialog and at once inflates and
 * fills the content view; show() later applies the window settings (gravity, offsets, dim, size,
 * animation, back and outside-touch handling). The builder is the state shared by both steps and
 * by the click, key and scroll listeners, which read its fields when they fire. A zero size,
 * colour, gravity or scale means "use the default", and show() does nothing on an unusable
 * context.
 */
package com.chinamobile.mcloud.sdk.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.chinamobile.mcloud.sdk.base.R;
import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.io.Serializable;

/**
 * 通用Dialog
 */
public class CloudSdkDialog extends Dialog {

    private Builder mBuilder;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvLeft;
    private TextView mTvRight;
    private View mHorizontalLine;
    private View mVerticalLine;
    private NestedScrollView mScrollView;

    public CloudSdkDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs on every successful show(), after super.show(). With no builder only the
     * translucent-status flag is set and every other window setting is left as it is.
     */
    private void initDialogSet() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (null == mBuilder) {
            return;
        }
        // animStyleResId starts at -1, so the window keeps its own animation until a non-negative
        // style is set.
        if (mBuilder.animStyleResId >= 0) {
            window.getAttributes().windowAnimations = mBuilder.animStyleResId;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(mBuilder.gravity == 0 ? Gravity.CENTER : mBuilder.gravity);
        // Any dim outside 0..1 falls back to 0.5: setDimAmount(1.5F) gives 0.5, setDimAmount(0.2F)
        // gives 0.2.
        window.setDimAmount(mBuilder.dimAmount > 1 || mBuilder.dimAmount < 0 ? 0.5F : mBuilder.dimAmount);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = mBuilder.offsetX;
        lp.y = mBuilder.offsetY;
        Context context = getContext();
        // A scale in (0, 1] multiplies the screen size: widthScale 0.8 on a 1080-pixel-wide screen
        // gives 864. The default 0, any value over 1, or a null context gives WRAP_CONTENT; the
        // same rule sizes the height below.
        lp.width = mBuilder.widthScale > 1 || mBuilder.widthScale <= 0 || context == null ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (getContext().getResources().getDisplayMetrics().widthPixels * mBuilder.widthScale);
        lp.height = mBuilder.heightScale > 1 || mBuilder.heightScale <= 0 || context == null ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (getContext().getResources().getDisplayMetrics().heightPixels * mBuilder.heightScale);
        window.setAttributes(lp);
        // Set here rather than in create(), so the builder's touchOutside and canBack values are
        // read at show time.
        setCanceledOnTouchOutside(mBuilder.touchOutside);
        setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the key, so the back key is swallowed and the dialog stays
            // while canBack is false; every other key, and back when canBack is true, passes on to
            // normal handling.
            return keyCode == KeyEvent.KEYCODE_BACK && !mBuilder.canBack;
        });
    }

    /**
     * Called by Builder.create() before the dialog is shown; requestWindowFeature must run before
     * setContentView, so the feature request stays first.
     */
    private void initDialogView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The default layout is always inflated and its views looked up, so the getters return
        // these views even when a custom view replaces the layout.
        View view = View.inflate(getContext(), R.layout.dialog_sdk_base_dialog, null);
        mTvTitle = view.findViewById(R.id.dialog_tv_title);
        mTvMessage = view.findViewById(R.id.dialog_tv_message);
        mTvLeft = view.findViewById(R.id.dialog_tv_left);
        mTvRight = view.findViewById(R.id.dialog_tv_right);
        mScrollView = view.findViewById(R.id.dialog_scroll_view);
        mScrollView.setVerticalScrollBarEnabled(false);
        mHorizontalLine = view.findViewById(R.id.horizontal_line);
        mVerticalLine = view.findViewById(R.id.vertical_line);
        if (null != mBuilder) {
            // A custom view replaces the whole layout, so none of the text, size, colour,
            // visibility or listener settings below are applied to it.
            if (mBuilder.customView != null) {
                view = mBuilder.customView;
            } else {

                // Null or empty texts become "", so a button set to null still shows, just blank,
                // unless hidden through showLeft or showRight.
                mTvTitle.setText(TextUtils.isEmpty(mBuilder.title) ? "" : mBuilder.title);
                mTvMessage.setText(TextUtils.isEmpty(mBuilder.message) ? "" : mBuilder.message);
                mTvLeft.setText(TextUtils.isEmpty(mBuilder.left) ? "" : mBuilder.left);
                mTvRight.setText(TextUtils.isEmpty(mBuilder.right) ? "" : mBuilder.right);
                // A size of 0 (the field default) selects the built-in dip size: 18 for the title,
                // 14 for the message, 16 for each button.
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.titleSize == 0 ? 18 : mBuilder.titleSize);
                mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.messageSize == 0 ? 14 : mBuilder.messageSize);
                mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.leftSize == 0 ? 16 : mBuilder.leftSize);
                mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.rightSize == 0 ? 16 : mBuilder.rightSize);

                // A colour of 0 selects the built-in colour, so a fully transparent colour (value
                // 0) cannot be chosen this way.
                mTvTitle.setTextColor(mBuilder.titleColor == 0 ? Color.parseColor("#000000") : mBuilder.titleColor);
                mTvMessage.setTextColor(mBuilder.messageColor == 0 ? Color.parseColor("#3E3E3E") : mBuilder.messageColor);
                mTvLeft.setTextColor(mBuilder.leftColor == 0 ? Color.parseColor("#5685e4") : mBuilder.leftColor);
                mTvRight.setTextColor(mBuilder.rightColor == 0 ? Color.parseColor("#5685e4") : mBuilder.rightColor);

                mTvTitle.setVisibility(mBuilder.showTitle ? View.VISIBLE : View.GONE);
                mTvLeft.setVisibility(mBuilder.showLeft ? View.VISIBLE : View.GONE);
                mTvRight.setVisibility(mBuilder.showRight ? View.VISIBLE : View.GONE);

                // Must follow the button visibility calls above: the divider shows only when both
                // buttons are visible, e.g. showLeft(false) hides it.
                mVerticalLine.setVisibility(mTvLeft.getVisibility() == View.VISIBLE && mTvRight.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

                // With autoDismiss on, the dialog is dismissed before the listener runs; a null
                // listener still allows the dismissal.
                mTvLeft.setOnClickListener(v -> {
                    if (mBuilder.autoDismiss) {
                        dismiss();
                    }
                    if (mBuilder.onLeftClickListener != null) {
                        mBuilder.onLeftClickListener.onLeftClick(v);
                    }
                });

                mTvRight.setOnClickListener(v -> {
                    if (mBuilder.autoDismiss) {
                        dismiss();
                    }
                    if (mBuilder.onRightClickListener != null) {
                        mBuilder.onRightClickListener.onRightClick(v);
                    }
                });
                // The cast picks NestedScrollView's own listener type, because a bare lambda would
                // also fit View's scroll listener setter. Scroll events are forwarded only while
                // the builder holds a listener.
                mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (mBuilder.onScrollChangeListener != null) {
                        mBuilder.onScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                });
            }
        }
        setContentView(view);
    }

    /**
     * Only null contexts and Activities that are finishing or destroyed fail; an application or
     * service context always passes.
     */
    private boolean isValidContext(Context c) {
        if (c == null) {
            return false;
        }
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            return !a.isDestroyed() && !a.isFinishing();
        } else {
            return true;
        }
    }

    private void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    public View getHorizontalLine() {
        return mHorizontalLine;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getMessageView() {
        return mTvMessage;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public NestedScrollView getScrollView() {
        return mScrollView;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public View getVerticalLine() {
        return mVerticalLine;
    }


    @Override
    public void show() {
        // Repeated calls while showing are logged and ignored, so window settings are not
        // re-applied.
        if (isShowing()) {
            Logger.i(getClass().getName(), "State error:InstBaseDialog isAdded or isShowing");
            return;
        }
        Context context = null;
        // The builder's context is the same one create() passed to the constructor; getContext()
        // is used only when no builder is attached.
        if (null == mBuilder) {
            context = getContext();
        } else {
            context = mBuilder.context;
        }
        if (!isValidContext(context)) {
            return;
        }
        super.show();
        initDialogSet();
    }

    /**
     * Collects dialog settings through chained setters, each returning this; the fields stay
     * linked to the dialog after create(), so listeners and the key handler see later changes.
     */
    public static class Builder implements Serializable {
        private Context context;
        /**
         * Default title and button texts are shown unless replaced or hidden.
         */
        private CharSequence title = "提示";
        private CharSequence message;
        private CharSequence left = "取消";
        private CharSequence right = "确定";
        private int titleSize;
        private int messageSize;
        private int leftSize;
        private int rightSize;
        private boolean showTitle = true;
        private boolean showLeft = true;
        private boolean showRight = true;
        private int titleColor;
        private int messageColor;
        private int leftColor;
        private int rightColor;
        private boolean touchOutside = true;
        private boolean canBack = true;
        private View customView;
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;
        private boolean autoDismiss = true;
        private NestedScrollView.OnScrollChangeListener onScrollChangeListener;
        private CharSequence messageTips;
        private boolean showMessageTips = false;
        private OnMessageTipsClickListener onMessageTipsClickListener;
        private int gravity = 0;
        private int offsetX = 0;
        private int offsetY = 0;
        /**
         * Both scales default to 0, which sizes the window to its content.
         */
        private float widthScale;
        private float heightScale;
        /**
         * -1 means keep the window's own animation.
         */
        private int animStyleResId = -1;
        private float dimAmount = 0.5F;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * When false, the back key no longer closes the dialog; outside touches are controlled
         * separately by setTouchOutside.
         */
        public Builder canBack(boolean canBack) {
            this.canBack = canBack;
            return this;
        }

        /**
         * The builder must be attached before initDialogView runs, because that method reads every
         * text, style and listener from it; the window settings wait until show().
         */
        public CloudSdkDialog create() {
            CloudSdkDialog dialog = new CloudSdkDialog(context);
            dialog.setBuilder(this);
            dialog.initDialogView();
            return dialog;
        }

        public Builder setAnimStyleResId(int animStyleResId) {
            this.animStyleResId = animStyleResId;
            return this;
        }

        /**
         * When true (the default), either button dismisses the dialog before calling its listener.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Replaces the whole default layout; the title, message, button and scroll settings are
         * then ignored.
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * @param dimAmount 0~1
         */
        public Builder setDimAmount(@FloatRange(from = 0.0, to = 1.0) float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /**
         * 0, the default, centres the dialog.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * @param heightScale 0~1
         */
        public Builder setHeightScale(@FloatRange(from = 0.0, to = 1.0) float heightScale) {
            this.heightScale = heightScale;
            return this;
        }

        public Builder setLeft(CharSequence left) {
            this.left = left;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setLeftSize(int leftSize) {
            this.leftSize = leftSize;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder setMessageSize(int messageSize) {
            this.messageSize = messageSize;
            return this;
        }

        public Builder setMessageTips(CharSequence messageTips) {
            this.messageTips = messageTips;
            return this;
        }

        /**
         * Offsets are copied into the window layout params when shown, relative to the chosen
         * gravity.
         */
        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder setOnMessageTipsClickListener(OnMessageTipsClickListener onMessageTipsClickListener) {
            this.onMessageTipsClickListener = onMessageTipsClickListener;
            return this;
        }

        public Builder setOnRightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Builder setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener onScrollChangeListener) {
            this.onScrollChangeListener = onScrollChangeListener;
            return this;
        }

        public Builder setRight(CharSequence right) {
            this.right = right;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public Builder setRightSize(int rightSize) {
            this.rightSize = rightSize;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /**
         * Defaults to true, so a touch outside the dialog cancels it.
         */
        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        /**
         * @param widthScale 0~1
         */
        public Builder setWidthScale(@FloatRange(from = 0.0, to = 1.0)  float widthScale) {
            // Example: 0.9 on a 1080-pixel-wide screen gives a 972-pixel window; 0 or anything
            // above 1 gives WRAP_CONTENT.
            this.widthScale = widthScale;
            return this;
        }

        /**
         * Hiding either button also hides the vertical divider between them.
         */
        public Builder showLeft(boolean showLeft) {
            this.showLeft = showLeft;
            return this;
        }

        public Builder showMessageTips(boolean showMessageTips) {
            this.showMessageTips = showMessageTips;
            return this;
        }

        public Builder showRight(boolean showRight) {
            this.showRight = showRight;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }
    }

    /**
     * Called with the clicked left button view, after the dialog is dismissed when autoDismiss is
     * on.
     */
    public interface OnLeftClickListener {
        void onLeftClick(View view);
    }

    public interface OnMessageTipsClickListener {
        void onTipsClick(View view);
    }

    /**
     * Called with the clicked right button view, after the dialog is dismissed when autoDismiss is
     * on.
     */
    public interface OnRightClickListener {
        void onRightClick(View view);
    }

}
