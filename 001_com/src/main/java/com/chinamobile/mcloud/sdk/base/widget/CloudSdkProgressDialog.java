/*
 * A waiting dialog on top of ProgressDialog that swaps in its own full-screen layout and styles
 * the loading view found in it. Constructors and setters only store text, back-key and
 * tap-to-close choices in fields, and onCreate reads them when the dialog is first built. Those
 * that onCreate reads should be set before the first show. The back key is either swallowed or
 * passed on after telling an optional listener, and the dialog declines its own touch handling.
 */
package com.chinamobile.mcloud.sdk.base.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.sdk.base.R;

/**
 * 等待进度框
 */
public class CloudSdkProgressDialog extends ProgressDialog {

    private String progressText;
    private Context context;
    private boolean isTranslucence;
    private OnKeyBackClickListener onKeyBackClickListener;
    private CloudSdkLoadingLayout loadingRingLayout;
    View rootLayout;
    private boolean canBack = true;


    public CloudSdkProgressDialog(Context context) {
        super(context, R.style.BaseProgressDialog);
        this.context = context;
    }

    public CloudSdkProgressDialog(Context context, String progressText) {
        super(context, R.style.BaseProgressDialog);
        this.progressText = progressText;
        this.context = context;
    }

    // the flag and the listener are not used
    public CloudSdkProgressDialog(Context context, String progressText, boolean cancelable, View.OnClickListener listener) {
        super(context, R.style.BaseProgressDialog);
        this.progressText = progressText;
        this.context = context;
    }

    // the flag is not used, back stays enabled
    public CloudSdkProgressDialog(Context context, String progressText, boolean canBack) {
        super(context, R.style.BaseProgressDialog);
        this.progressText = progressText;
        this.context = context;
        this.canBack = true;
    }

    // the flag is not used, back stays enabled
    public CloudSdkProgressDialog(Context context, String progressText, boolean canBack, int style) {
        // Only this constructor takes the theme from the caller instead of the base progress
        // style.
        super(context, style);
        this.progressText = progressText;
        this.canBack = true;
        this.context = context;
    }

    /**
     * The only constructor that keeps the given back and translucence flags; the others leave
     * translucence off and back enabled.
     */
    public CloudSdkProgressDialog(Context context, String progressText, boolean canBack, boolean isTranslucence) {
        super(context, R.style.BaseProgressDialog);
        this.progressText = progressText;
        this.canBack = canBack;
        this.isTranslucence = isTranslucence;
        this.context = context;
    }

    /**
     * 设置对话框消失时的监听
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    /**
     * Read once in onCreate, so changing it after the dialog is built has no effect on the root
     * click behavior.
     */
    boolean isCancelble = false;

    public void setCanceledOnTouchOutside1(boolean cancel) {
        this.isCancelble = cancel;
    }

    View.OnClickListener clickCancel = v -> {
        dismiss();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cloud_comm_progress_dialog, null);
        // The view is inflated without a parent, so the match-parent params given here decide its
        // size in the window.
        setContentView(view, params);
        setCanceledOnTouchOutside(true);
        loadingRingLayout = (CloudSdkLoadingLayout) view.findViewById(R.id.loading_layout);
        rootLayout = findViewById(R.id.rl);
        // Tapping the root layout dismisses the dialog only when the flag was true at creation;
        // otherwise the listener is cleared.
        rootLayout.setOnClickListener(isCancelble ? clickCancel : null);
        // Translucent mode uses tinted tips, colors and icon and removes the dim behind the
        // window; the default mode draws opaque white over the spinner color.
        if (isTranslucence) {
            // 半透明转圈
            loadingRingLayout.setTipsColor(ContextCompat.getColor(context, R.color.color_cloud_progress_dialog_spinner_color));
            setLoadingBackgroudColor(ContextCompat.getColor(context, R.color.base_progress_background_color));
            setLoadingForegroudColor(ContextCompat.getColor(context, R.color.base_progress_color_blue));
            setLoadingDrawable(R.mipmap.icon_cloud_loading_cloud);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // 0xFFFFFFFF is opaque white in ARGB.
            loadingRingLayout.setTipsColor(0xFFFFFFFF);
            setLoadingBackgroudColor(ContextCompat.getColor(context, R.color.color_cloud_progress_dialog_spinner_color));
            setLoadingForegroudColor(0xFFFFFFFF);
            setLoadingDrawable(R.mipmap.icon_cloud_loading_cloud_white);
        }

        // Only the empty string skips the tip, so any other text, null included, is handed to the
        // loading view.
        if (!"".equals(progressText)) {
            loadingRingLayout.setTips(progressText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the dialog is
        // not cancelled by back while canBack is false.
        if (!canBack && keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            // Runs only for back, and before the default handling.
            if (onKeyBackClickListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
                onKeyBackClickListener.onKeyBackClick();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning false bypasses the base dialog's touch handling, which is where a touch
        // outside would cancel it.
        return false;
    }

    /**
     * 设置加载提示
     */
    public void setProgressTip(String progressTip) {
        // Storing the text lets onCreate apply it if the view is not built yet; if it is, the tip
        // updates at once.
        this.progressText = progressTip;
        if (loadingRingLayout != null)
            loadingRingLayout.setTips(progressTip);
    }

    public void setLoadingDrawable(int id) {
        loadingRingLayout.setLoadingDrawable(id);
    }

    /**
     * The loading view exists only after onCreate, so calls made earlier are ignored rather than
     * stored.
     */
    public void setLoadingForegroudColor(int color) {
        if (loadingRingLayout != null) {
            loadingRingLayout.setLoadingForegroudColor(color);
        }
    }

    public void setLoadingBackgroudColor(int color) {
        if (loadingRingLayout != null) {
            loadingRingLayout.setLoadingBackgroudColor(color);
        }
    }

    /**
     * The listener is called from onKeyDown on each back press while back is allowed, before the
     * default handling closes the dialog.
     */
    public void setOnKeyBackClickListener(OnKeyBackClickListener onKeyBackClickListener) {
        this.onKeyBackClickListener = onKeyBackClickListener;
    }

    public interface OnKeyBackClickListener {
        void onKeyBackClick();
    }
}
