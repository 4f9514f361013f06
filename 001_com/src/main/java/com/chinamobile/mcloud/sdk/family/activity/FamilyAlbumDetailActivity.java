/*
 * Shows the contents of one family-cloud album as a paged list and lets the user upload into it,
 * sort it, and in a batch-selection mode copy, download or delete items. Presenter callbacks from
 * the IAlbumDetailView interface become Message codes on mHandler, and handleMessage applies them
 * to the title, the list adapter, the empty layout and the paging window. The paging state
 * (startNodeCount, endNodeCount, pageNum) and the flags isPullRefresh, isHasUploading and
 * isBatchManager are shared by the refresh, upload, sort and delete paths. reloadData and the
 * pull-down handler reset the window to the first 50 items before calling loadData. initView must
 * run before initData, and EventBus subscriptions refresh the transfer badge and reload after
 * uploads or imports.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chinamobile.mcloud.community.activity.CloudSdkImportUploadActivity;
import com.chinamobile.mcloud.community.activity.CloudSdkZoomActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.event.ImportUploadEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkUploadWindow;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.AlbumDetailAdapter;
import com.chinamobile.mcloud.sdk.family.bean.AlbumDetailItem;
import com.chinamobile.mcloud.sdk.family.bean.FamilyMainDataEvent;
import com.chinamobile.mcloud.sdk.family.cache.AlbumDetailCache;
import com.chinamobile.mcloud.sdk.family.presenter.AlbumDetailPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IAlbumDetailView;
import com.chinamobile.mcloud.sdk.family.widget.CrashLinearLayoutManager;
import com.chinamobile.mcloud.sdk.family.widget.DetailBottomMenuPopwindow;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.activity.TransManagerActivity;
import com.chinamobile.mcloud.sdk.trans.download.DownloadEvent;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocPictureActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocVideoActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the view contract for AlbumDetailPresenter, the click handler for the two bottom
 * bars, and the permission callbacks that EasyPermissions invokes after
 * onRequestPermissionsResult.
 */
@NBSInstrumented
public class FamilyAlbumDetailActivity extends FamilyBaseActivity implements View.OnClickListener, IAlbumDetailView,
        EasyPermissions.PermissionCallbacks {
    /**
     * Handler message codes for presenter results. The values 1 to 6, 9 and 16 to 18 must stay
     * distinct, because handleMessage tells them apart by msg.what alone.
     */
    private static final int MSG_QUERY_CONTENT_INFO = 1;
    private static final int MSG_QUERY_CONTENT_INFO_FAIL = 2;
    private static final int MSG_QUERY_CLOUD_PHOTO = 3;
    private static final int MSG_QUERY_CLOUD_PHOTO_FAIL = 4;
    private static final int MSG_QUERY_SHOW_PROGRESS = 5;
    private static final int MSG_QUERY_HIDE_PROGRESS = 6;
    /**
     * Codes 16 to 18 reach handleMessage from the upload-finish event and from the two delete
     * callbacks.
     */
    private static final int CODE_ON_UPLOAD_FINISH = 16;
    private static final int CODE_DELETE_CONTENTS = 17;
    private static final int CODE_DELETE_CONTENTS_FAIL = 18;
    /**
     * Request code for the album edit screen started with startActivityForResult; onActivityResult
     * matches results against it.
     */
    private static final int CODE_QUEST_EDIT = 19;
    /**
     * Request code for the copy-to-album screen. A RESULT_OK return leaves batch mode and posts
     * FamilyMainDataEvent(3).
     */
    private static final int COPY_T0_OTHER_CODE = 7;
    /**
     * Permission request code for the upload path in checkPermission. onPermissionsGranted sends
     * this code to gotoNextPage(jumpClass) and any other code to startDownload.
     */
    private static final int CODE_REQUEST_PERMISSION = 8;
    /**
     * Handler code that carries the transfer count, computed on the TransferUtil executor, back to
     * handleMessage.
     */
    private static final int CODE_TRANSFER_COUNT = 9;
    private CloudSdkTitleBar mTitleBar;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private CloudSdkPullRefreshLayout mPullRefreshLayoutEmpty;
    private RecyclerView mRecyclerView;
    private AlbumDetailPresenter mPresenter;

    private AlbumDetailAdapter mAlbumDetailAdapter;
    private CloudSdkUploadWindow mUploadWindow;
    private View mUploadWindowView;

    private CloudPhoto mCloudPhoto;

    /**
     * Sort order passed to every content query. It is static, so all instances share it, and
     * initData overwrites it with the value stored for the current album. Menu position 0 sets 5
     * and position 1 sets 4.
     */
    public static int sortType = 4;

    /**
     * Paging window: each content request asks for items startNodeCount..endNodeCount, 50 at a
     * time. Example: the first request is 1..50; with totalCount 120 the next is 51..100, then
     * 101..150. After that, endNodeCount 150 is not below 120, so paging stops.
     */
    private int reqNodeCount = 50;
    private int startNodeCount = 1;
    /**
     * Page index for the album-list query in loadData. checkCloudPhoto advances it when the
     * current album is not on the page that came back.
     */
    private int pageNum = 1;
    private int endNodeCount = reqNodeCount;
    private LinearLayout mDownloadLayout, mCopyToLayout;
    private LinearLayout mShareLayout;
    private LinearLayout mDeleteLayout;
    private View mIncludeEmptyView;
    private LinearLayout mLlEditAlbum, mLlBatchManage, mLlMore, mLlShare;
    private View mIncludeBatchManagerBar;
    private View mIncludeBottomNormalBar;
    private TextView mEditTv, mBatchManageTv, mMoreTv;
    private ImageView mEditIv, mBatchManageIv, mMoreIv;

    /**
     * Set by pull-down refresh so that showLoading skips the progress dialog; hideLoading clears
     * it.
     */
    private boolean isPullRefresh = false;

    /**
     * True while the batch-selection bottom bar is shown. goBack uses it to leave that mode
     * instead of finishing.
     */
    private boolean isBatchManager = false;

    private DetailBottomMenuPopwindow mMenuPopwindow;

    /**
     * True when a reload was triggered by a finished upload into this album. loadData passes it to
     * the presenter, and hasAlbumContentInfo then uses updateDataByLoading. onResume skips the
     * badge refresh while it is set, and a zero transfer count clears it.
     */
    private boolean isHasUploading = false;
    /**
     * Permission request code for the download path, issued by requestPermissions.
     */
    private final int REQUEST_ALL_PERMISSIONS = 1104;
    protected CloudSdkBaseDialog permissionConfirmDlg;
    /**
     * Upload screen to open once storage permission is granted. It is set before checkPermission
     * so that onPermissionsGranted can continue to it.
     */
    public Class jumpClass;
    /**
     * Set by hasAlbumContentInfo while endNodeCount is still below the total. onPullUpRefresh only
     * loads more while it is true.
     */
    private boolean isCanLoadMore = false;
    private CloudSdkBaseDialog mPermissionDialog;
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing hooks bracket the lifecycle. initView must come before initData, because
        // initData binds the adapter to mRecyclerView and restyles mEditIv, both found in
        // initView.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is routed through goBack, so in batch mode it only leaves selection mode. Returning
        // false without calling super keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page record that pairs with the onPageLoad call in onResume under the same key.
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.fcloud.mainpage.load");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // While an upload-triggered reload is pending, the badge is left to the upload events;
        // otherwise it is recomputed on every resume.
        if (!isHasUploading) {
            initTitleTransferCount();
        }
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    private void gotoTransManager() {
        // Opens the transfer manager screen from the title bar's second right icon.
        Intent intent = new Intent(this, TransManagerActivity.class);
        startActivity(intent);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Applies presenter results on the handler. Each case casts msg.obj, and reads list counts
        // from arg1/arg2, so each payload must match what its sender put in.
        Object obj = msg.obj;
        switch (msg.what) {
            case MSG_QUERY_CONTENT_INFO:
                hasAlbumContentInfo((List<AlbumDetailItem>) obj, msg.arg1, msg.arg2);
                break;
            case MSG_QUERY_CONTENT_INFO_FAIL:
                getAlbumContentInfoFail(String.valueOf(obj));
                break;
            case MSG_QUERY_CLOUD_PHOTO:
                checkCloudPhoto((QueryCloudPhotoRsp) obj);
                break;
            case MSG_QUERY_CLOUD_PHOTO_FAIL:
                getCloudPhotoFailed(String.valueOf(obj));
                break;
            case MSG_QUERY_SHOW_PROGRESS:
                showProgress(String.valueOf(obj));
                break;
            case MSG_QUERY_HIDE_PROGRESS:
                hideProgress();
                break;
            case CODE_ON_UPLOAD_FINISH:
                refreshUploadData((String) obj);
                break;
            // After a delete the adapter is still in select mode, so changeBottomBar leaves batch
            // mode before the list reloads from the first page. The toasts read "delete succeeded"
            // and "delete failed".
            case CODE_DELETE_CONTENTS:
                changeBottomBar();
                reloadData();
                showToast("删除成功");
                break;
            case CODE_DELETE_CONTENTS_FAIL:
                showToast("删除失败");
                break;
            case CODE_TRANSFER_COUNT:
                int count = (Integer) obj;
                // The badge is capped at "99+": a count of 150 shows "99+" and 7 shows "7". A
                // count of 0 hides the badge and clears isHasUploading.
                if (count != 0) {
                    mTitleBar.setCountVisibility(View.VISIBLE);
                    if (count > 99) {
                        mTitleBar.setMessageCount("99+");
                    } else {
                        mTitleBar.setMessageCount(count + "");
                    }
                } else {
                    mTitleBar.setCountVisibility(View.GONE);
                    isHasUploading = false;
                }
                break;
            default:
                break;
        }
    }

    private void showProgress(String tip) {
        // Does nothing when the inherited mProgressDialog is null; the tip is then dropped.
        if (mProgressDialog != null) {
            mProgressDialog.setProgressTip(tip);
            showProgress();
        }
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showLoading(String msg) {
        // A pull-down refresh shows its own indicator, so the progress dialog is skipped.
        if (!isPullRefresh) {
            mHandler.obtainMessage(MSG_QUERY_SHOW_PROGRESS, msg).sendToTarget();
        }
    }

    @Override
    public void hideLoading() {
        // The first hideLoading after a pull refresh only clears the flag, so later loads show the
        // dialog again.
        if (!isPullRefresh) {
            mHandler.obtainMessage(MSG_QUERY_HIDE_PROGRESS).sendToTarget();
        } else {
            isPullRefresh = false;
        }
    }

    @Override
    public void onLoadAlbumSuccess(List<AlbumDetailItem> listInfo, int totalCount, int pageCount) {
        // totalCount and pageCount travel in arg1/arg2 and the item list in obj. Both refresh
        // layouts are stopped here, whichever one is visible.
        mHandler.obtainMessage(MSG_QUERY_CONTENT_INFO, totalCount, pageCount, listInfo).sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
        mPullRefreshLayoutEmpty.stopRefresh(300);
    }

    @Override
    public void queryCloudPhotoSuccess(QueryCloudPhotoRsp rsp) {
        // The response is examined by checkCloudPhoto on the handler.
        mHandler.obtainMessage(MSG_QUERY_CLOUD_PHOTO, rsp).sendToTarget();
    }

    @Override
    public void queryCloudPhotoFailed(String errorCode) {
        mHandler.obtainMessage(MSG_QUERY_CLOUD_PHOTO_FAIL, errorCode).sendToTarget();
    }

    @Override
    public void deleteContentsSuccess() {
        mHandler.obtainMessage(CODE_DELETE_CONTENTS).sendToTarget();
    }

    @Override
    public void deleteContentsFailed() {
        mHandler.obtainMessage(CODE_DELETE_CONTENTS_FAIL).sendToTarget();
    }

    @Override
    public void loadFail(String errorCode) {
        // getAlbumContentInfoFail maps the error code string to a toast. The refresh layouts are
        // stopped just as on success.
        mHandler.obtainMessage(MSG_QUERY_CONTENT_INFO_FAIL, errorCode).sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
        mPullRefreshLayoutEmpty.stopRefresh(300);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped, and the instrumentation exit still runs on that early
        // return.
        if(DoubleClickUtil.isFastClick()){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Dispatches by view id. Normal-bar ids lead to edit, the batch toggle, share and sort;
        // batch-bar ids lead to copy, download and delete.
        if (id == R.id.act_edit_album_ll) {
            gotoEditAlbum();
        } else if (id == R.id.act_batch_manager_ll) {
            changeBottomBar();
        } else if (id == R.id.act_album_share_ll) {
            doShare();
        } else if (id == R.id.act_more_ll) {
            doSort();
        } else if (id == R.id.act_select_picture_copy_ll) {
            doCopy();
        } else if (id == R.id.act_select_picture_download_ll) {
            doDownload();
        } else if (id == R.id.act_select_picture_delete_ll) {
            doDelete();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        mTitleBar = (CloudSdkTitleBar) findViewById(R.id.tb_album_detail);
        mPullRefreshLayout = (CloudSdkPullRefreshLayout) findViewById(R.id.pullRefreshLayout);
        // The list layout and the empty layout share one refresh listener, so pulling down on
        // either reloads from the first page.
        mPullRefreshLayout.setOnRefresh(onRefreshListener);

        mPullRefreshLayoutEmpty = (CloudSdkPullRefreshLayout) findViewById(R.id.pullRefreshLayout_empty);
        mPullRefreshLayoutEmpty.setOnRefresh(onRefreshListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Bars and menus are built here; initData later depends on mEditIv and mRecyclerView found
        // in this pass.
        initTitleBar();
        initDefaultProgress();
        initBottomNormalBar();
        initBatchManagerBar();
        initMenuPopwindow();
        initEmptyView();
    }

    private void initEmptyView() {
        // The empty layout only supports pull-down. Its upload button opens the same window as the
        // title bar's upload icon.
        mPullRefreshLayoutEmpty.setPullUpEnable(false);

        mIncludeEmptyView = findViewById(R.id.include_empty_view);
        mIncludeEmptyView.findViewById(R.id.tv_upload).setOnClickListener(v -> initUploadWindow());
        mIncludeEmptyView.setVisibility(View.VISIBLE);
    }

    private void initMenuPopwindow() {
        // Built once; menu taps go to doSortByMenuPosition with the tapped index.
        if (mMenuPopwindow == null) {
            mMenuPopwindow = new DetailBottomMenuPopwindow(this, 0, false);
            mMenuPopwindow.setOnClickEvent((view, position) -> doSortByMenuPosition(position));
        }
    }

    private void doSortByMenuPosition(int position) {
        // With no network the sort is left unchanged. Position 0 selects sort 5 and position 1
        // sort 4. Other positions keep the current value but still reload from the first page. The
        // menu is then re-marked for the active sort and closed.
        boolean isConn = NetworkUtil.isActiveNetworkAvaliable(getContext());
        if (!isConn) {
            Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (position == 0) {
            sortType = 5;
        } else if (position == 1) {
            sortType = 4;
        }
        reloadData();
        mMenuPopwindow.resetMenuItemBySortType(sortType);
        mMenuPopwindow.dismiss();
    }


    private void initUploadWindow() {
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload");
        // The window and its view are inflated once and reused. Each of the three entries records
        // which way was chosen (id 1, 2 or 3) before opening its upload screen. The picture and
        // video routes need storage permission first; the import route does not.
        if (mUploadWindow == null) {
            mUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_family_album_upload_windows, null);
            mUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(view -> mUploadWindow.dismiss());
            mUploadWindowView.findViewById(R.id.ll_upload_picture).setOnClickListener(view -> {
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload.ways", "id:1");
                // jumpClass is stored before the check because, if permission has to be requested,
                // the grant arrives later in onPermissionsGranted, which then opens jumpClass.
                jumpClass =CloudSdkUploadLocPictureActivity.class;
                if (checkPermission()) gotoNextPage(CloudSdkUploadLocPictureActivity.class);
            });
            mUploadWindowView.findViewById(R.id.ll_upload_video).setOnClickListener(view -> {
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload.ways", "id:2");
                jumpClass =CloudSdkUploadLocVideoActivity.class;
                if (checkPermission()) gotoNextPage(CloudSdkUploadLocVideoActivity.class);
            });
            mUploadWindowView.findViewById(R.id.ll_upload_mcloud).setOnClickListener(view -> {
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload.ways", "id:3");
                gotoNextPage(CloudSdkImportUploadActivity.class);
            });
            mUploadWindowView.findViewById(R.id.iv_cancle).setOnClickListener(view -> dismiss());
            mUploadWindow = new CloudSdkUploadWindow(this, mUploadWindowView);
        }
        try {
            // Dims the activity to half opacity while the window is shown. The dismiss listener,
            // set again on every show, restores full opacity. Exceptions while showing are caught
            // and only printed.
            mUploadWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            mUploadWindow.showAtLocation(mUploadWindowView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        // Does nothing when the window was never created or is already hidden.
        // CloseUploadWindowEvent also calls it.
        if (mUploadWindow != null) {
            if (mUploadWindow.isShowing()) {
                mUploadWindow.dismiss();
            }
        }
    }

    private boolean checkPermission() {
        // Each flag is true when its permission is missing. If either is missing, a consent dialog
        // is shown and the method returns false. Agreeing requests both permissions under
        // CODE_REQUEST_PERMISSION, and the upload continues only from onPermissionsGranted.
        boolean isSdCardReadPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean isSdCardWritePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (isSdCardReadPermission || isSdCardWritePermission) {
            new CloudSdkConfirmDialog(this)
                    .setTitle("权限提示")
                    .setMessage("示例应用需要获取存储权限，以正常使用文件上传/下载功能。")
                    .setPositive("同意")
                    .setNegtive("不同意")
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
                        }

                        @Override
                        public void onNegtiveClick() {
                        }
                    }).show();
            return false;
        }
        return true;
    }

    private void gotoNextPage(Class c) {
        // Sets a shared-preferences flag before leaving. The target screen receives the album both
        // as an UploadFileParam (cloud type 2, group = cloud ID, catalog = photo ID) and as
        // separate extras.
        SharePreferencesUtil.putBoolean("is_from_photo_in", true);
        Intent intent = new Intent(this, c);
        UploadFileParam param = new UploadFileParam();
        param.cloudType = 2;
        param.groupId = mCloudPhoto.getCloudID();
        param.catalogId = mCloudPhoto.getPhotoID();
        intent.putExtra("INTENT_PARAM_CLASS", param);

        intent.putExtra("INTENT_FAMILY_CLOUD_ID", mCloudPhoto.getCloudID());
        intent.putExtra("INTENT_FAMILY_PHOTO", true);
        intent.putExtra("INTENT_FAMILY_PHOTO_ID", mCloudPhoto.getPhotoID());
        // The full path is the root photo catalog ID with this album's photo ID appended by plain
        // string concatenation.
        intent.putExtra("INTENT_FULL_ID_PATH", CloudSdkBaseUrlConfig.FAMILY_ROOT_PHOTO_CATALOG_ID + mCloudPhoto.getPhotoID());
        intent.putExtra("INTENT_CLOUD_TYPE", 2);
        startActivity(intent);
    }

    private void initBatchManagerBar() {
        //批量管理栏
        mIncludeBatchManagerBar = findViewById(R.id.include_bottom_manager_bar);
        // Each batch-bar button is routed through onClick and told apart by its view id.
        mCopyToLayout = (LinearLayout) findViewById(R.id.act_select_picture_copy_ll);
        mCopyToLayout.setOnClickListener(this);
        mShareLayout = (LinearLayout) findViewById(R.id.act_select_picture_share_ll);
        mShareLayout.setOnClickListener(this);
        mDownloadLayout = (LinearLayout) findViewById(R.id.act_select_picture_download_ll);
        mDownloadLayout.setOnClickListener(this);
        mDeleteLayout = (LinearLayout) findViewById(R.id.act_select_picture_delete_ll);
        mDeleteLayout.setOnClickListener(this);

    }

    private void initBottomNormalBar() {
        //底部菜单
        mIncludeBottomNormalBar = findViewById(R.id.include_bottom_normal_bar);
        // The icon and text views are kept as fields so that initData and resetNormalBarStatus can
        // grey them out.
        mLlEditAlbum = (LinearLayout) findViewById(R.id.act_edit_album_ll);
        mEditTv = (TextView) findViewById(R.id.act_edit_album_text);
        mEditIv = (ImageView) findViewById(R.id.iv_edit_album);
        mLlEditAlbum.setOnClickListener(this);

        mLlBatchManage = (LinearLayout) findViewById(R.id.act_batch_manager_ll);
        mBatchManageIv = (ImageView) findViewById(R.id.iv_batch_manager);
        mBatchManageTv = (TextView) findViewById(R.id.act_batch_manager_text);
        mLlBatchManage.setOnClickListener(this);

        mLlShare = (LinearLayout) findViewById(R.id.act_album_share_ll);
        mLlShare.setOnClickListener(this);

        mLlMore = (LinearLayout) findViewById(R.id.act_more_ll);
        mMoreIv = (ImageView) findViewById(R.id.iv_more);
        mMoreTv = (TextView) findViewById(R.id.act_more_text);

        mLlMore.setOnClickListener(this);

    }

    private void gotoEditAlbum() {
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.album.click.edit");
        // Only the album creator may edit; other users get a no-permission toast. The result comes
        // back under CODE_QUEST_EDIT and is handled in onActivityResult.
        boolean isCloudPhotoCreator = isCloudPhotoCreator();
        if (isCloudPhotoCreator) {
            Intent intent = new Intent();
            intent.setClass(this, CloudSdkFamilyGalleryEditActivity.class);
            intent.putExtra("IS_FORM_DETAIL", true);
            startActivityForResult(intent, CODE_QUEST_EDIT);
        } else {
            showToast(ResourcesUtil.getString(R.string.txt_family_edit_no_permission_tips));
        }
    }

    private void initTitleBar() {
        // Back goes through goBack, the first right icon opens the upload window, and the second
        // opens the transfer manager.
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        mTitleBar.setBackClickListener(view -> goBack());
        mTitleBar.setRightFirstIconClickListener(view -> initUploadWindow());
        mTitleBar.setRightSecondIconClickListener(view -> gotoTransManager());
    }

    private void initData() {
        // Everything below needs a current album. With none, the method returns early and the
        // presenter and adapter stay unset.
        mCloudPhoto = FamilyCommonUtil.getCurrentCloudPhoto();
        if (mCloudPhoto == null) {
            return;
        }
        // Restores the sort saved for this album, overwriting the static value left by any earlier
        // album.
        sortType = FamilyCommonUtil.getAlbumDetailSortType(mCloudPhoto.getPhotoID());
        mPresenter = new AlbumDetailPresenter(this, this);

        CrashLinearLayoutManager layoutManager = new CrashLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAlbumDetailAdapter = new AlbumDetailAdapter(this);
        mRecyclerView.setAdapter(mAlbumDetailAdapter);
        mAlbumDetailAdapter.setOnItemClick(new AlbumDetailAdapter.OnItemClick() {
            @Override
            public void onClick(ContentInfo contentInfo) {
                // Viewer state is handed over through static ZoomActivityData fields, so all of
                // them are set before launching. The adapter supplies the image list and the index
                // of the tapped item within it.
                if (DoubleClickUtil.isFastClick()) return;

                ImageContentList imageContentList = mAlbumDetailAdapter.getImageContentList(contentInfo.contentID);

                McsTypeChangeInfo info = new McsTypeChangeInfo();
                info.contentItems = imageContentList.imageList;
                ZoomActivityData.position = imageContentList.selectedImageIndex;
                ZoomActivityData.info = info;
                ZoomActivityData.showBottom = true;
                ZoomActivityData.bean = null;
                ZoomActivityData.zoomType = 3;
                ZoomActivityData.groupID = mCloudPhoto.getCloudID();
                ZoomActivityData.photoID = mCloudPhoto.getPhotoID();
                ZoomActivityData.familyModifier = mCloudPhoto.getCommonAccountInfo().account;
                // REQUSTCODE_ZOOM_IMAGE pairs with the RESULT_DELETE check in onActivityResult,
                // which reloads the list.
                ActivityUtil.startActivityForResult(getActivity(), "/mcsCommunity/cloudSdk/CloudSdkZoomActivity", CloudSdkZoomActivity.REQUSTCODE_ZOOM_IMAGE);

            }

            @Override
            public void onSelect(int selectedCount) {
                if (selectedCount > 0) {
                    setTitle("已选择(" + selectedCount + ")");
                } else {
                    setTitle("批量管理");
                }
            }
        });
        // On a long press the adapter decides the mode. This handler sets the bars from that
        // result, then sets the title from the current selection count.
        mAlbumDetailAdapter.setOnItemLongClick(isBatchManager -> {
            changeBottomBarByLongClick(isBatchManager);
            int selectedCount = mAlbumDetailAdapter.getSelectContentList().size();
            if (selectedCount > 0) {
                setTitle("已选择(" + selectedCount + ")");
            } else {
                setTitle("批量管理");
            }
        });

        // Loads the data, then greys the edit button when the user is not the album creator.
        loadData();
        if (!isCloudPhotoCreator()) {
            mEditIv.setImageResource(R.mipmap.ic_botmbars_no_edit);
            mEditTv.setTextColor(ResourcesUtil.getColor(R.color.fa_detail_bottom_text2));
        }

    }

    private CloudSdkPullRefreshLayout.onRefreshListener onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {
        @Override
        public void onDownRefresh() {
            // Pull-down reloads from the start; pull-up asks for the next window.
            onPullDownRefresh();
        }

        @Override
        public void onUpRefresh() {
            onPullUpRefresh();
        }
    };

    private void onPullDownRefresh() {
        // Resets the window to 1..50 and clears isHasUploading; pageNum is left as it is. Marking
        // the pull refresh keeps the progress dialog from appearing.
        isPullRefresh = true;
        isHasUploading = false;
        mPullRefreshLayout.setPullUpEnable(true);
        startNodeCount = 1;
        endNodeCount = reqNodeCount;
        loadData();
    }

    private void onPullUpRefresh() {
        // Loads more only when the last response said more items exist and the list is not empty.
        // It uses the window that hasAlbumContentInfo already advanced and passes false for the
        // upload flag.
        if (isCanLoadMore && mAlbumDetailAdapter.getItemCount() > 0) {
            mPresenter.loadContentInfo(mCloudPhoto.getPhotoID(), startNodeCount, endNodeCount, sortType, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //删除相册返回
            if (requestCode == CODE_QUEST_EDIT) {
                // An edit result either says the user left the album, which closes this screen, or
                // carries updated album info for backResult.
                boolean isExit = data.getBooleanExtra("IS_EXIT_ALBUM", false);
                CloudPhoto cloudPhotoParam = (CloudPhoto) data.getSerializableExtra("ALBUM_INFO");
                if (isExit) {
                    finish();
                } else {
                    backResult(cloudPhotoParam);
                }
            } else if (requestCode == COPY_T0_OTHER_CODE) {
                // When a copy finishes, batch mode is left and other screens are told over
                // EventBus to refresh with event code 3.
                changeBottomBar();
                EventBus.getDefault().post(new FamilyMainDataEvent(3));
            }
        }
        // Checked outside the RESULT_OK branch. RESULT_DELETE is the only result from the viewer that
        // triggers a reload.
        if(requestCode == CloudSdkZoomActivity.REQUSTCODE_ZOOM_IMAGE && resultCode == CloudSdkZoomActivity.RESULT_DELETE){
            Logger.i(this.getClass().getSimpleName(),"resultCode"+resultCode);
            reloadData();
        }
    }

    private void backResult(CloudPhoto cloudPhoto) {
        // Only a changed name replaces mCloudPhoto, stores it as the current album and updates the
        // title. A null result or an unchanged name changes nothing.
        if (cloudPhoto == null) {
            return;
        }
        String photoName = cloudPhoto.getPhotoName();
        if (photoName.equals(mCloudPhoto.getPhotoName())) {
            return;
        }
        mCloudPhoto = cloudPhoto;
        FamilyCommonUtil.setCurrentCloudPhoto(mCloudPhoto);
        setTitle(photoName);
    }

    private void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    private void loadData() {
        mPullRefreshLayout.setPullDownEnable(true);
        // Sends two requests: the album-list page pageNum, which checkCloudPhoto uses to refresh
        // this album's metadata, and the content window with the active sort.
        mPresenter.queryCloudPhoto(mCloudPhoto.getCloudID(), pageNum, isHasUploading);
        mPresenter.loadContentInfo(mCloudPhoto.getPhotoID(), startNodeCount, endNodeCount,
                sortType, isHasUploading);
    }


    //获取到数据
    private void hasAlbumContentInfo(List<AlbumDetailItem> listInfo, int totalCount, int pageCount) {

        // Only the emptiness of listInfo is checked here; the adapter update calls take no list.
        // An empty result shows the empty layout, disables batch and sort, and returns before the
        // paging window moves.
        setTitle(mCloudPhoto.getPhotoName());

        if (listInfo.isEmpty()) {
            mPullRefreshLayoutEmpty.setVisibility(View.VISIBLE);
            mPullRefreshLayout.setVisibility(View.GONE);
            resetNormalBarStatus(false);
            return;
        } else {
            mPullRefreshLayoutEmpty.setVisibility(View.GONE);
            mPullRefreshLayout.setVisibility(View.VISIBLE);
            resetNormalBarStatus(true);
        }

        // startNodeCount still holds the window just requested, so 1 means a first page or refresh
        // and anything else means a load-more.
        if (startNodeCount == 1) {
            //起始位置为第一个,表示是刷新
            if (isHasUploading) {
                mAlbumDetailAdapter.updateDataByLoading();
            } else {
                mAlbumDetailAdapter.updateData();
            }
            mAlbumDetailAdapter.notifyDataSetChanged();
        } else {
            //起始位置不为第一个,表示是加载更多
            mAlbumDetailAdapter.updateLoadMoreData();
        }

        // The window moves on by one page only when the requested end is below the total. Example:
        // window 51..100 with totalCount 100 stops paging; with 101 it moves to 101..150.
        if (endNodeCount < totalCount) {
            //可以加载更多
            isCanLoadMore = true;
            //加载更多时,更新startNo和endNo，为下一次请求数据做准备
            startNodeCount += reqNodeCount;
            endNodeCount += reqNodeCount;

            if (mPullRefreshLayout != null) {
                mPullRefreshLayout.setPullUpEnable(true);
            }
        } else {
            //已经无法加载更多
            isCanLoadMore = false;
            noMoreAlbumList();
        }
    }

    public void noMoreAlbumList() {
        // Disables pull-up on the list layout once the last window has loaded.
        mPullRefreshLayout.setPullUpEnable(false);
    }

    private void getAlbumContentInfoFail(String errorCode) {

        // Maps known error codes to toasts. The codes listed with empty bodies, and any unlisted
        // code, show nothing.
        if ("400".equals(errorCode)) {
            showToast("网络连接不可用，请检查您的网络设置");
        } else if ("404".equals(errorCode)) {
            showToast("这个相册不见了，请稍后再试");
        } else if ("1809010021".equals(errorCode)) {
            showToast("这个相册不见了，请稍后再试");
        } else if ("1809111400".equals(errorCode) || "1809010041".equals(errorCode)) {
            showToast("您已经被移出家庭");
        } else if ("1809010036".equals(errorCode)) {
        } else if ("1809111401".equals(errorCode)) {
        } else if ("1809010032".equals(errorCode)) {
        } else if ("1809010116".equals(errorCode)) {
            showToast("该相册已删除，无法查看啦");
        }
    }

    private void getCloudPhotoFailed(String errorCode) {
        // Album-list failures show a toast only for the removed-from-family and deleted-album
        // codes.
        if ("1809111400".equals(errorCode) || "1809010041".equals(errorCode)) {
            showToast("您已经被移出家庭");
        } else if ("1809010116".equals(errorCode)) {
            showToast("该相册已删除，无法查看啦");
        }
    }


    private void goBack() {
        // In batch mode, back leaves selection mode; otherwise it closes the screen.
        if (isBatchManager) {
            changeBottomBar();
        } else {
            finish();
        }
    }

    private void checkCloudPhoto(QueryCloudPhotoRsp rsp) {
        // Looks for this album by both cloud ID and photo ID. A match replaces mCloudPhoto and the
        // title; if several match, the last one wins.
        List<CloudPhoto> cloudPhotoList = rsp.getCloudPhotoList();

        String cloudID = mCloudPhoto.getCloudID();
        String photoID = mCloudPhoto.getPhotoID();
        CloudPhoto targetPhoto = null;
        if (!cloudPhotoList.isEmpty()) {
            for (CloudPhoto photo : cloudPhotoList) {
                if (cloudID.equals(photo.getCloudID()) && photoID.equals(photo.getPhotoID())) {
                    mCloudPhoto = photo;
                    setTitle(photo.getPhotoName());
                    targetPhoto = photo;
                }
            }
            /**
             * 1.加入该步骤的目的是为了确保不丢失数据
             * 2.判断依据是总数是否超出单页数据 单页目前数据数为99条
             * 3.超过的代表有下一页 需加载下一页即pageNum+1
             */
            if (targetPhoto == null && rsp.getTotalCount() != null) {
                // When the album is not on this page, the next page is fetched while pages of 99
                // remain. Example: with a total of 250, after page 1 we get 250-99=151>0, so page
                // 2 is requested. After page 2, 250-198=52>0, so page 3 follows. After page 3,
                // 250-297 is negative and the search stops.
                int totalCount = rsp.getTotalCount();
                if (totalCount - pageNum * 99 > 0) {
                    pageNum++;
                    mPresenter.queryCloudPhoto(cloudID, pageNum, false);
                }
            }
        }
    }

    private void changeBottomBar() {
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.album.click.manage");
        // Toggles by the adapter's select mode. Entering calls the adapter's long-press setup;
        // leaving clears the selections and the select mode and redraws. The title and the visible
        // bottom bar then follow isBatchManager.
        boolean selectMode = mAlbumDetailAdapter.isSelectMode();
        if (!selectMode) {
            isBatchManager = true;
            mAlbumDetailAdapter.onItemLongClickOperation();
        } else {
            isBatchManager = false;
            mAlbumDetailAdapter.cancelAllSelected();
            mAlbumDetailAdapter.clearSelectMode();
            mAlbumDetailAdapter.notifyDataSetChanged();
        }
        changeTitleBar(isBatchManager);
        mIncludeBottomNormalBar.setVisibility(isBatchManager ? View.GONE : View.VISIBLE);
        mIncludeBatchManagerBar.setVisibility(isBatchManager ? View.VISIBLE : View.GONE);
    }

    private void changeBottomBarByLongClick(boolean isBatch) {
        // Unlike changeBottomBar, this does not touch the adapter; it takes the mode the adapter
        // reported.
        this.isBatchManager = isBatch;
        changeTitleBar(isBatchManager);
        mIncludeBottomNormalBar.setVisibility(isBatch ? View.GONE : View.VISIBLE);
        mIncludeBatchManagerBar.setVisibility(isBatch ? View.VISIBLE : View.GONE);
    }

    private void changeTitleBar(boolean isBatchManager) {
        // Batch mode disables pull-down refresh, shows "批量管理" as the title and hides the upload
        // and transfer icons. Leaving it restores all of these and the album name.
        if (isBatchManager) {
            mPullRefreshLayout.setPullDownEnable(false);
            mTitleBar.setTitle("批量管理");
            mTitleBar.setRightFirstImgVisibility(View.GONE);
            mTitleBar.setRightSecondLayoutVisibility(View.GONE);
        } else {
            mPullRefreshLayout.setPullDownEnable(true);
            mTitleBar.setTitle(mCloudPhoto.getPhotoName());
            mTitleBar.setRightFirstImgVisibility(View.VISIBLE);
            mTitleBar.setRightSecondLayoutVisibility(View.VISIBLE);
        }
    }

    private void doDownload() {
        // Checks run in order: a selection, then the network, then, on mobile data, a confirm
        // dialog when the download-tip setting asks for it. Allowing continues to the permission
        // check; cancelling does nothing.
        int selectedCount = mAlbumDetailAdapter != null ? mAlbumDetailAdapter.getSelectContentList().size() : 0;
        if (selectedCount <= 0) {
            showToast("请先选择图片");
            return;
        }
        boolean isConn = NetworkUtil.isActiveNetworkAvaliable(getContext());
        if (!isConn) {
            Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkUtil.isMobileNetType(this) && CloudSdkDialogUtil.isShowDownloadTips()) {
            //非WIFI网络,下载前根据用户设置提示是否允许下载
            CloudSdkDialogUtil.createDownloadDialog(this,
                    ResourcesUtil.getString(R.string.txt_family_dialog_download_content), "",
                    ResourcesUtil.getString(R.string.txt_family_cancel), null,
                    ResourcesUtil.getString(R.string.txt_family_allow_download),
                    v -> showBusinessPermissionDialog(),
                    v -> {
                    }).show();
        } else {
            showBusinessPermissionDialog();
        }
    }
    private void requestPermissions() {
        // Download-path permission request under REQUEST_ALL_PERMISSIONS; its grant leads to
        // startDownload.
        PermissionHelper.requestPermissions(this,"", REQUEST_ALL_PERMISSIONS,  Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    protected void showPermissionConfirmDlg(String title, String msg, String cancleStr, String okStr) {
        // Agreeing requests permissions through requestPermissions; declining leaves the download
        // unstarted.
        new CloudSdkConfirmDialog(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositive(okStr)
                .setNegtive(cancleStr)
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

    private void showBusinessPermissionDialog() {
        boolean isPermissionOK;
        // Checks both storage permissions against the application context. If either is missing,
        // the consent dialog is shown; otherwise the download starts at once.
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        boolean isSdCardReadPermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
        boolean isSdCardWritePermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
        if (isSdCardReadPermission
                || isSdCardWritePermission) {
            isPermissionOK = false;
        } else {
            isPermissionOK = true;
        }

        if (!isPermissionOK) {
            showPermissionConfirmDlg("权限提示",
                    "示例应用需要获取存储权限，以正常使用文件上传/下载功能。",
                    "不同意", "同意");
        } else {
            startDownload();
        }
    }

    public void startDownload() {

        if (mAlbumDetailAdapter != null) {
            // The selection is checked again; this method is also reached from
            // onPermissionsGranted. Downloads use the family cloud ID from FamilyCommonUtil and
            // this album's photo ID. Batch mode is then left, and a toast names the download
            // folder.
            List<ContentInfo> list = mAlbumDetailAdapter.getSelectContentList();
            if (list.size() > 0) {
                DownloadEvent.getInstance().
                        startFamilyDownload(mAlbumDetailAdapter.getSelectContentList(),
                                FamilyCommonUtil.getFamilyCloud().cloudID, mCloudPhoto.getPhotoID());
                changeBottomBar();
                Toast.makeText(this,
                        "已添加至下载列表,下载路径为" + Constant.MCS_DOWNLOAD_PATH,
                        Toast.LENGTH_SHORT).show();
            } else {
                showToast("请先选择图片");
            }
        }
    }

    private void doShare() {

    }

    private void doSort() {
        // Opens the sort menu above the normal bottom bar.
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.album.click.sort");
        showBottomMenuPopwindow(mIncludeBottomNormalBar);
    }

    private void doCopy() {

        // The selection goes to AddToOtherAlbumActivity through the AlbumDetailCache singleton,
        // and the album through the ALBUM_INFO extra. The result arrives under COPY_T0_OTHER_CODE.
        boolean isConn = NetworkUtil.isActiveNetworkAvaliable(getContext());
        if (!isConn) {
            Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<ContentInfo> selectContentList = mAlbumDetailAdapter.getSelectContentList();
        if (selectContentList.size() > 0) {
            Intent intent = new Intent(this, AddToOtherAlbumActivity.class);
            AlbumDetailCache.getInstance().setSelectContentList(selectContentList);
            intent.putExtra("ALBUM_INFO", mCloudPhoto);
            startActivityForResult(intent, COPY_T0_OTHER_CODE);
        } else {
            showToast("请先选择图片");
        }

    }

    private void doDelete() {
        boolean isConn = NetworkUtil.isActiveNetworkAvaliable(getContext());
        if (!isConn) {
            Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mAlbumDetailAdapter == null) {
            return;
        }
        int selectedCount = mAlbumDetailAdapter.getSelectContentList().size();
        if (selectedCount <= 0) {
            showToast("请先选择照片");
            return;
        }
        // Collects only the items the user may delete: all of them when the user owns the album,
        // otherwise those whose modifier is the user.
        ArrayList<String> contentIDs = new ArrayList<>();
        for (ContentInfo item : mAlbumDetailAdapter.getSelectContentList()) {
            if (isCommonAccountInfo(item)) {
                contentIDs.add(item.getContentID());
            }
        }
        String title = String.format("删除图片/视频", selectedCount + "");
        int selectedSize = contentIDs.size();
        // There are three outcomes. If every selected item is deletable, a plain confirm is shown.
        // If only some are, the confirm warns that only the user's own uploads are removed; e.g. 5
        // selected with 3 of the user's own deletes those 3. If none are, a single-button notice
        // is shown and no request is sent.
        if (selectedSize == selectedCount) {
            new CloudSdkConfirmDialog(this)
                    .setTitle(title)
                    .setMessage("确定删除已选图片/视频？")
                    .setPositive("删除")
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            String groupID = mCloudPhoto.getCloudID();
                            String photoID = mCloudPhoto.getPhotoID();
                            // The result comes back through deleteContentsSuccess or
                            // deleteContentsFailed as handler messages.
                            mPresenter.deleteContentInfo(groupID, photoID, contentIDs);
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    }).show();
        } else if (selectedSize > 0 && selectedSize < selectedCount) {
            new CloudSdkConfirmDialog(this)
                    .setTitle(title)
                    .setMessage("只能删除自己上传的图片/视频，确定删除？")
                    .setPositive("删除")
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            String groupID = mCloudPhoto.getCloudID();
                            String photoID = mCloudPhoto.getPhotoID();
                            mPresenter.deleteContentInfo(groupID, photoID, contentIDs);
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    }).show();
        } else {
            new CloudSdkConfirmDialog(this)
                    .setTitle(title)
                    .setMessage("删除失败，只能删除自己上传的图片/视频")
                    .setSingle(true)
                    .setPositive("取消")
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {

                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    }).show();
        }
    }

    private void showBottomMenuPopwindow(View view) {
        if (mMenuPopwindow != null) {
            int[] xy = new int[2];
            // Places the menu above the anchor: x = screen width − (menu width + 80) and y =
            // anchor top − menu height. Example: a 1080-wide screen and a 300-wide menu give x =
            // 700.
            view.getLocationOnScreen(xy);
            int screenWith = SystemUtil.getScreenWith(this);
            int x = screenWith - (mMenuPopwindow.getWidth() + 80);
            mMenuPopwindow.showAtLocation(view, Gravity.NO_GRAVITY, x,
                    xy[1] - mMenuPopwindow.getPopHeight());
            mMenuPopwindow.resetMenuItemBySortType(sortType);
        }
    }

    private void resetNormalBarStatus(boolean canClick) {
        // The enabled state uses the normal icons and text colour. The disabled state, used for an
        // empty album, swaps in the greyed icons and makes both buttons unclickable.
        if (canClick) {
            mLlBatchManage.setClickable(true);
            mLlMore.setClickable(true);
            mBatchManageIv.setImageResource(R.mipmap.ic_botmbars_manage);
            mBatchManageTv.setTextColor(ResourcesUtil.getColor(R.color.fa_detail_bottom_text1));
            mMoreIv.setImageResource(R.mipmap.ic_menu_sort_gray);
            mMoreTv.setTextColor(ResourcesUtil.getColor(R.color.fa_detail_bottom_text1));
        } else {
            mLlBatchManage.setClickable(false);
            mLlMore.setClickable(false);
            mBatchManageIv.setImageResource(R.mipmap.ic_management_no);
            mBatchManageTv.setTextColor(ResourcesUtil.getColor(R.color.fa_detail_bottom_text2));
            mMoreIv.setImageResource(R.mipmap.ic_menu_sort_no);
            mMoreTv.setTextColor(ResourcesUtil.getColor(R.color.fa_detail_bottom_text2));
        }
    }

    private boolean isCommonAccountInfo(ContentInfo item) {
        // True when the current account owns the album or is the item's modifier; the album owner
        // is compared first.
        String curAcc = FamilyCommonUtil.getFamilyAccount();
        String limitAcc = mCloudPhoto.getCommonAccountInfo().account;
        String itemAcc = item.modifier;
        if (curAcc.equals(limitAcc)) {
            return true;
        } else if (curAcc.equals(itemAcc)) {
            return true;
        }
        return false;
    }

    private boolean isCloudPhotoCreator() {
        // Null account info on either side counts as not the creator.
        CommonAccountInfo curInfo = FamilyCommonUtil.getCommonAccountInfo();
        CommonAccountInfo cloudInfo = mCloudPhoto.getCommonAccountInfo();
        if (curInfo != null && cloudInfo != null) {
            if (curInfo.account.equals(cloudInfo.account)) {
                return true;
            }
        }
        return false;
    }

    private void refreshUploadData(String photoID) {
        // Reloads only for uploads into this album. It sets isHasUploading so the adapter uses its
        // loading update, and restarts the window at 1..50 without resetting pageNum.
        if (!StringUtil.isEmpty(photoID)) {
            if (mCloudPhoto != null && photoID.equals(mCloudPhoto.getPhotoID())) {
                isHasUploading = true;
                startNodeCount = 1;
                endNodeCount = reqNodeCount;
                Logger.d("TAG", "refreshUploadData");
                loadData();
            }
        }
    }

    /**
     * EventBus delivers these events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseUploadWindEvent(CloseUploadWindowEvent event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        // A msgType 0 event tagged upload-finished refreshes the badge and queues a reload for the
        // uploaded album's photo ID. Added or updated upload tasks only refresh the badge, as does
        // any msgType 1 event. Other types are ignored.
        int msgType = event.msgType;
        String tag = event.eventTag;
        String photoId = event.photoId;
        if (msgType == 0) {
            if (EventTag.ON_UPLOAD_FINISH.equals(tag)) {
                initTitleTransferCount();
                mHandler.obtainMessage(CODE_ON_UPLOAD_FINISH, photoId).sendToTarget();
            } else if (EventTag.ADD_UPLOAD_TASK.equals(tag) || EventTag.UPDATE_UPLOAD.equals(tag)) {
                initTitleTransferCount();
            }
        } else if (msgType == 1) {
            initTitleTransferCount();
        }
    }

    private void initTitleTransferCount() {
        // Counting runs on the TransferUtil executor. The result comes back through
        // CODE_TRANSFER_COUNT, so the badge is set in handleMessage.
        TransferUtil.mExecutor.execute(() -> {
            int transferCount = TransferUtil.getTransferCount();
            mHandler.obtainMessage(CODE_TRANSFER_COUNT, transferCount).sendToTarget();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportUploadEvent(ImportUploadEvent event) {
        // Only import type 1 triggers a reload.
        if (event.importType == 1) {
            reloadData();
        }
    }

    private void reloadData() {
        // Full reset: the first content window, the first album-list page and no upload flag, then
        // a reload.
        startNodeCount = 1;
        pageNum = 1;
        endNodeCount = reqNodeCount;
        isHasUploading = false;
        loadData();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // CODE_REQUEST_PERMISSION came from the upload window and continues to jumpClass. Any
        // other code, including REQUEST_ALL_PERMISSIONS, starts the download.
        if(requestCode==CODE_REQUEST_PERMISSION)gotoNextPage(jumpClass);
        else startDownload();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // An empty list is ignored. If either storage permission was refused under either request
        // code, a toast explains the need and the app's settings page is opened.
        if (perms.size() <= 0)
            return;

        boolean isDenied  =  perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)||perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (requestCode == REQUEST_ALL_PERMISSIONS||requestCode == CODE_REQUEST_PERMISSION) {
            if (isDenied) {
                CloudSdkToast.makeText().setText("需要获取存储空间权限,以正常使用文件上传/下载功能").show();
                CloudPermissionUtils.launchAppDetailsSettings();
            }
        }
    }
}
