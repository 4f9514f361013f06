/*
 * Shows a two-button alert as a DialogFragment whose look and behaviour come from a Builder:
 * Builder.create() attaches the Builder, and show() adds the fragment to the Builder's
 * FragmentActivity. The lifecycle then reads that shared Builder in order: onCreateDialog sets the
 * window animation, onCreateView inflates the layout and fills the title, message, buttons and an
 * optional tips checkbox row (or swaps in a custom view), onViewCreated hands the view to a
 * callback, and onStart sizes, positions and dims the window and sets the cancel rules. Button
 * clicks dismiss the dialog when autoDismiss is on and then call the Builder's listeners; a right
 * click also stores the tips choice in shared preferences.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;

@NBSInstrumented
public class CloudSdkBaseDialog extends DialogFragment {
    public NBSTraceUnit _nbs_trace;
    private TextView mTvTitle,mTvMessage,mTvLeft,mTvRight,mTvMessageTips;
    private View mHorizontalLine,mVerticalLine;
    private NestedScrollView mScrollView;
    /**
     * Source of every setting the lifecycle reads; it is set only through Builder.create(), so an
     * instance made any other way keeps it null and each builder-driven step is skipped.
     */
    private Builder mBuilder;
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The animation style is applied as the dialog is built; -1, the Builder default, and any
        // other negative value leave the theme's animation unchanged.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null){
            if (mBuilder != null) {
                if (mBuilder.animStyleResId >= 0) {
                    window.getAttributes().windowAnimations = mBuilder.animStyleResId;
                }

            }
        }
        return dialog;
    }

    /**
     * Removes the title bar and, on API 19 and up, makes the status bar translucent; it is called
     * from onCreateView, before the fragment sets its view as the dialog content, since
     * requestWindowFeature has to come before content is set.
     */
    private void onCreateViewInitDialog() {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * Rejects null and any Activity that is finishing or destroyed, so show() does not commit a
     * fragment transaction to a dying Activity; any other non-null Context passes.
     */
    private boolean isValidContext(Context c) {
        if (c == null) {
            return false;
        }
        if (c instanceof Activity) {
            final Activity a = (Activity) c;
            return !a.isDestroyed() && !a.isFinishing();
        }
        return true;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog", container);
        onCreateViewInitDialog();
        // The default layout is inflated and every field reference taken even when a custom view
        // replaces it below, so the getters then point at views that are not displayed.
        View mRootView = inflater.inflate(R.layout.dialog_base_dialog, container, false);
        mTvTitle = mRootView.findViewById(R.id.dialog_tv_title);
        mTvMessage = mRootView.findViewById(R.id.dialog_tv_message);
        mTvMessageTips = mRootView.findViewById(R.id.dialog_tv_message2);
        mTvLeft = mRootView.findViewById(R.id.dialog_tv_left);
        mTvRight = mRootView.findViewById(R.id.dialog_tv_right);
        mScrollView = mRootView.findViewById(R.id.dialog_scroll_view);
        mScrollView.setVerticalScrollBarEnabled(false);
        mHorizontalLine = mRootView.findViewById(R.id.horizontal_line);
        mVerticalLine = mRootView.findViewById(R.id.vertical_line);
        if (mBuilder != null) {
            // A custom view replaces the whole root and skips all text, style and listener setup;
            // the Builder's window settings in onStart still apply to it.
            if (mBuilder.customView != null) {
                mRootView = mBuilder.customView;
            } else {
                // Null or empty texts become an empty string, so passing null to a setter clears
                // the Builder's built-in default text.
                mTvTitle.setText(TextUtils.isEmpty(mBuilder.title) ? "" : mBuilder.title);
                mTvMessage.setText(TextUtils.isEmpty(mBuilder.message) ? "" : mBuilder.message);
                mTvLeft.setText(TextUtils.isEmpty(mBuilder.left) ? "" : mBuilder.left);
                mTvRight.setText(TextUtils.isEmpty(mBuilder.right) ? "" : mBuilder.right);
                // A size of 0, the unset value, falls back to 18, 14, 16 and 16 dp;
                // setTitleSize(20) gives 20 dp.
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.titleSize == 0 ? 18 : mBuilder.titleSize);
                mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.messageSize == 0 ? 14 : mBuilder.messageSize);
                mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.leftSize == 0 ? 16 : mBuilder.leftSize);
                mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mBuilder.rightSize == 0 ? 16 : mBuilder.rightSize);
                // A color of 0 means unset and picks the built-in hex color, so fully transparent
                // (0) cannot be chosen through the Builder.
                mTvTitle.setTextColor(mBuilder.titleColor == 0 ? Color.parseColor("#000000") : mBuilder.titleColor);
                mTvMessage.setTextColor(mBuilder.messageColor == 0 ? Color.parseColor("#3E3E3E") : mBuilder.messageColor);
                mTvLeft.setTextColor(mBuilder.leftColor == 0 ? Color.parseColor("#5685e4") : mBuilder.leftColor);
                mTvRight.setTextColor(mBuilder.rightColor == 0 ? Color.parseColor("#5685e4") : mBuilder.rightColor);
                mTvTitle.setVisibility(mBuilder.showTitle ? View.VISIBLE : View.GONE);
                mTvLeft.setVisibility(mBuilder.showLeft ? View.VISIBLE : View.GONE);
                mTvRight.setVisibility(mBuilder.showRight ? View.VISIBLE : View.GONE);
                // Reads the visibilities just set, so the divider between the buttons shows only
                // when both are visible; hiding either button removes it.
                mVerticalLine.setVisibility(mTvLeft.getVisibility() == View.VISIBLE && mTvRight.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                mTvMessageTips.setVisibility(mBuilder.showMessageTips ? View.VISIBLE : View.GONE);
                // The tips row stays hidden unless showMessageTips(true) was called; its text
                // falls back to a built-in default when empty.
                mTvMessageTips.setText(TextUtils.isEmpty(mBuilder.messageTips) ? "今日不再提示" : mBuilder.messageTips);
                // Dismissal comes before the callback, so with autoDismiss on the dialog is
                // already being removed when the listener runs; listeners are read from mBuilder
                // at click time, not captured here.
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
                    // Only the right button persists the tips choice, after dismiss and before its
                    // listener; the left button leaves the stored flags untouched.
                    saveMessageTipsChoose(mTvMessageTips);
                    if (mBuilder.onRightClickListener != null) {
                        mBuilder.onRightClickListener.onRightClick(v);
                    }
                });
                mTvMessageTips.setOnClickListener(v -> {
                    // The tick is toggled before the caller's listener runs, so the listener sees
                    // the new tag state.
                    chaneMessageTipsChoose(mTvMessageTips);
                    if (mBuilder.onMessageTipsClickListener != null) {
                        mBuilder.onMessageTipsClickListener.onTipsClick(v);
                    }
                });
                // The cast selects NestedScrollView's own listener type; scroll events are
                // forwarded only while the Builder holds a listener.
                mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (mBuilder.onScrollChangeListener != null) {
                        mBuilder.onScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                });
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog");
        // Returns the custom view when one is set, otherwise the inflated layout.
        return mRootView;
    }
    /**
     * Keeps the choice in the view's tag as a Boolean and mirrors it in the left compound
     * drawable, a checked icon for true and a circle for false; starting with no tag, successive
     * taps give true, false, true.
     */
    private static void chaneMessageTipsChoose(TextView isChooseTips) {
        if (isChooseTips == null) {
            return;
        }
        // toggles the choice; an untouched view becomes chosen
        boolean isChoose = isChooseTips.getTag() != null ? !(boolean) isChooseTips.getTag() : true;
        if (isChoose) {
            isChooseTips.setTag(true);
            isChooseTips.setCompoundDrawables(ResourcesUtil.getMipmapDrawable(R.mipmap.icon_cloud_checked_blue), null, null, null);
        } else {
            isChooseTips.setTag(false);
            isChooseTips.setCompoundDrawables(ResourcesUtil.getMipmapDrawable(R.mipmap.thum_circle), null, null, null);
        }
    }
    /**
     * Writes nothing when the tips row is hidden or was never tapped (no tag), so the stored flags
     * change only after the user has toggled it; e.g. one tap then the right button stores true
     * under both keys, two taps store false.
     */
    private static void saveMessageTipsChoose(TextView isChooseTips) {
        if (isChooseTips == null || isChooseTips.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isChooseTips.getTag() != null) {
            boolean isChoose = (boolean) isChooseTips.getTag();
            // The two CloudSdkDialogUtil calls run before the flags are written, and both
            // preference keys always receive the same value.
            CloudSdkDialogUtil.setDownloadSetting();
            CloudSdkDialogUtil.setBackUpSetting();
            SharePreferencesUtil.putBoolean("flag_mcs_sdk_download_setting",isChoose);
            SharePreferencesUtil.putBoolean("flag_mcs_sdk_backup_setting",isChoose);
        }
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog");
        super.onStart();
        // Window setup runs after super.onStart(), once the dialog window exists; the tracing
        // calls bracket the whole method.
        onStartInitDialog();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog");
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mBuilder != null){
            if(mBuilder.onViewCreatedListener != null){
                mBuilder.onViewCreatedListener.onViewCreated(this,view,savedInstanceState);
            }
        }
    }
    /**
     * Makes the window background transparent so only the returned view draws a background, then
     * applies position, dim, size and cancel rules from the Builder.
     */
    private void onStartInitDialog() {
        if (mBuilder == null) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window != null) {
            Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(drawable);
            WindowManager.LayoutParams attrs = window.getAttributes();
            // Gravity 0, the unset value, means centered; offsetX and offsetY shift the window
            // from that gravity in pixels.
            attrs.gravity = mBuilder.gravity != 0 ? mBuilder.gravity : Gravity.CENTER;
            attrs.x = mBuilder.offsetX;
            attrs.y = mBuilder.offsetY;
            // Values outside 0..1 fall back to 0.5; e.g. 1.2 gives 0.5 and 0.3 stays 0.3.
            window.setDimAmount(mBuilder.dimAmount > 1 || mBuilder.dimAmount < 0 ? 0.5f : mBuilder.dimAmount);
            // Each dimension wraps its content unless its scale lies in (0, 1]; the default 0, a
            // negative value or anything above 1 keeps WRAP_CONTENT.
            int w = ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (getContext() != null) {
                if (mBuilder.widthScale <= 1 && mBuilder.widthScale > 0) {
                    // The scale is a fraction of the screen size in pixels, truncated by the cast:
                    // 1080 px wide at 0.85 gives 918.
                    w = (int) ((getContext().getResources().getDisplayMetrics().widthPixels) * mBuilder.widthScale);
                }
                if (mBuilder.heightScale <= 1 && mBuilder.heightScale > 0) {
                    h = (int) ((getContext().getResources().getDisplayMetrics().heightPixels) * mBuilder.heightScale);
                }
            }
            window.setLayout(w, h);
        }
        dialog.setCanceledOnTouchOutside(mBuilder.touchOutside);
        // Returning true consumes the back key, so with canBack false back presses do not cancel
        // the dialog; other keys return false and pass through.
        dialog.setOnKeyListener((dialog12, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !mBuilder.canBack);

    }
    /**
     * Does nothing and logs when this instance is already added or showing, and does nothing
     * silently when there is no Builder or its Context is invalid or not a FragmentActivity. The
     * fragment tag is the Context's hash code, so dialogs shown from the same Activity share one
     * tag.
     */
    public void show() {
        if (!isAdded() && (getDialog() == null || !getDialog().isShowing())) {
            if (mBuilder != null) {
                Context context = mBuilder.context;
                if (isValidContext(context) && context instanceof FragmentActivity) {
                    show(((FragmentActivity) context).getSupportFragmentManager(),String.valueOf(context.hashCode()));
                }
            }
        } else {
            Logger.i(getClass().getName()
                    , "State error:InstBaseDialog isAdded or isShowing");
        }
    }

    /**
     * Tracing starts before super.onCreate and the end marker follows it; the other lifecycle
     * overrides use the same begin, super, end order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The dialog keeps the Builder itself, so setter calls made on it later still affect lifecycle
     * steps that have not run yet.
     */
    private void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }
    /**
     * These getters return views found in onCreateView; they are null before that and belong to
     * the default layout even when a custom view is shown.
     */
    public TextView getMessageView() {
        return mTvMessage;
    }
    public View getHorizontalLine() {
        return mHorizontalLine;
    }
    public TextView getLeftView() {
        return mTvLeft;
    }
    public View getVerticalLine() {
        return mVerticalLine;
    }
    public TextView getRightView() {
        return mTvRight;
    }
    public TextView getTitleView(){
        return mTvTitle;
    }
    public NestedScrollView getScrollView() {
        return mScrollView;
    }
    public interface OnLeftClickListener {
        void onLeftClick(View v);
    }
    public interface OnRightClickListener {
        void onRightClick(View v);
    }
    public interface OnMessageTipsClickListener {
        void onTipsClick(View v);
    }
    /**
     * Called from onViewCreated with this dialog, its root view and the saved state, which may be
     * null.
     */
    public interface OnViewCreatedListener{
        void onViewCreated(CloudSdkBaseDialog dialog,View view,Bundle savedInstance);
    }
    /**
     * Collects settings that the dialog reads later in its lifecycle; each setter returns this for
     * chaining, and 0 in sizes, colors, gravity and scales means use the default.
     */
    public static class Builder implements Serializable {
        /**
         * Title and button texts start with built-in defaults; message and tips text start null,
         * shown as empty text and as the default tips text respectively.
         */
        private CharSequence title = "提示";
        private CharSequence message;
        private CharSequence left = "取消";
        private CharSequence messageTips;
        private CharSequence right = "确定";
        private int titleSize;
        private int messageSize;
        private int leftSize;
        private int rightSize;
        private int titleColor;
        private int messageColor;
        private int leftColor;
        private int rightColor;
        private boolean showTitle = true;
        private boolean showLeft = true;
        private boolean showRight = true;
        private boolean touchOutside = true;
        private boolean canBack = true;
        private boolean autoDismiss = true;
        private boolean showMessageTips = false;
        private NestedScrollView.OnScrollChangeListener onScrollChangeListener;
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;
        private OnMessageTipsClickListener onMessageTipsClickListener;
        private View customView;
        /**
         * Read only by show() to find the FragmentActivity that hosts the dialog.
         */
        private Context context;
        private int gravity;
        private int offsetX = 0;
        private int offsetY = 0;
        /**
         * 0 means wrap content; onStartInitDialog accepts only (0, 1].
         */
        private float widthScale;
        private float heightScale;
        /**
         * -1 keeps the theme's dialog animation.
         */
        private int animStyleResId = -1;
        /**
         * Matches the 0.5 that onStart uses for out-of-range input.
         */
        private float dimAmount = 0.5F;
        private OnViewCreatedListener onViewCreatedListener;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call makes a new dialog that shares this Builder, so dialogs made from one Builder
         * see the same settings.
         */
        public CloudSdkBaseDialog create() {
            CloudSdkBaseDialog dialog = new CloudSdkBaseDialog();
            dialog.setBuilder(this);
            return dialog;
        }
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setLeft(CharSequence left) {
            this.left = left;
            return this;
        }

        public Builder setRight(CharSequence right) {
            this.right = right;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setMessageSize(int messageSize) {
            this.messageSize = messageSize;
            return this;
        }

        public Builder setLeftSize(int leftSize) {
            this.leftSize = leftSize;
            return this;
        }

        public Builder setRightSize(int rightSize) {
            this.rightSize = rightSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder showLeft(boolean showLeft) {
            this.showLeft = showLeft;
            return this;
        }

        public Builder showRight(boolean showRight) {
            this.showRight = showRight;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * The range annotation is only a lint hint; values outside it are accepted here and become
         * WRAP_CONTENT in onStart.
         */
        public Builder setWidthScale(@FloatRange(from = 0, to = 1) float widthScale) {
            this.widthScale = widthScale;
            return this;
        }

        public Builder setHeightScale(@FloatRange(from = 0, to = 1) float heightScale) {
            this.heightScale = heightScale;
            return this;
        }

        public Builder setAnimStyleResId(int animStyleResId) {
            this.animStyleResId = animStyleResId;
            return this;
        }

        public Builder setDimAmount(@FloatRange(from = 0, to = 1) float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        /**
         * With false the back key does nothing while the dialog is shown.
         */
        public Builder canBack(boolean canBack) {
            this.canBack = canBack;
            return this;
        }

        /**
         * With false the dialog stays open after either button is clicked.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder showMessageTips(boolean showMessageTips) {
            this.showMessageTips = showMessageTips;
            return this;
        }

        public Builder setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener onScrollChangeListener) {
            this.onScrollChangeListener = onScrollChangeListener;
            return this;
        }

        public Builder setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder setOnRightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Builder setMessagTips(CharSequence messagTips) {
            this.messageTips = messagTips;
            return this;
        }

        public Builder setOnMessageTipsClickListener(OnMessageTipsClickListener onMessageTipsClickListener) {
            this.onMessageTipsClickListener = onMessageTipsClickListener;
            return this;
        }

        /**
         * Replaces the whole default content; texts, sizes, colors, button listeners and the tips
         * row are then not used.
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setOnViewCreatedListener(OnViewCreatedListener onViewCreatedListener){
            this.onViewCreatedListener = onViewCreatedListener;
            return this;
        }
    }
}
