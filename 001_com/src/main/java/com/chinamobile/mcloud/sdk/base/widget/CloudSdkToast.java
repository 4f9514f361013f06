package com.chinamobile.mcloud.sdk.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkThreadUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;

/**
 * 吐丝自定义view
 */
public class CloudSdkToast {

    private final String TAG = getClass().getSimpleName();

    private String message = "";

    private int mDuration = Toast.LENGTH_SHORT;
    private int mGravity = Gravity.BOTTOM;
    private int mXOffset = 0;
    /**
     * Offsets are in pixels, so by default the toast sits 170 px above the bottom edge.
     */
    private int mYOffset = 170;

    private float marginHorizontal = 0;
    private float marginVertical = 0;

    private View mContentView;

    /**
     * Each call returns a fresh builder, so settings are never shared between toasts.
     */
    public static CloudSdkToast makeText() {
        return new CloudSdkToast();
    }

    /**
     * @see {@link Toast#LENGTH_LONG}
     * @see {@link Toast#LENGTH_SHORT}
     */
    public CloudSdkToast setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public CloudSdkToast setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
        return this;
    }

    /**
     * Set the margins of the view.
     *
     * @param horizontalMargin The new horizontal margin, in percentage of the view width,
     *                         relative to the container.
     * @param verticalMargin   The new vertical margin, in percentage of the view height,
     *                         relative to the container.
     */
    public CloudSdkToast setMargin(float horizontalMargin, float verticalMargin) {
        marginHorizontal = horizontalMargin;
        marginVertical = verticalMargin;
        return this;
    }

    /**
     * Sets the text shown by the toast.
     *
     * @param str The new text for the Toast.
     */
    public CloudSdkToast setText(String str) {
        // A null string counts as empty in show().
        message = str;
        return this;
    }

    public CloudSdkToast setText(CharSequence charSequence) {
        message = charSequence == null ? "" : charSequence.toString();
        return this;
    }

    /**
     * Sets the text shown by the toast from a string resource.
     *
     * @param resId The new text for the Toast.
     */
    public CloudSdkToast setText(int resId) {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        // Falls back to an empty text when there is no global context, which makes show() skip the
        // toast.
        message = context == null ? "" : context.getResources().getString(resId);
        return this;
    }

    public CloudSdkToast setView(View view) {
        mContentView = view;
        return this;
    }

    public void show() {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        // Nothing is shown when there is no global context, or when the text is empty and no
        // custom view is set.
        boolean err = (context == null) || (TextUtils.isEmpty(message) && (mContentView == null));
        if (err) {
            Logger.i(TAG, "CloudSdkToast.show() failed . App context is null");
            return;
        }

        if (!CloudSdkThreadUtil.isMainThread()) {
            // A toast needs a looper, so one asked for from another thread is shown on the main
            // thread and the caller goes on at once.
            CloudSdkThreadUtil.runOnMainThread(() -> show(context));
        } else {
            show(context);
        }
    }

    private void show(Context context) {
        Toast toast = Toast.makeText(context, message, mDuration);
        toast.setGravity(mGravity, mXOffset, mYOffset);
        if (mContentView != null) {
            // A custom view replaces the default text layout.
            toast.setView(mContentView);
        }
        toast.setMargin(marginHorizontal, marginVertical);
        toast.show();
    }
}
