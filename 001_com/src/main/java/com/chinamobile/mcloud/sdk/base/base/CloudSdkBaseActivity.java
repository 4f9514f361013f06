/*
 * Gives subclassed activities shared helpers: a message handler that forwards to the abstract
 * handleMessage, a click listener that forwards to onClickNoDouble, progress dialogs, toasts and
 * view helpers. The handler holds the activity weakly and forwards only while SystemUtil judges
 * the activity valid. Progress dialogs stay null until initDefaultProgress or
 * initTranslucenceProgress is called; show and hide calls made before that do nothing. Show and
 * dismiss are posted to the handler, and onDestroy clears pending posts before dismissing any
 * dialog still showing. Each lifecycle callback logs the subclass name.
 */
package com.chinamobile.mcloud.sdk.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkProgressDialog;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;

import java.lang.ref.WeakReference;

public abstract class CloudSdkBaseActivity extends AppCompatActivity {

    private String LOG_TAG = "BaseActivity";
    /**
     * getClass() returns the runtime subclass, so a subclass named FooActivity logs "FooActivity
     * => onCreate".
     */
    private String LOG_MESSAGE = getClass().getSimpleName() + " => ";

    /**
     * Created during construction, so the Handler binds to the looper of the thread that builds
     * the activity.
     */
    protected BaseActivityHandler mHandler = new BaseActivityHandler(this);

    /**
     * When initDefaultProgress is used, both fields reference one dialog; when
     * initTranslucenceProgress is used, they reference two separate dialogs.
     */
    protected CloudSdkProgressDialog mProgressDialog;
    protected CloudSdkProgressDialog mGrayProgressDialog;

    /**
     * Views registered through setOnNoDoubleClickListener get this listener, and the clicks it
     * passes on arrive in onClickNoDouble.
     */
    protected NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            onClickNoDouble(v);
        }
    };

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    protected CloudSdkBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * handle message
     *
     * @param msg
     */
    protected abstract void handleMessage(Message msg);

    /**
     * no double click
     *
     * @param v
     */
    public void onClickNoDouble(View v) {

    }

    /**
     * init default progress
     */
    public void initDefaultProgress() {
        mProgressDialog = new CloudSdkProgressDialog(getContext(), "加载中...", true, false);
        // Aliasing means showGrayProgress and showProgress display the same dialog, and
        // hideProgress posts two dismisses for it.
        mGrayProgressDialog = mProgressDialog;
    }

    /**
     * init translucence progress
     */
    public void initTranslucenceProgress() {
        mProgressDialog = new CloudSdkProgressDialog(getContext(), "加载中...", true, true);
        // The two dialogs differ only in the last constructor flag.
        mGrayProgressDialog = new CloudSdkProgressDialog(getContext(), "加载中...", true, false);
    }

    /**
     * show progress
     */
    public void showProgress() {
        // The isShowing check runs now, but show() runs later when the handler processes the post.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mHandler.post(() -> mProgressDialog.show());
        }
    }

    /**
     * show gray progress
     */
    public void showGrayProgress() {
        if (mGrayProgressDialog != null && !mGrayProgressDialog.isShowing()) {
            mHandler.post(() -> mGrayProgressDialog.show());
        }
    }

    /**
     * hide progress
     */
    public void hideProgress() {
        // Dismiss is posted for both fields without an isShowing check, so hiding a dialog that is
        // not shown is still queued.
        if (mGrayProgressDialog != null) {
            mHandler.post(() -> mGrayProgressDialog.dismiss());
        }
        if (mProgressDialog != null) {
            mHandler.post(() -> mProgressDialog.dismiss());
        }
    }

    /**
     * show toast
     *
     * @param message
     */
    public void showToast(final String message) {
        // Null or empty messages produce no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // runOnUiThread lets callers on any thread request a toast.
        runOnUiThread(() -> CloudSdkToast.makeText().setText(message).show());
    }

    /**
     * set view visibility
     *
     * @param visibility
     * @param views
     */
    public void setVisibility(final int visibility, View... views) {
        // Every element must be non-null, or the loop throws before the remaining views are
        // updated.
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * set on no double click
     *
     * @param views
     */
    public void setOnNoDoubleClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(mNoDoubleClickListener);
        }
    }

    /**
     * set on no double click
     *
     * @param ids
     */
    public void setOnNoDoubleClickListener(int... ids) {
        for (int id : ids) {
            // findViewById searches the current content view, so call this after the layout is
            // set; an id that is not present returns null and throws here.
            findViewById(id).setOnClickListener(mNoDoubleClickListener);
        }
    }

    /**
     * Being static, the handler keeps no implicit reference to the activity; the WeakReference
     * lets a destroyed activity be collected even while messages are queued.
     */
    public static class BaseActivityHandler extends Handler {
        private WeakReference<CloudSdkBaseActivity> mActivity;

        BaseActivityHandler(CloudSdkBaseActivity baseActivity) {
            mActivity = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mActivity == null) {
                return;
            }
            final CloudSdkBaseActivity baseActivity = mActivity.get();
            // mActivity.get() can be null once the activity is collected; forwarding happens only
            // when SystemUtil.isValidContext accepts the instance.
            if (SystemUtil.isValidContext(baseActivity)) {
                baseActivity.handleMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(LOG_TAG, LOG_MESSAGE + "onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onResume");

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onResumeFragments");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onStop");
    }

    @Override
    protected void onDestroy() {
        // Clearing queued callbacks first prevents a pending posted show() from running after
        // destroy. The direct dismiss calls below then close whatever is still visible.
        mHandler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mGrayProgressDialog != null && mGrayProgressDialog.isShowing()) {
            mGrayProgressDialog.dismiss();
        }
        // Dialogs are dismissed before super.onDestroy so they are not left attached to a
        // destroyed window.
        super.onDestroy();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onDestroy");
    }
}
