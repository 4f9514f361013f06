/*
 * Runs an upload menu shown as a bottom popup, the folder-creation dialog it can open, and a
 * separate mine dialog, all through one lazily created shared instance. initUploadWindow builds or
 * reuses the popup and dims the activity. Each menu row either opens an upload page through
 * gotoNextPage, which needs storage permissions, or opens showCreateNewFolderDialog. That dialog
 * checks a name and calls createCatalogExt, which posts an XML request and, on success, opens the
 * file list and closes the popup. The popup and dialog fields are shared state, so a later call
 * replaces the references an earlier call left.
 */
package com.chinamobile.mcloud.community.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.community.widget.CloudSdkMineDialogView;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExt;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtReq;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudThreadUtils;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkUploadWindow;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds UI state for one popup and two dialogs at a time; getInstance hands every caller the same
 * object, so they all share that state.
 */
public class CloudSdkUploadMineManager {

    /**
     * Popup built in initUploadWindow; dismiss() and the viewSpace and iv_cancle views close it.
     */
    private CloudSdkUploadWindow mUploadWindow;
    /**
     * Inflated content of the popup; initUploadWindow compares its context with the calling
     * activity to decide whether to rebuild.
     */
    private View mUploadWindowView;
    private static CloudSdkUploadMineManager instance;

    /**
     * Last dialog created by showMineDialog; each call overwrites it, so the close button acts
     * only on the newest one.
     */
    private CloudSdkBaseDialog mMineDialog;

    /**
     * Latest folder-name dialog; cancel and confirm check isAdded before dismissing, so a dialog
     * that is not attached is left alone.
     */
    private CloudSdkBaseDialog mCreateFileDialog;

    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public static synchronized CloudSdkUploadMineManager getInstance() {
        if (instance == null) {
            instance = new CloudSdkUploadMineManager();
        }
        return instance;
    }

    /**
     * 权限检查
     */
    private boolean checkPermission(Activity activity) {
        int checkReadPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int checkWritePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // True only when both read and write storage are granted; if either is missing,
        // gotoNextPage takes its toast branch.
        return checkReadPermission == PackageManager.PERMISSION_GRANTED && checkWritePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 消失
     */
    private void dismiss() {
        // The null and isShowing checks let this run before the popup exists or after it has
        // already closed.
        if (mUploadWindow != null && mUploadWindow.isShowing()) {
            mUploadWindow.dismiss();
        }
    }

    /**
     * 跳转到下一页
     */
    private void gotoNextPage(String router, Activity activity) {
        // An empty route falls into the same toast branch as missing permissions.
        if (checkPermission(activity) && !TextUtils.isEmpty(router)) {

            UploadFileParam uploadParam = new UploadFileParam();
            // The target page receives this parameter under the key INTENT_PARAM_CLASS; cloudType
            // is set to 0 for every route here.
            uploadParam.cloudType = 0;

            Map<String, Object> map = new HashMap<>(1);
            map.put("INTENT_PARAM_CLASS", uploadParam);

            ActivityUtil.startActivity(router, map);

            // The popup closes only after the page is started, so on the toast branch it stays
            // open.
            dismiss();
        } else {
            Toast.makeText(activity, "请输入提供中国移动云盘手机读写权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新建文件夹弹窗
     */
    private void showCreateNewFolderDialog(Activity activity) {

        // Closes the upload popup first so the dialog does not appear on top of it.
        dismiss();

        CloudSdkBaseDialog.Builder builder = new CloudSdkBaseDialog.Builder(activity);
        View mView = View.inflate(activity, R.layout.dialog_upload_create_file, null);

        TextView tvTitle = mView.findViewById(R.id.tv_title);
        TextView tvTip = mView.findViewById(R.id.tv_tip_location);
        TextView tvCancel = mView.findViewById(R.id.tv_cancel);
        TextView tvSure = mView.findViewById(R.id.tv_sure);
        EditText editText = mView.findViewById(R.id.edit_content);
        ImageView imgClear = mView.findViewById(R.id.img_clear);

        tvTitle.setText("新建文件夹");
        tvTip.setText("所在位置： 网盘根目录");

        imgClear.setOnClickListener(v -> {
            editText.setText("");
        });

        // Confirm starts disabled because the field starts empty; onTextChanged enables it once
        // text is entered.
        tvSure.setEnabled(false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Here enable is true when the text is empty, so it disables confirm and hides the
                // clear icon; any character reverses both.
                boolean enable = TextUtils.isEmpty(charSequence);
                tvSure.setEnabled(!enable);
                imgClear.setVisibility(enable ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Caps names at 40 characters by removing the final character. Editing the
                // Editable inside afterTextChanged calls the watcher again, so a 43-character
                // paste is trimmed three times, down to 40, and shows the toast on each pass.
                if (editable.toString().length() > 40) {
                    editable.delete(editable.length() - 1, editable.length());
                    Toast.makeText(activity, "输入字数超过限制", Toast.LENGTH_SHORT).show();
                }

            }
        });

        tvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mCreateFileDialog != null && mCreateFileDialog.isAdded()) {
                    mCreateFileDialog.dismiss();
                }

                // 隐藏软键盘
                SystemUtil.hideSoftInput(activity, editText);
            }
        });

        tvSure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String text = editText.getText().toString();

                // Still checks for empty text even though onTextChanged disables confirm when the
                // field is empty.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(activity, "请输入新文件夹的名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Names that StringUtil.isErrorCodeStr flags are rejected with a toast, and the
                // dialog stays open for editing.
                if (StringUtil.isErrorCodeStr(text)) {
                    Toast.makeText(activity, "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Focus is cleared and the keyboard hidden before dismissing, so the keyboard does
                // not stay up over the activity.
                editText.clearFocus();
                SystemUtil.hideSoftInput(activity, editText);

                if (mCreateFileDialog != null && mCreateFileDialog.isAdded()) {
                    mCreateFileDialog.dismiss();
                }

                // Uses the same fixed parent catalog ID for every folder created from this dialog.
                createCatalogExt("00019700101000000001", text, activity);
            }
        });

        // The dialog ignores back presses and outside taps, so only cancel or confirm closes it.
        mCreateFileDialog = builder.setCustomView(mView).canBack(false).setTouchOutside(false).setWidthScale(0.8f).create();
        mCreateFileDialog.show();
        // Posting defers focus and the keyboard until after show() has queued the dialog, so the
        // edit text can take focus.
        editText.post(() -> {
            editText.requestFocus();
            SystemUtil.showSoftInput(activity, editText);
        });
    }

    /**
     * 创建文件夹
     */
    public void createCatalogExt(String parentcatalogID, String newcatalogName, Activity activity) {

        // The account is used both as the owner and in the request headers, along with the token.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        McsCreateCatalogExtReq mcsCreateCatalogExtReq = new McsCreateCatalogExtReq();
        mcsCreateCatalogExtReq.parentcatalogID = parentcatalogID;
        mcsCreateCatalogExtReq.newcatalogName = newcatalogName;
        mcsCreateCatalogExtReq.ownerMSISDN = userInfo.getAccount();

        McsCreateCatalogExt mcsCreateCatalogExt = new McsCreateCatalogExt();
        mcsCreateCatalogExt.createCatalogExtReq = mcsCreateCatalogExtReq;

        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";

        // The request body is the wrapper object serialized to XML, with the create request nested
        // under createCatalogExtReq.
        String xml = XmlUtil.Object2XmlString(mcsCreateCatalogExt);
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure only shows a toast; the name dialog is not reopened.
                String errorMessage = activity.getString(R.string.Create_failed_please_try_again_later);
                showToast(errorMessage);
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String string = response.body().string();
                // If parsing returns null, every branch below skips it and the generic failure
                // toast is shown.
                McsCreateCatalogExtRsp mcsCreateCatalogExtRsp = XmlUtil.xml2Object(string, McsCreateCatalogExtRsp.class);

                if (mcsCreateCatalogExtRsp != null && mcsCreateCatalogExtRsp.resultCode == 0) {
                    // Runs on the activity's UI thread because it starts an activity and touches
                    // the popup.
                    activity.runOnUiThread(() -> {

                        McsCatalogInfo catalogInfo = mcsCreateCatalogExtRsp.catalogInfo;

                        Bundle bundle = new Bundle();
                        // The catalog info is put into a Bundle and read back, then passed as
                        // INTENT_PARAM_CLASS to the file list page.
                        bundle.putSerializable("INTENT_PARAM_CLASS", catalogInfo);

                        Map<String, Object> map = new HashMap<>(1);
                        map.put("INTENT_PARAM_CLASS", bundle.getSerializable("INTENT_PARAM_CLASS"));
                        ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity", map);

                        showToast(activity.getString(R.string.create_success));
                        // dismiss() checks isShowing, so this does nothing when the popup is
                        // already closed.
                        dismiss();
                    });
                } else if (null != mcsCreateCatalogExtRsp && mcsCreateCatalogExtRsp.resultCode == 200000650) {
                    showToast(activity.getString(R.string.catalog_level_max_tip));
                } else if (null != mcsCreateCatalogExtRsp && mcsCreateCatalogExtRsp.resultCode == 9470) {
                    showToast(activity.getString(R.string.cloud_sensitive_word_error_re_enter));
                    CloudThreadUtils.runOnUiThread(() -> {
                        showCreateNewFolderDialog(activity);
                    });
                } else {
                    // Any other result code lands here with the generic failure toast.
                    showToast(activity.getString(R.string.Create_failed_please_try_again_later));
                }
            }
        });
    }

    /**
     * Shows the upload menu at the bottom of the activity and dims the activity to half opacity
     * until the popup is dismissed.
     */
    public void initUploadWindow(Activity activity) {

        // A new listener is made on every call but is only attached when the view is rebuilt
        // below, so clicks reach the listener from the call that built the view.
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                int id = v.getId();
                // viewSpace closes the popup directly, without the null check that dismiss()
                // makes.
                if (id == R.id.viewSpace) {
                    mUploadWindow.dismiss();
                } else if (id == R.id.ll_upload_picture) {
                    // 照片
                    gotoNextPage("/mcsTrans/cloudSdk/CloudSdkUploadLocPictureActivity", activity);
                    // Each row logs the same event name with its own id, 1 to 5, after the
                    // navigation attempt, whether or not permissions were granted.
                    CloudSdkRecordUtil.onRecordEvent(activity, "SDK.Android.full.mainpage.click.upload.ways", "id:1");
                } else if (id == R.id.ll_upload_video) {
                    // 视频
                    gotoNextPage("/mcsTrans/cloudSdk/CloudSdkUploadLocVideoActivity", activity);
                    CloudSdkRecordUtil.onRecordEvent(activity, "SDK.Android.full.mainpage.click.upload.ways", "id:2");

                } else if (id == R.id.ll_upload_file) {
                    // 文档
                    gotoNextPage("/mcsTrans/cloudSdk/CloudSdkUploadLocFileActivity", activity);
                    CloudSdkRecordUtil.onRecordEvent(activity, "SDK.Android.full.mainpage.click.upload.ways", "id:3");

                } else if (id == R.id.ll_upload_music) {
                    // 音乐
                    gotoNextPage("/mcsTrans/cloudSdk/CloudSdkUploadLocMusicActivity", activity);
                    CloudSdkRecordUtil.onRecordEvent(activity, "SDK.Android.full.mainpage.click.upload.ways", "id:4");

                } else if (id == R.id.ll_upload_newfile) {
                    // 新建文件夹
                    showCreateNewFolderDialog(activity);
                    CloudSdkRecordUtil.onRecordEvent(activity, "SDK.Android.full.mainpage.click.upload.ways", "id:5");
                } else if (id == R.id.iv_cancle) {
                    // 取消
                    dismiss();
                }
            }
        };

        // Built on the first call and again whenever a different activity calls. Later calls from
        // the same activity reuse this view and its listeners.
        if (mUploadWindow == null || mUploadWindowView.getContext() != activity) {
            mUploadWindowView = LayoutInflater.from(activity).inflate(R.layout.layout_upload_windows, null);

            mUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(listener);
            mUploadWindowView.findViewById(R.id.ll_upload_picture).setOnClickListener(listener);
            mUploadWindowView.findViewById(R.id.ll_upload_video).setOnClickListener(listener);
            mUploadWindowView.findViewById(R.id.ll_upload_file).setOnClickListener(listener);
            mUploadWindowView.findViewById(R.id.ll_upload_music).setOnClickListener(listener);
            mUploadWindowView.findViewById(R.id.ll_upload_newfile).setOnClickListener(listener);
            mUploadWindowView.findViewById(R.id.iv_cancle).setOnClickListener(listener);

            mUploadWindow = new CloudSdkUploadWindow(activity, mUploadWindowView);
        }

        try {
            // The dismiss listener is set again on every call, so it restores full opacity on the
            // activity that opened the popup this time.
            mUploadWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                activity.getWindow().setAttributes(layoutParams);
            });

            // Dims the activity to half opacity; the dismiss listener above sets it back to 1.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.5f;
            activity.getWindow().setAttributes(layoutParams);
            // Anchored to its own content view with Gravity.BOTTOM and zero offsets.
            mUploadWindow.showAtLocation(mUploadWindowView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            // Any exception while dimming or showing is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 显示 我的 对话框
     */
    public void showMineDialog(Context context) {

        // A fresh view and dialog are built on every call; nothing from an earlier call is reused.
        CloudSdkMineDialogView mMineDialogView = new CloudSdkMineDialogView(context);
        mMineDialogView.setImgCloseClickListener(v -> {
            if (mMineDialog != null && mMineDialog.isAdded()) {
                mMineDialog.dismiss();
            }
        });

        CloudSdkBaseDialog.Builder builder = new CloudSdkBaseDialog.Builder(context);
        // Back presses and outside taps are ignored, so only the close image dismisses this
        // dialog.
        mMineDialog = builder.canBack(false).setTouchOutside(false).setWidthScale(0.8f).setCustomView(mMineDialogView).create();
        mMineDialog.show();
    }

    public void showToast(String toast) {
        // Empty or null text is ignored without showing anything.
        if (TextUtils.isEmpty(toast)) {
            return;
        }

        // Posts to the UI thread, so the network callbacks above can call it directly.
        CloudThreadUtils.runOnUiThread(() -> CloudSdkToast.makeText().setText(toast).show());
    }

}
