/*
 * Previews a cloud file inside the app, either from a local path or by downloading a content
 * record first, and then shows it in an embedded reader view or hands it to another app. onCreate
 * reads the intent extras and chooses local mode when a local path extra is present. Otherwise it
 * uses content mode, which needs serialized content info and looks up an earlier download path in
 * a SQLite table keyed by content ID. The open button runs startProcess. That method either opens
 * a file already on disk, or checks the network, the mobile-data choice and storage permissions
 * before startNetWorkDownload reuses the cached file or starts a personal, group or family
 * download. One shared progress listener drives the progress bar, records the finished path in the
 * table and displays the result, and APK files pass an install-permission check before they are
 * opened.
 */
package com.chinamobile.mcloud.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.db.CloudDownloadFileTable;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.util.db.CloudSQLiteManager;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileUtil;
import com.chinamobile.mcloud.sdk.common.util.OnSuccessListener;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkMiddleMultilineTextView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkOpenFileProgressBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTbsFileReaderView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.download.DownloadEvent;
import com.chinamobile.mcloud.sdk.trans.download.mcs.bean.McsDownloadBean;
import com.chinamobile.mcloud.sdk.trans.listener.ContentInfoProgressListener;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 下载预览页面
 */
@Route(path = "/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity")
@NBSInstrumented
public class CloudSdkDocumentPreviewActivity extends CloudSdkBaseActivity{

    /**
     * Left empty: this activity only posts runnables through mHandler (see onProgress) and sends
     * it no messages.
     */
    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Intent extra key for a local path. Whenever it is present, onCreate switches to local mode
     * and never reads the download cache.
     */
    public static String INTENT_LOCAL_FILE_PATH = "INTENT_LOCAL_FILE_PATH";
    public NBSTraceUnit _nbs_trace;

    private CloudSdkTbsFileReaderView mFileReaderView;

    private CloudSdkTitleBar mTitleBar;

    private CloudSdkOpenFileProgressBar mFileDownloadProgress;
    private ConstraintLayout mShowErrorLayout;
    private CloudSdkMiddleMultilineTextView mTvOpenFileName;
    private TextView mTvTipOpenUseOther,mTvOpen;
    private ImageView mIvOpenFileType;

    /**
     * Path read from the download table for the current content ID. A null or empty value, or a
     * path whose file is gone, means the file must be downloaded again.
     */
    private String mCachedFilePath;
    private McsContentInfo mContentInfo;
    /**
     * mLocalFile is set only in local mode. mDownloadFile is set only in onFinish, once a download
     * has completed.
     */
    private File mLocalFile, mDownloadFile;
    private final int TYPE_LOCAL_FILE = 0x01, TYPE_CONTENT = 0x02;
    /**
     * Starts as content mode and changes only when onCreate finds the local path extra.
     */
    private int mPreviewType = TYPE_CONTENT;

    private int mCloudType = 0;//1 群组,2 家庭云
    /**
     * The group ID feeds group downloads and the family cloud ID feeds family downloads. The full
     * ID path is also passed to family downloads; the family ID and full ID path are read only in
     * content mode.
     */
    private String mGroupId, mFullIdPath, mFamilyCloudId;
    /**
     * Used both as the request code of the install-permission request and as the code
     * onActivityResult reacts to.
     */
    private final int REQUEST_INSTALL_PACKAGES = 0x7D1;
    /**
     * Request code for the read/write storage permission request made by requestPermissions.
     */
    private final int REQUEST_ALL_PERMISSIONS = 0x451;

    /**
     * True once a file is on disk to open: from the start in local mode, or after a download the
     * reader could not display. startProcess uses it to choose between opening and downloading.
     */
    private boolean isOpenFile;
    /**
     * Created in readDataBaseCache and reused in onFinish to insert the finished path, so content
     * mode must have run readDataBaseCache first.
     */
    private CloudDownloadFileTable mCloudDownloadFileTable;
    /**
     * Returns false for a null or empty path, otherwise whether the file exists. For example, a
     * cached path whose file was deleted gives false, so the button offers a download again.
     */
    private boolean checkPathExists(String mCachedFilePath) {
        if (TextUtils.isEmpty(mCachedFilePath)) {
            return false;
        }
        File file = new File(mCachedFilePath);
        return file.exists();
    }
    /**
     * Runs only in content mode, after mContentInfo is set. The cache is read first so the button
     * label below can depend on mCachedFilePath.
     */
    private void initDownloadModeView() {
        readDataBaseCache();

        CloudSdkFileModuleUtil.setFileName(getContext(),mTvOpenFileName,R.string.cloud_preview_file_name, mContentInfo);


        // Looks up the icon by suffix. A suffix missing from the mapping makes get return null,
        // which falls back to the unknown-file icon.
        Integer fileIcon = CloudSdkFileUtil.getSupportFileMapping().get(mContentInfo.contentSuffix);
        if (fileIcon == null) {
            fileIcon = R.mipmap.ic_file_item_unknown;
        }
        mFileDownloadProgress.setCoverImageDrawable(fileIcon);

        mFileDownloadProgress.setFileName(mContentInfo);
        mIvOpenFileType.setImageResource(fileIcon);

        // Document, shared spreadsheet and shared presentation types always get the preview label
        // with no tip. Other types show the tip, and their label is "open with other app" only
        // when the cached file still exists, otherwise "download".
        if (mContentInfo.contentType == Constant.TYPE_CONTENT_DOCUMENT || mContentInfo.contentType == Constant.TYPE_CONTENT_SHARED_EXCEL || mContentInfo.contentType == Constant.TYPE_CONTENT_SHARED_PPT) {
            mTvTipOpenUseOther.setVisibility(View.GONE);
            mTvOpen.setText(getString(R.string.cloud_preview));
        }else {
            mTvTipOpenUseOther.setVisibility(View.VISIBLE);
            if (checkPathExists(mCachedFilePath)) {
                mTvOpen.setText(getString(R.string.open_with_other_app));
            } else {
                mTvOpen.setText(getString(R.string.community_download));
            }
        }
    }

    /**
     * Local mode needs no download, so the progress bar is hidden and the bottom bar with the open
     * button is shown straight away. The icon comes from the file's own extension.
     */
    private void initLocaFileModeView() {
        CloudSdkFileModuleUtil.setFileName(getContext(),mTvOpenFileName,R.string.cloud_preview_file_name, mLocalFile);
        mFileDownloadProgress.setVisibility(View.GONE);
        mShowErrorLayout.setVisibility(View.VISIBLE);

        String suffix = CloudSdkFileUtil.getFileExtends(mLocalFile.getAbsolutePath());
        Integer fileIcon = CloudSdkFileUtil.getSupportFileMapping().get(suffix);
        if (fileIcon == null) {
            fileIcon = R.mipmap.ic_file_item_unknown;
        }

        mIvOpenFileType.setImageResource(fileIcon);
        mTvTipOpenUseOther.setVisibility(View.GONE);
    }
    /**
     * Stops the reader view before the activity closes, passing the window background. onDestroy
     * makes the same call, guarded against a null reader view.
     */
    @Override
    public void finish() {
        mFileReaderView.onStopDisplay(getWindow().getDecorView().getBackground());
        super.finish();
    }

    /**
     * Sets up the title bar under a translucent status bar. Back goes through finish, so the
     * reader is stopped there as well.
     */
    public void initTitleBar() {
        mTitleBar = (CloudSdkTitleBar) findViewById(R.id.title_bar);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this,true);
        mTitleBar.setBackClickListener(v -> finish());
    }

    /**
     * 读取数据库文件
     */
    private void readDataBaseCache() {
        //文件下载状态
        CloudSQLiteManager.getInstance().init(getContext(), "mcloud_sdk_cache");
        // Runs init, register, open, query and close in that order against the shared database
        // manager. onFinish later reopens the same manager to insert a row through this same table
        // object.
        mCloudDownloadFileTable = new CloudDownloadFileTable();
        CloudSQLiteManager.getInstance().registerTable(mCloudDownloadFileTable);
        CloudSQLiteManager.getInstance().open();
        mCachedFilePath = mCloudDownloadFileTable.query(mContentInfo.contentID);
        CloudSQLiteManager.getInstance().close();
    }

    /**
     * Only an OK result carrying REQUEST_INSTALL_PACKAGES re-runs startProcess, to retry opening
     * the file. Every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_INSTALL_PACKAGES) {
                startProcess();
            }
        }
    }

    /**
     * Every early exit below calls activityCreateEndIns before returning, so the create trace
     * started here is always closed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_sdk_download_preview);
        initTitleBar();
        mFileReaderView = (CloudSdkTbsFileReaderView) findViewById(R.id.tbs_file_reader);
        mFileDownloadProgress = (CloudSdkOpenFileProgressBar) findViewById(R.id.ofp_progress);
        mShowErrorLayout = (ConstraintLayout) findViewById(R.id.ll_show_error);
        mTvOpenFileName = (CloudSdkMiddleMultilineTextView) findViewById(R.id.tv_open_file_name);
        mTvOpen = (TextView) findViewById(R.id.tv_open_other_app);
        mIvOpenFileType = (ImageView) findViewById(R.id.iv_open_file_type);
        mTvTipOpenUseOther = (TextView) findViewById(R.id.tv_open_use_other);
        // The single action button. Whether it opens, previews or downloads is decided in
        // startProcess from isOpenFile.
        mTvOpen.setOnClickListener((l) -> {
            startProcess();
        });

        Intent intent = getIntent();
        if (intent == null) {
            showToast("未获取到文件信息");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // May be null in local mode. The null check for content mode follows once the mode is
        // known.
        mContentInfo = (McsContentInfo) intent.getSerializableExtra("INTENT_CONTENT_CLASS");

        // Records a preview event named after the lower-cased suffix. For example, suffix "PDF"
        // gives the event "SDK.OnlinePreview.pdf".
        if (mContentInfo != null && mContentInfo.contentSuffix != null){
            String contentSuffix = mContentInfo.contentSuffix;
            contentSuffix = contentSuffix.toLowerCase();
            String eventName = "SDK.OnlinePreview." + contentSuffix;
            CloudSdkRecordUtil.onRecordEvent(this,eventName);
            Logger.d("DevTrace",eventName);
        }

        String localFilePath = intent.getStringExtra(INTENT_LOCAL_FILE_PATH);
        mCloudType = intent.getIntExtra("INTENT_CLOUD_TYPE", 0);
        mGroupId = intent.getStringExtra("INTENT_GROUP_ID");
        // A non-null local path switches to local mode. If that file does not exist, the activity
        // shows a toast and closes.
        if (localFilePath != null) {
            mPreviewType = TYPE_LOCAL_FILE;
            mLocalFile = new File(localFilePath);
            if (!mLocalFile.exists()) {
                showToast("未获取到文件信息");
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            mTitleBar.setTitle(mLocalFile.getName());
        }

        // Content mode cannot work without content info, because the title, the cache lookup and
        // every download path read it.
        if (mPreviewType == TYPE_CONTENT && mContentInfo == null) {
            showToast("未获取到文件信息");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        if (mPreviewType == TYPE_CONTENT) {
            mTitleBar.setTitle(mContentInfo.contentName);
            mFamilyCloudId = intent.getStringExtra("INTENT_FAMILY_CLOUD_ID");
            mFullIdPath = intent.getStringExtra("INTENT_FULL_ID_PATH");
        }

        // In local mode the file is already there, so isOpenFile is set and the first tap opens it
        // directly.
        if (mPreviewType == TYPE_LOCAL_FILE) {
            isOpenFile = true;
            initLocaFileModeView();

        }else {
            initDownloadModeView();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The reader view may be null if the layout lacks it, hence the check that finish does not
     * make.
     */
    @Override
    protected void onDestroy() {
        if (mFileReaderView != null) {
            mFileReaderView.onStopDisplay(getWindow().getDecorView().getBackground());
        }
        super.onDestroy();
    }

    /**
     * The install-permission branch acts only on Android 8.0 and newer and ignores an empty result
     * array. When the result is denied but the package manager still allows installs, the file is
     * opened directly. It uses the local file first, then the downloaded file, then the cached
     * path. Every other outcome opens the unknown-sources settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_INSTALL_PACKAGES:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (grantResults == null || grantResults.length == 0) {
                        return;
                    }
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        boolean b = getPackageManager().canRequestPackageInstalls();
                        if (b) {
                            String filePath = mPreviewType == TYPE_LOCAL_FILE ?
                                    mLocalFile.getAbsolutePath() : mDownloadFile != null ? mDownloadFile.getAbsolutePath() : mCachedFilePath;

                            String fileMime = CloudSdkFileUtil.getFileMIME(filePath);
                            CloudSdkFileUtil.checkPermissionAndJumpToPage(filePath, fileMime, CloudSdkDocumentPreviewActivity.this);
                        } else {
                            startInstallPermissionSettingActivity();
                        }
                    } else {
                        startInstallPermissionSettingActivity();
                    }
                }
                break;
            // Only the first result is checked. That is READ_EXTERNAL_STORAGE, in the order
            // requestPermissions asks. If it is granted the download proceeds; otherwise a toast
            // explains the need and the app details settings are opened.
            case REQUEST_ALL_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startNetWorkDownload();
                } else {
                    CloudSdkToast.makeText()
                            .setText("需要获取存储空间权限,以正常使用文件上传/下载功能")
                            .show();
                    CloudPermissionUtils.launchAppDetailsSettings();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Stops with a toast when no MIME type is known for the path or when the file is missing. APK
     * files must first pass verifyInstallPermissions; any other type is launched straight away.
     */
    public void openWithTools(String filePath) {
        String fileMIME = CloudSdkFileUtil.getFileMIME(filePath);
        if (CloudSdkFileUtil.isEmpty(fileMIME)) {
            showToast(getString(R.string.cloud_transfer_no_relate_software));
            return;
        }

        if (!FileUtil.isFileExist(filePath)) {
            showToast(getString(R.string.cloud_transfer_file_not_exists));
            return;
        }
        if ("apk".equals(CloudSdkFileUtil.getFileExtends(filePath))) {
            verifyInstallPermissions(() -> CloudSdkFileUtil.checkPermissionAndJumpToPage(filePath, fileMIME, this));
        } else {
            CloudSdkFileUtil.checkPermissionAndJumpToPage(filePath, fileMIME, this);
        }
    }

    /**
     * 权限弹框
     */
    protected void showPermissionConfirmDlg(String title, String content, String left, String right) {

        CloudSdkConfirmDialog cloudConfirmDialog = new CloudSdkConfirmDialog(this);
        cloudConfirmDialog
                .setTitle(title)
                .setMessage(content)
                .setPositive(right)
                .setNegtive(left)
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        requestPermissions();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
    }

    /**
     * Below Android 8.0 the listener runs at once. On newer versions, an ungranted permission
     * shows a request dialog. A granted permission on a device that still refuses installs opens
     * the settings screen. Only the fully allowed case runs the listener.
     */
    public void verifyInstallPermissions(OnSuccessListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int instalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES);
            if (instalPermission != PackageManager.PERMISSION_GRANTED) {
                requestInstallPermission();
            } else {
                if (!getPackageManager().canRequestPackageInstalls()) {
                    startInstallPermissionSettingActivity();
                } else {
                    listener.onSuccess();
                }
            }
        } else {
            listener.onSuccess();
        }
    }

    /**
     * The system request fires only when the user confirms the dialog. Its result returns to
     * onRequestPermissionsResult under REQUEST_INSTALL_PACKAGES.
     */
    private void requestInstallPermission() {
        String title = getResources().getString(R.string.apk_install_permission_tip);

        CloudSdkDialogUtil.showPermissionConfirmDialog(getContext(),title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ActivityCompat.requestPermissions(CloudSdkDocumentPreviewActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_INSTALL_PACKAGES);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        // Opens the unknown-app-sources settings page scoped to this app's package.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }
    /**
     * Asks for read and write storage together. The answer returns under REQUEST_ALL_PERMISSIONS.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_ALL_PERMISSIONS);
    }

    /**
     * Checks both storage permissions against the SDK's global context. Only when both are granted
     * does the download start at once; otherwise the confirm dialog leads to requestPermissions.
     */
    private void showBusinessPermissionDialog() {
        boolean hasPermission;

        Context applicationContext = CloudSdkApplication.getInstance().getGlobalContext();
        int readPermission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasPermission = readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED ? true : false;

        if (hasPermission == false) {
            showPermissionConfirmDlg("权限提示", "示例应用需要获取存储权限，以正常使用文件上传/下载功能。", "不同意", "同意");
        } else {
            startNetWorkDownload();
        }
    }

    /**
     * One listener shared by the personal, group and family downloads, so every kind updates the
     * same progress bar and cache table.
     */
    ContentInfoProgressListener downloadListener = new ContentInfoProgressListener() {
        @Override
        public void onError(Progress progress) {
            Logger.d("tag", "onError");
            showToast("下载失败，请稍后再试");
            runOnUiThread(() -> {
                if (mFileDownloadProgress != null) {
                    int process = mFileDownloadProgress.getProgress();
                    mFileDownloadProgress.setVisibility(View.GONE);
                }
                if (mShowErrorLayout != null) {
                    mShowErrorLayout.setVisibility(View.VISIBLE);
                    mTvOpen.setText(getString(R.string.comm_sdk_download));
                    mTvTipOpenUseOther.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onFinish(Progress progress) {
            mShowErrorLayout.setVisibility(View.GONE);//下载完成，隐藏整个底部栏
            Logger.d("tag", "onFinish");
            runOnUiThread(() -> {
                if (!SystemUtil.isValidContext(getActivity())) {
                    return;
                }
                if (mFileDownloadProgress != null) {
                    mFileDownloadProgress.setVisibility(View.GONE);
                }
                mDownloadFile = new File(progress.filePath);
                CloudSQLiteManager.getInstance().open();
                mCloudDownloadFileTable.insert(mContentInfo.contentID, progress.filePath);
                CloudSQLiteManager.getInstance().close();
                //如果mFileReaderView 为null直接显示错误View
                if(mFileReaderView == null || !mFileReaderView.displayFile(new File(mDownloadFile.getAbsolutePath()))) {
                    if (mShowErrorLayout != null) {
                        mShowErrorLayout.setVisibility(View.VISIBLE);
                        mTvTipOpenUseOther.setVisibility(View.VISIBLE);
                        mTvOpen.setText(getString(R.string.open_with_other_app));
                        isOpenFile = true;
                    }
                }
            });
        }

        @Override
        public void onProgress(Progress progress) {
            Logger.d("tag", "onProgress" + progress.fraction);
            if (mFileDownloadProgress != null) {
                int progressCurrent = mFileDownloadProgress.getProgress();
                int newProcess = (int) ((progress.currentSize * 1.0) / (progress.totalSize * 1.0) * 100);
                if (newProcess > progressCurrent) {
                    mFileDownloadProgress.setProgress(newProcess);
                    mHandler.post(() -> {
                        String total = FileUtil.formatSize(progress.totalSize);
                        String current = FileUtil.formatSize(progress.currentSize);
                        String msg = String.format(getString(R.string.cloud_files_down_loading), String.valueOf(current), String.valueOf(total));
                        mFileDownloadProgress.setTvProcess(msg);
                    });

                    Logger.i(getClass().getSimpleName(), progress.filePath + "文件下载进度:completeSize:" + progress.currentSize + ",totalSize" + progress.totalSize + ",newProcess" + newProcess);
                }
            }

        }

        @Override
        public void onRemove(Progress progress) {
            Logger.d("tag", "onRemove");
        }

        @Override
        public void onStart(Progress progress) {
            Logger.d("tag", "onStart");
        }
    };

    /**
     * Personal-cloud download of a single item, saved under DownloadEvent.PICTURE_PATH.
     */
    private void startDownload(McsContentInfo contentInfo) {
        List<McsDownloadBean> list = new ArrayList<McsDownloadBean>();
        McsDownloadBean info = new McsDownloadBean();
        info.setMcsContentInfo(contentInfo);
        info.setDate(contentInfo.uploadTime);
        info.setFileName(contentInfo.contentName);
        info.setSavePath(DownloadEvent.PICTURE_PATH);
        list.add(info);
        DownloadEvent.getInstance().startMcsDownload(list, downloadListener);
    }

    /**
     * Copies the fields into the family content type, narrowing contentType to int and mapping
     * uploadTime to createTime. It passes the family cloud ID and mFullIdPath along.
     */
    private void startFamilyDownload(McsContentInfo contentInfo, String familyCloudId) {
        List<ContentInfo> list = new ArrayList<ContentInfo>();
        ContentInfo info = new ContentInfo();
        info.contentID = contentInfo.contentID;
        info.bigthumbnailURL = contentInfo.bigthumbnailURL;
        info.contentType = (int) contentInfo.contentType;
        info.contentName = contentInfo.contentName;
        info.presentURL = contentInfo.presentURL;
        info.presentHURL = contentInfo.presentHURL;
        info.contentSuffix = contentInfo.contentSuffix;
        info.contentSize = Long.valueOf(contentInfo.contentSize);
        info.parentCatalogId = contentInfo.parentCatalogId;
        info.updateTime = contentInfo.updateTime;
        info.createTime = contentInfo.uploadTime;
        list.add(info);
        DownloadEvent.getInstance().startFileFamilyDownload(list, familyCloudId, mFullIdPath, false, downloadListener);
    }

    /**
     * Group downloads take the content info and group ID unchanged.
     */
    private void startGroupDownload(McsContentInfo infoBean, String groupId) {
        DownloadEvent.getInstance().startFileGroupDownload(infoBean, groupId, downloadListener);
    }

    /**
     * An existing cached file is shown in the reader, falling back to openWithTools; on success
     * the bottom bar and progress are hidden. Otherwise the progress bar replaces the bottom bar
     * and mCloudType picks the download: 2 for family, 1 for group, anything else for personal.
     */
    private void startNetWorkDownload() {
        if (checkPathExists(mCachedFilePath)) {
            if(mFileReaderView == null || !mFileReaderView.displayFile(new File(mCachedFilePath))){
                openWithTools(mCachedFilePath);
            } else {
                mShowErrorLayout.setVisibility(View.GONE);
                mFileDownloadProgress.setVisibility(View.GONE);
            }
        } else {
            mShowErrorLayout.setVisibility(View.GONE);
            mFileDownloadProgress.setVisibility(View.VISIBLE);
            if (mCloudType == 2) {
                startFamilyDownload(mContentInfo, mFamilyCloudId);
            } else if (mCloudType == 1) {
                startGroupDownload(mContentInfo, mGroupId);
            } else {
                startDownload(mContentInfo);
            }
            ToastUtil.showContinuousToast(this,getResources().getString(R.string.cloud_already_add_down_list));
        }
    }

    /**
     * When a file is ready it opens the local file in local mode and the downloaded file in
     * content mode. Otherwise a missing network stops with a toast. Mobile data with tips enabled
     * first asks for confirmation; its allow button continues to the permission check and cancel
     * does nothing.
     */
    private void startProcess() {
        if( isOpenFile ) {
            String filePath = mPreviewType == TYPE_LOCAL_FILE ?
                    mLocalFile.getAbsolutePath() : mDownloadFile.getAbsolutePath();
            if(mFileReaderView == null || !mFileReaderView.displayFile(new File(filePath))){
                openWithTools(filePath);
            } else {
                mShowErrorLayout.setVisibility(View.GONE);
                mFileDownloadProgress.setVisibility(View.GONE);
            }
        }else{
            if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                showToast("请检查网络");
                return;
            }
            if (NetworkUtil.isMobileNetType(this) && CloudSdkDialogUtil.isShowDownloadTips()) {
                CloudSdkDialogUtil.createDownloadDialog(this, "您当前正在使用移动网络，是否继续下载？", "", "取消", null, "允许下载", targetView -> showBusinessPermissionDialog(), targetView -> {
                }).show();
            } else {
                showBusinessPermissionDialog();
            }
        }
    }

    /**
     * This method and the lifecycle overrides below only wrap the base calls with trace
     * instrumentation and add no behaviour of their own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
