/*
 * Base screen for the picker: it makes the status bar translucent and coloured, and hands itself
 * to ActivityMgrUtils on create and again on destroy. It offers a loading dialog and a way to
 * return the chosen media. The receiver field is only created here; once a subclass registers it,
 * its broadcast hides the dialog and passes the service's video and image lists to
 * finishWithResult. Cancelling the dialog closes the screen.
 */
package com.obvalin.rongfly.ui.select.picker.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.view.StatusBarHelper;
import com.obvalin.rongfly.ui.uibase.dialog.ProgressDialogF;

import java.util.ArrayList;
import java.util.List;

/***
 * 自定义的Activity
 */
public class ImageBaseActivity extends FragmentActivity {
    /**
     * Created with the screen but hears nothing until a subclass registers it; ImageGridActivity
     * does so only between onResume and onPause.
     */
    protected BroadcastReceiver receiver = new MediaScanCompletedListener(this);
    protected ProgressDialogF progressDialog;
    protected StatusBarHelper statusBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent flag exists from KitKat on, so older systems skip it and go straight to
        // the helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            setStatusBarTranslucent(true);

        statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBar(true);
        statusBarHelper.setStatusBarColor(R.color.status_bar);

        ActivityMgrUtils.getInstance().addActivity(this);
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit, leaving the other window flags as
            // they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    public void showLoading(int id) {
        // The dialog is built once and reused; later calls only show it again and change its text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogF(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new CoreBridge(this));
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The custom layout is put in after show(), and the text view is looked up again on every
        // call, so it always comes from the dialog's current content.
        progressDialog.getWindow().setContentView(
                R.layout.rf_login_loading_alertdialog_layout);
        TextView tv = (TextView) progressDialog.getWindow().findViewById(
                R.id.tv_login_loading_alertdialog_text);
        tv.setText(getString(id));
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a still-open dialog from outliving the activity that owns its
        // window.
        hideLoading();
        ActivityMgrUtils.getInstance().finishActivity(this);
        super.onDestroy();
    }

    protected void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void finishWithResult(final ArrayList<Attachment> mVideos, final ArrayList<Attachment> mImages) {
        // Images take priority: when any are present, the video list only travels alongside them,
        // and in compressed mode it is not sent at all. If both lists are null or empty, no result
        // is set and the screen stays open.
        if (mImages != null && mImages.size() > 0) {
            if (ImagePickerConfig.getInstance().isReturnCompressFiles()) {
                List<String> compressFilePaths = new ArrayList<>();
                for (Attachment attachment : mImages) {
                    compressFilePaths.add(attachment.localCompressUri);
                }
                Intent intent = new Intent();
                // Example: two images give a String[] of their two localCompressUri values, in
                // list order.
                intent.putExtra("CompressFiles", compressFilePaths.toArray(new String[compressFilePaths.size()]));
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Extra_Select_Image_Result", mImages);
                if (mVideos != null) {
                    bundle.putSerializable("Extra_Select_Video_Result", mVideos);
                }
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                LogObvalin.e("RF_ImagePicker", "setResultActivty...");
            }
            finish();
        } else if (mVideos != null && mVideos.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Extra_Select_Video_Result", mVideos);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * When the image service has processed the chosen pictures and videos, the loading note goes
     * and the screen returns them.
     */
    static class MediaScanCompletedListener extends BroadcastReceiver {
        private final ImageBaseActivity activity;

        MediaScanCompletedListener(ImageBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(android.content.Context context, Intent intent) {
            // The video list comes from "result_video_list" and the image list from
            // "compross_result_list"; a missing one arrives as null, which finishWithResult treats
            // like an empty list.
            activity.hideLoading();
            activity.finishWithResult((ArrayList<Attachment>) intent.getSerializableExtra("result_video_list"),
                    (ArrayList<Attachment>) intent.getSerializableExtra("compross_result_list"));
        }
    }

    /** Backing out of the loading note leaves the picker. */
    static class CoreBridge implements android.content.DialogInterface.OnCancelListener {
        private final ImageBaseActivity activity;

        CoreBridge(ImageBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(android.content.DialogInterface dialog) {
            // Only finishes; no result is set here.
            activity.finish();
        }
    }
}
