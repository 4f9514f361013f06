package com.chinamobile.mcloud.sdk.file.filelist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.activity.CloudSdkZoomActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.backup.contacts.view.ConfirmDialog;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogIDList;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentIDList;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExt;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtReq;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtRsp;
import com.chinamobile.mcloud.sdk.base.data.getoutLink.GetOutLinkReq;
import com.chinamobile.mcloud.sdk.base.data.getoutLink.GetOutLinkRsp;
import com.chinamobile.mcloud.sdk.base.data.getoutLink.getOutLinkResOne;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfo;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoReq;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.updateCatalogInfo.McsUpdateCatalogInfoReq;
import com.chinamobile.mcloud.sdk.base.data.updateCatalogInfo.McsUpdateCatalogInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.updateContentInfo.McsUpdateContentInfoReq;
import com.chinamobile.mcloud.sdk.base.data.updateContentInfo.McsUpdateContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommFileMultipleChoiceActivity;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommMultipleChoiceFileListAdapter;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkSelectedTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkUploadWindow;
import com.chinamobile.mcloud.sdk.common.widget.CustomBottomDialog;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenu;
import com.chinamobile.mcloud.sdk.file.R;
import com.chinamobile.mcloud.sdk.file.move.CloudSdkMoveFileActivity;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.activity.TransManagerActivity;
import com.chinamobile.mcloud.sdk.trans.download.DownloadEvent;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocFileActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocMusicActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocPictureActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocVideoActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p/>
 * description ：云盘文件
 */
@Route(path = "/mcsFile/cloudSdk/CloudSdkFileListActivity")
@NBSInstrumented
public class CloudSdkFileListActivity extends CloudSdkCommFileMultipleChoiceActivity implements EasyPermissions.PermissionCallbacks {

    public NBSTraceUnit _nbs_trace;
    protected CloudSdkBaseDialog permissionConfirmDlg;
    private CloudSdkBaseDialog mPermissionDialog;
    /**
     * Request code that checkPermission uses on the upload path; onPermissionsGranted tells it
     * apart from other codes to decide between reopening jumpClass and starting a download.
     */
    private final int CODE_REQUEST_PERMISSION = 5;
    /**
     * Message code whose obj is the transfer count as a boxed Integer; handleMessage turns it into
     * the title-bar badge.
     */
    private static final int CODE_TRANSFER_COUNT = 1;
    /**
     * Stays null when the activity is opened without the extra; processPreviousCatalog compares
     * its catalogID with the current catalog.
     */
    private McsCatalogInfo mIntentCatalog; // 来自外部的参数
    /**
     * Read from INTENT_BACK_FINISH, false when absent; when true, going back from mIntentCatalog
     * finishes the activity instead of leaving it to the base handling.
     */
    private boolean mIntentBackFinish;
    private BottomMenu mBottomMenu;
    private View mAnchorBottomMenu;
    private static final String TAG = "CloudSdkFileListActivity";
    private CloudSdkFileListAdapter mFileListAdapter;
    private TextView mTvEmptyTip;
    /**
     * Upload page picked in the window, kept so that onPermissionsGranted can open it once storage
     * permission is granted after checkPermission stopped the first attempt.
     */
    public Class jumpClass;
    /**
     * Upper bound on selected items for one share link: 51 selected items are refused locally, 50
     * go ahead, and a server code 200000400 shows the same message.
     */
    private final int SHARE_LENGTH_MAXIMUM = 50;
    private CloudSdkUploadWindow mUploadWindow;
    private View mUploadWindowView;

    /**
     * Request code for the download path's permission request; any grant with a code other than
     * CODE_REQUEST_PERMISSION ends in startDownload.
     */
    private final int REQUEST_ALL_PERMISSIONS = 1101;
    /**
     * Message code that makes handleMessage drop cached data and reload the current catalog;
     * posted by both sort choices, by upload-finish events and by the deferred refresh in
     * onCancel.
     */
    private static final int CODE_PULL_REFRESH = 2;
    /**
     * Set when an upload finishes while the list is in select mode; onCancel reads it, posts one
     * CODE_PULL_REFRESH and clears it, so several uploads during one select session lead to a
     * single reload.
     */
    private boolean isCancelRefreshNow;
    private CloudSdkSelectedTitleBar mSelectedTitleBar;

    /**
     * Shared by every row of the upload window. The four media rows store the target page in
     * jumpClass before gotoNextPage, which may stop at the permission dialog, so the stored class
     * lets onPermissionsGranted resume later. Each choice also records an event whose id runs from
     * 1 to 5 in row order.
     */
    private NoDoubleClickListener mWindowClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.viewSpace) {
                mUploadWindow.dismiss();

            } else if (id == R.id.ll_upload_picture) {
                jumpClass = CloudSdkUploadLocPictureActivity.class;
                gotoNextPage(CloudSdkUploadLocPictureActivity.class);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.pcloud.click.upload.ways", "id:1");
            } else if (id == R.id.ll_upload_video) {
                jumpClass = CloudSdkUploadLocVideoActivity.class;
                gotoNextPage(CloudSdkUploadLocVideoActivity.class);
                //主动录制事件(上传方式选择:视频)
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.pcloud.click.upload.ways", "id:2");
            } else if (id == R.id.ll_upload_file) {
                jumpClass = CloudSdkUploadLocFileActivity.class;
                gotoNextPage(CloudSdkUploadLocFileActivity.class);
                //主动录制事件(上传方式选择:文件)
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.pcloud.click.upload.ways", "id:3");
            } else if (id == R.id.ll_upload_music) {
                jumpClass = CloudSdkUploadLocMusicActivity.class;
                gotoNextPage(CloudSdkUploadLocMusicActivity.class);
                //主动录制事件(上传方式选择:音乐)
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.pcloud.click.upload.ways", "id:4");
            } else if (id == R.id.ll_upload_newfile) {
                // Unlike the media rows, this path does not go through the storage permission
                // check; showCreateNewFolderDialog closes this window itself.
                showCreateNewFolderDialog();
                //主动录制事件(上传方式选择:新建文件夹)
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.pcloud.click.upload.ways", "id:5");
            } else if (id == R.id.iv_cancle) {
                dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns ends it at the bottom of
        // the method, so the measured interval includes the base setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, which has to have set the content view for findViewById
        // to return this view.
        mTvEmptyTip = (TextView) findViewById(R.id.tv_empty_tip);
        mTvEmptyTip.setText(getString(R.string.no_content_yet));
        // 获取来自外部的数据，显示正确的路径
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // The root id is the user id followed by a fixed suffix; the root name "个人云" is also what
        // getFormatPathText falls back to.
        mFilePathLayout.setRootCatalogId(userInfo.getUserId() + "00019700101000000001");
        mFilePathLayout.setRootCatalogName("个人云");

        // Without extras the list opens at the root and the transfer icon stays visible, since
        // INTENT_NEED_TRANS defaults to true.
        Intent intent = getIntent();
        if (intent != null) {
            // A caller can open a folder directly: the catalog is pushed as a level under the root
            // and its name becomes the title.
            mIntentCatalog = (McsCatalogInfo) intent.getSerializableExtra("INTENT_PARAM_CLASS");
            this.mIntentBackFinish = intent.getBooleanExtra("INTENT_BACK_FINISH", false);
            if (mIntentCatalog != null) {
                mTitleBar.setTitle(mIntentCatalog.catalogName);
                //我的卡包不显示排序按钮
                if (!TextUtils.isEmpty(mIntentCatalog.catalogName) && "我的卡包".equals(mIntentCatalog.catalogName)) {
                    mTitleBar.setRightThirdImgVisibility(View.GONE);
                }
                mFilePathLayout.addLevel(mIntentCatalog);
                if ("00019700101000000288".equals(mIntentCatalog.catalogID)) { // 特殊文件夹不能往上走
                    mFilePathLayout.isHideAll(true);
                }
            }

            // Passing INTENT_NEED_TRANS=false hides the first right icon, which initTitleBar wires
            // to the upload window.
            boolean needTrans = intent.getBooleanExtra("INTENT_NEED_TRANS", true);
            if (!needTrans) {
                mTitleBar.setRightFirstImgVisibility(View.GONE);
            }
        }
        // System catalogs are set up before the first load, which targets whatever the path layout
        // points to now: the intent catalog if one was added, otherwise the root.
        initSystemCatalog();
        requestDiskList(mFilePathLayout.getCurrentCategoryId());

        // The third right icon opens the sort dialog; onCreate hides it above when the intent
        // catalog is "我的卡包".
        mTitleBar.setRightThirdIconClickListener(view -> onSortClick());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //文件列表排序点击
    private void onSortClick() {

        // Neither choice sorts anything in this class; both post CODE_PULL_REFRESH so
        // handleMessage drops the caches and reloads the current catalog after the dialog's
        // choice.
        CustomBottomDialog dialog = new CustomBottomDialog(CloudSdkFileListActivity.this).setOnClickListener(new CustomBottomDialog.OnClickListener() {
            @Override
            public void onNameSortClick() {
                mHandler.obtainMessage(CODE_PULL_REFRESH).sendToTarget();
            }

            @Override
            public void onTimeSortClick() {
                mHandler.obtainMessage(CODE_PULL_REFRESH).sendToTarget();
            }
        });

        dialog.show();
    }

    /**
     * The window and its view are built once, on first use, and reused by later taps. Each showing
     * dims the activity window to alpha 0.5, and the dismiss listener sets it back to 1, so every
     * path that closes the window, dismiss() included, restores the brightness. Exceptions from
     * these steps are printed and not rethrown.
     */
    private void initUploadWindow() {
        if (mUploadWindow == null) {
            mUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_upload_windows, null);
            mUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.ll_upload_picture).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.ll_upload_video).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.ll_upload_file).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.ll_upload_music).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.ll_upload_newfile).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.iv_cancle).setOnClickListener(mWindowClickListener);

            mUploadWindow = new CloudSdkUploadWindow(this, mUploadWindowView);
        }

        try {
            mUploadWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);

            mUploadWindow.showAtLocation(mUploadWindowView, Gravity.BOTTOM, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the upload window only if it exists and is showing, so it does nothing when called
     * from paths that never opened it, such as the delete confirmation or the close event.
     */
    private void dismiss() {
        if (mUploadWindow != null && mUploadWindow.isShowing()) {
            mUploadWindow.dismiss();
        }
    }

    private void gotoTransManager() {
        Intent intent = new Intent(this, TransManagerActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initFileListAdapter() {
        // The adapter receives mBottomMenu as it is at this moment, so the bottom menu has to be
        // looked up before this runs.
        mFileListAdapter = new CloudSdkFileListAdapter(this, mBottomMenu);
    }

    @Override
    protected void initFileListRecyclerView() {
        super.initFileListRecyclerView();
        // Keeps the page chrome in step with the adapter: selected count and total go to the
        // selected title bar on each change, and the bottom menu is shown on entering select mode
        // and hidden on an empty selection or on cancel.
        mFileListAdapter.setOnStateChangeListener(new CloudSdkCommMultipleChoiceFileListAdapter.StateChangeListener() {
            @Override
            public void onSelect(int position, int selectedCount) {
                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setTitleHaveBeenSelected(selectedCount);
                    mSelectedTitleBar.refreshShowText(selectedCount, mFileListAdapter.getTotal());
                }

            }

            @Override
            public void onUnSelect(int position, int selectedCount) {
                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setTitleHaveBeenSelected(selectedCount);
                    mSelectedTitleBar.refreshShowText(selectedCount, mFileListAdapter.getTotal());
                }

            }

            @Override
            public void onSelectMode() {

                // Pull-down refresh is turned off while selecting and pull-up stays on; onCancel
                // turns both back on.
                mBottomMenu.setVisibility(View.VISIBLE);
                mAnchorBottomMenu.setVisibility(View.VISIBLE);
                mSelectedTitleBar.setVisibility(View.VISIBLE);
                mPullRefreshLayout.setPullDownEnable(false);
                mPullRefreshLayout.setPullUpEnable(true);
            }

            @Override
            public void onSelectUncheckAllMode() {
                // Only the bottom menu and its anchor are hidden when nothing is selected; the
                // selected title bar stays visible until onCancel.
                if (mBottomMenu != null) {
                    mBottomMenu.setVisibility(View.GONE);
                    mAnchorBottomMenu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDone(ArrayList<Integer> positions) {
            }

            @Override
            public void onCancel() {
                if (mBottomMenu != null) {
                    mBottomMenu.setVisibility(View.GONE);
                    mAnchorBottomMenu.setVisibility(View.GONE);
                }

                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setVisibility(View.GONE);
                    mSelectedTitleBar.showSelectedAllText();
                }
                if (mTitleBar != null) {
                    mTitleBar.setVisibility(View.VISIBLE);

                }

                //打开下拉上拉刷新
                mPullRefreshLayout.setPullDownEnable(true);
                mPullRefreshLayout.setPullUpEnable(true);

                //进行刷新的操作
                if (isCancelRefreshNow){
                    mHandler.obtainMessage(CODE_PULL_REFRESH).sendToTarget();
                    isCancelRefreshNow = false;
                }

            }

            @Override
            public void onDelete(ArrayList<Integer> positions) {

            }
        });
    }

    /**
     * Sends one ICatalog request that covers files and folders together. A null list leaves that
     * part out of the request, and each list carries its size in length, so 3 ids give length 3.
     * opr and virCatalogID are fixed values sent as they are. On resultCode 0 the listener runs on
     * the UI thread; a null or other result and an I/O failure both show the delete-failed toast,
     * and progress is hidden on every path.
     */
    void deleteCatatlogContent(List<String> contentIDList, List<String> catalogIDList, final OnSuccessListener listener) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsMgtVirDirInfo req = new McsMgtVirDirInfo();
        McsMgtVirDirInfoReq mgtVirtualDirReq = new McsMgtVirDirInfoReq();
        if (contentIDList != null) {
            McsContentIDList sourceContentIDList = new McsContentIDList();
            sourceContentIDList.contentIDList = contentIDList;
            sourceContentIDList.length = contentIDList.size();
            mgtVirtualDirReq.contentIDList = sourceContentIDList;
        }
        if (catalogIDList != null) {
            McsCatalogIDList sourceCatalogIDList = new McsCatalogIDList();
            sourceCatalogIDList.catalogIDList = catalogIDList;
            sourceCatalogIDList.length = catalogIDList.size();
            mgtVirtualDirReq.catalogIDList = sourceCatalogIDList;
        }
        mgtVirtualDirReq.opr = 2L;
        mgtVirtualDirReq.virCatalogID = "00019700101000000054";
        mgtVirtualDirReq.account = userInfo.getAccount();
        req.mgtVirDirInfoReq = mgtVirtualDirReq;
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String data = XmlUtil.Object2XmlString(req);
        // Headers carry the account and token; every request in this class builds them with
        // constructXMLHeaderWithID the same way.
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        showGrayProgress();
        CloudSdkBaseNetWork.getInstance().requestXml("", url, data, headerMap, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                showToast(getString(R.string.delete_failed));
                e.printStackTrace();
                hideProgress();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                // A null parse result falls to the delete-failed branch just like a non-zero
                // resultCode.
                McsMgtVirDirInfoRsp delete_result = XmlUtil.xml2Object(response.body().string(), McsMgtVirDirInfoRsp.class);
                if (delete_result != null && delete_result.resultCode == 0) {
                    Logger.i("MainTest", "删除成功");
                    // The listener updates the adapter and list views, so it runs through
                    // runOnUiThread rather than on the network callback thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess();
                        }
                    });
                    showToast(getString(R.string.delete_success));

                } else {
                    showToast(getString(R.string.delete_failed));
                }
                hideProgress();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //多选展示
        mSelectedTitleBar = findViewById(R.id.selected_titleBar);
        // The cancel text ends select mode through cancelCheck.
        mSelectedTitleBar.setCancelTextClickListener(v -> cancelCheck());

        mSelectedTitleBar.setSelectAllClickListener(new CloudSdkSelectedTitleBar.OnSelectAllClickListener() {
            @Override
            public void onSelectAllClick(View view) {

                if (mFileListAdapter != null) {
                    mFileListAdapter.selectAll();
                }

                // After select-all, a select-mode listener stays registered on the base activity:
                // each time it is invoked, if the adapter holds more items than are selected and
                // the title bar is not showing its select-all state, everything is selected again.
                // For example, 20 rows with 15 selected lead to selectAll, while 20 of 20 do
                // nothing. Unselect-all removes the listener by passing null.
                setOnSelectModeLIstener(new CloudSdkCommFileListActivity.OnSelectModeListener() {
                    @Override
                    public void onSelectModeListener() {
                        if (mFileListAdapter != null && mSelectedTitleBar != null) {
                            //列表未全部选中且标题未显示全选时，重新全选
                            if (mFileListAdapter.getItemCount() > mFileListAdapter.getSelectIndex().size()) {
                                if (!mSelectedTitleBar.isShowSelectedAll()) {
                                    mFileListAdapter.selectAll();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onUnSelectAllClick(View view) {
                if (mFileListAdapter != null) {
                    mFileListAdapter.selectNothing();
                }

                setOnSelectModeLIstener(null);
            }
        });

        // The first right icon opens the upload window, building it on the first tap.
        mTitleBar.setRightFirstIconClickListener(v -> {
            initUploadWindow();
            //主动录制事件(点击上传)
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.pcloud.click.upload");
        });

        mTitleBar.setRightSecondIconClickListener(v -> gotoTransManager());

        // Adds 8dp, converted with dip2px, to the second icon's existing right margin and sets the
        // other three margins to 0; this only happens when the icon's params are FrameLayout
        // params.
        ViewGroup.LayoutParams params = mTitleBar.getRightSecondImg().getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {

            FrameLayout.LayoutParams pa = (FrameLayout.LayoutParams) params;
            pa.setMargins(0, 0, pa.rightMargin + SystemUtil.dip2px(getContext(), 8), 0);
        }

        // The count is fetched once the title bar exists, and again after every transfer event.
        initTitleTransferCount();
    }

    /**
     * Reads the count on TransferUtil.mExecutor and hands it to mHandler as obj, so the title bar
     * is only touched in handleMessage.
     */
    private void initTitleTransferCount() {
        TransferUtil.mExecutor.execute(() -> {
            int transferCount = TransferUtil.getTransferCount();
            mHandler.obtainMessage(CODE_TRANSFER_COUNT, transferCount).sendToTarget();
        });
    }

    //取消多选
    private void cancelCheck() {
        if (mFileListAdapter != null) {
            // cancel(true) is the same call the download, share, rename, delete and move paths use
            // to leave select mode after they finish.
            mFileListAdapter.cancel(true);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Base messages are handled first; this switch only adds the two codes declared in this
        // class.
        super.handleMessage(msg);
        switch (msg.what) {
            case CODE_TRANSFER_COUNT:
                // obj is the Integer boxed in initTitleTransferCount. Badge examples: 0 hides it,
                // 7 shows "7", and 150 shows "99+".
                int c = (int) msg.obj;
                if (c != 0) {
                    mTitleBar.setCountVisibility(View.VISIBLE);
                    if (c > 99) {
                        mTitleBar.setMessageCount("99+");
                    } else {
                        mTitleBar.setMessageCount("" + c);
                    }
                } else {
                    mTitleBar.setCountVisibility(View.GONE);
                }
                break;

            // 需要刷新列表
            case CODE_PULL_REFRESH:
                // Forces a reload: isUpDownRefresh is set, pull-up is re-enabled, the previous
                // catalog's cached data is removed and the current catalog's entry is taken out of
                // mCacheCatalogList before requestDiskList runs in its three-argument form.
                isUpDownRefresh = true;
                mPullRefreshLayout.setPullUpEnable(true);
                removeCacheData(mFilePathLayout.getPreviousCatalogId());
                mCacheCatalogList.remove(mFilePathLayout.getCurrentCategoryId());
                requestDiskList(mFilePathLayout.getCurrentCategoryId(), true, null);

                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // initBottomMenuBar runs before super.initView so that mBottomMenu is already assigned for
        // any base setup, including initFileListAdapter, which passes it to the adapter.
        initBottomMenuBar();
        super.initView();
        mPullRefreshLayout.setTarget(mFileListRv);

        initTranslucenceProgress();
    }

    private void initBottomMenuBar() {
        mBottomMenu = (BottomMenu) findViewById(R.id.bottom_menu);
        mAnchorBottomMenu = findViewById(R.id.anchor_bottom_menu);
        // Every action reads the adapter's selection at click time, in the folder currently shown.
        mBottomMenu.setOnClickListener((BottomMenu.OnClickListener) bottomMenuItem -> {
            switch (bottomMenuItem.type) {
                case MOVE:
                    CloudSdkRecordUtil.onPageLoad("SDK.Android.pcloud.mainpage.select.click.move");
                    // Move passes the current catalog and both id lists; moveFileCount is their
                    // sum, so 2 folders and 3 files give 5.
                    Intent intent = new Intent(getApplication(), CloudSdkMoveFileActivity.class);
                    intent.putExtra("currentCatalogId", mFilePathLayout.getCurrentCategoryId());
                    intent.putExtra("catalogIds", mFileListAdapter.getCatalogSelectIds());
                    intent.putExtra("contentIds", mFileListAdapter.getContentSelectIds());
                    intent.putExtra("moveFileCount", mFileListAdapter.getContentSelectIds().size() + mFileListAdapter.getCatalogSelectIds().size());
                    // The result comes back through onActivityResult and is matched there on
                    // RESULT_MOVE.
                    startActivityForResult(intent, 1001);
                    break;
                case DOWNLOAD:
                    doDownload();
                    break;
                case DELETE:
                    //主动录制事件（点击删除）
                    CloudSdkRecordUtil.onPageLoad("SDK.Android.pcloud.mainpage.select.click.del");
                    // getMenuType decides which confirmation title showDeleteDialog uses.
                    showDeleteDialog(mBottomMenu.getMenuType());
                    break;
                case SHARE:
                    showShareConfirmDialog();
                    break;
                case RENAME:
                    if (mFileListAdapter == null) {
                        break;
                    }

                    // Rename only acts on exactly one selected item; with 0 or 2 or more selected,
                    // the click does nothing.
                    if (mFileListAdapter.getSelectCount() == 1) {
                        prepareReName();

                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 准备重命名
     */
    public void prepareReName() {
        // A file's name is offered through getNoSuffixName with its contentSuffix, and the entered
        // text passes through getSuffixName with the same suffix before updateContentInfo; a
        // folder's catalogName is offered and sent unchanged.
        ArrayList<CloudSdkFileInfoModel> fileInfoModels = mFileListAdapter.getSelectItem();
        // An empty selection returns without opening a dialog.
        if (fileInfoModels.size() == 0) {
            return;
        }

        CloudSdkFileInfoModel selectItem = fileInfoModels.get(0);
        McsContentInfo contentInfo = selectItem.getContentInfo();
        McsCatalogInfo catalogInfo = selectItem.getCatalogInfo();

        // An item with content info is treated as a file even if it also has catalog info; the
        // folder branch is tried only when content info is null.
        if (contentInfo != null) {
            showInputDialog(CloudSdkFileModuleUtil.getNoSuffixName(contentInfo.contentName, contentInfo.contentSuffix), newName -> {
                String newNameN = CloudSdkFileModuleUtil.getSuffixName(newName, contentInfo.contentSuffix);
                updateContentInfo(contentInfo.contentID, newNameN, () -> {

                    //修改文件名称成功后刷新列表
                    if (mFileListAdapter != null) {
                        // On success select mode ends and the current catalog reloads with
                        // isUpDownRefresh set, as after a delete.
                        mFileListAdapter.cancel(true);
                        isUpDownRefresh = true;
                        requestDiskList(mFilePathLayout.getCurrentCategoryId());
                    }

                });
            });
        } else if (selectItem.getCatalogInfo() != null) {
            showInputDialog(catalogInfo.catalogName, newName -> {

                //提交文件夹名称
                updateCatalogInfo(catalogInfo.catalogID, newName, () -> {

                    //修改文件夹名称成功后刷新列表
                    if (mFileListAdapter != null) {
                        mFileListAdapter.cancel(true);
                        isUpDownRefresh = true;
                        requestDiskList(mFilePathLayout.getCurrentCategoryId());
                    }

                });
            });
        }
    }

    /**
     * Prefills msg and limits input with setEditTextLimitLenght(40); confirm passes the raw input
     * to the listener and cancel does nothing.
     */
    public void showInputDialog(String msg, OnSuccessValueListener listener) {
        new CloudSdkFileInputDialog(this)
                .setTitle("重命名")
                .setEditText(msg)
                .setEditTextLimitLenght(true)
                .setEditTextLimitLenght(40)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick( String inputMsg) {
                        listener.onSuccess(inputMsg);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                })
                .show();
    }

    /**
     * Sends the new file name to IContent, with the account as msisdn. errorCode starts at -1, so
     * an unparsed reply keeps the generic rename-failed text. Code 0 runs the listener on the UI
     * thread, 9470 picks cloud_sensitive_word_error_re_enter, and any other code keeps the generic
     * text. Progress is hidden on every reply and on failure.
     */
    public void updateContentInfo(String contentID, String newcontentName, final OnSuccessListener listener) {
        showProgress();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsUpdateContentInfoReq req = new McsUpdateContentInfoReq();
        req.msisdn = userInfo.getAccount();
        req.contentID = contentID;
        req.contentName = newcontentName;
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IContent";
        String data = req.getBody();
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, data, headerMap, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                showToast("重命名失败，请稍后再试");
                hideProgress();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                McsUpdateContentInfoRsp result = XmlUtil.xml2Object(response.body().string(), McsUpdateContentInfoRsp.class);
                long errorCode = -1;
                String msg = "重命名失败，请稍后再试";
                if (result != null) {
                    errorCode = result.resultCode;
                    if (errorCode == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });
                        Logger.i("MainTest", "文件夹重命名成功");
                        msg = null;
                    } else if (errorCode == 9470) {
                        msg = getString(R.string.cloud_sensitive_word_error_re_enter);
                    }
                }
                showToast(msg);
                hideProgress();
            }
        });
    }

    /**
     * Same flow as updateContentInfo but for a folder: the request object is serialized with
     * XmlUtil and sent to ICatalog, and code 0 shows change_success.
     */
    public void updateCatalogInfo(String catalogID, String newcatalogName, final OnSuccessListener listener) {
        showProgress();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsUpdateCatalogInfoReq req = new McsUpdateCatalogInfoReq();
        req.msisdn = userInfo.getAccount();
        req.catalogID = catalogID;
        req.catalogName = newcatalogName;
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String data = XmlUtil.Object2XmlString(req);
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, data, headerMap, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                showToast("重命名失败，请稍后再试");
                hideProgress();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                McsUpdateCatalogInfoRsp delete_result = XmlUtil.xml2Object(response.body().string(), McsUpdateCatalogInfoRsp.class);
                long errorCode = -1;
                String msg = "重命名失败，请稍后再试";
                if (delete_result != null) {
                    errorCode = delete_result.resultCode;
                    if (errorCode == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });
                        Logger.i("MainTest", "文件夹重命名成功");
                        msg = getString(R.string.change_success);
                    } else if (errorCode == 9470) {
                        msg = getString(R.string.cloud_sensitive_word_error_re_enter);
                    }
                }
                showToast(msg);
                hideProgress();
            }
        });
    }

    /**
     * Title text: single or multiple files give confirm_delete_files; a single folder, several
     * folders or a mix of folders and files give confirm_delete_all_files_in_folder; any other
     * type keeps the files text set first.
     */
    void showDeleteDialog(BottomMenu.MenuType type) {

        int menuType = R.string.confirm_delete_files;
        String message = getString(menuType);

        switch (type) {
            case SINGLE_CONTENT:
                menuType = R.string.confirm_delete_files;
                message = getString(menuType);
                break;
            case CATALOG_AND_CONTENT:
            case SINGLE_CATALOG:
                menuType = R.string.confirm_delete_all_files_in_folder;
                message = getString(menuType);
                break;
            case MULTIPLE_CATALOG:
                message = getString(R.string.confirm_delete_all_files_in_folder);
                break;
            case MULTIPLE_CONTENT:
                menuType = R.string.confirm_delete_files;
                message = getString(menuType);
                break;

            default:
                break;
        }

        // The body fills the keep-days value from the preferences key McsRecycleKeepDays, "7" when
        // absent, into can_retrieved_in_7_days, so a stored "30" is shown as 30.
        String daynum = SharePreferencesUtil.getString("McsRecycleKeepDays", "7");
        String delMsg = String.format(getResources().getString(R.string.can_retrieved_in_7_days), daynum);
        CloudSdkConfirmDialog cloudSdkConfirmDialog = new CloudSdkConfirmDialog(this, CloudSdkConfirmDialog.Style.STYLE_GRAY)
                .setTitle(message)
                .setMessage(delMsg)
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Closes the upload window if one is showing, then deletes whatever is
                        // selected at the moment of confirmation.
                        dismiss();
                        ArrayList<String> catalogList = mFileListAdapter.getCatalogSelectIds();
                        ArrayList<String> contentList = mFileListAdapter.getContentSelectIds();
                        deleteCatatlogContent(contentList, catalogList, new OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                if (mFileListAdapter != null) {
                                    // Selected rows are removed from the adapter first, then the
                                    // catalog is reloaded from the server with isUpDownRefresh
                                    // set.
                                    mFileListAdapter.delete(true);
                                }

                                isUpDownRefresh = true;
                                requestDiskList(mFilePathLayout.getCurrentCategoryId());
                            }
                        });
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                });
        cloudSdkConfirmDialog.show();
    }

    /**
     * 分享确认弹框
     */
    private void showShareConfirmDialog() {
        // Checked before any dialog opens, so an oversized selection never reaches the server.
        if (mFileListAdapter.getSelectCount() > SHARE_LENGTH_MAXIMUM) {
            showToast(getString(R.string.get_out_link_fail_length_maximum_50));
            return;
        }
        //主动录制事件(点击分享)
        CloudSdkRecordUtil.onPageLoad("SDK.Android.pcloud.mainpage.select.click.share");
        new CloudSdkConfirmDialog(this)
                .setTitle("加密连接")
                .setMessage("仅限拥有提取码者查看，更加隐私安全")
                .setPositive("复制链接")
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        requestOutLink();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
    }

    /**
     * 请求分享接口
     */
    private void requestOutLink() {
        // Asks IOutLink for a link covering all selected folders and files, and uses only the
        // first entry of getOutLinkResSet: its linkUrl and passwd fill file_out_link_tip, and that
        // text goes to the clipboard on the UI thread. Code 200000400 maps to the 50-limit
        // message, 9470 to the unsupported-format message, and an empty set or any other code to
        // the generic failure. Select mode ends after every reply and after an I/O failure.
        showProgress();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        GetOutLinkReq getOutLinkReq = new GetOutLinkReq();
        getOutLinkReq.account = userInfo.getAccount();

        ArrayList<String> catalogSelectIds = mFileListAdapter.getCatalogSelectIds();
        ArrayList<String> contentSelectIds = mFileListAdapter.getContentSelectIds();
        getOutLinkReq.caIDLst = catalogSelectIds;
        getOutLinkReq.coIDLst = contentSelectIds;
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "/richlifeApp/devapp/IOutLink";
        String data = getOutLinkReq.getBody();
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, data, headerMap, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                showToast(getString(R.string.sharing_failed_please_try_again_later));
                hideProgress();

                runOnUiThread(() -> mFileListAdapter.cancel(true));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {

                GetOutLinkRsp responseBean = XmlUtil.xml2Object(response.body().string(), GetOutLinkRsp.class);
                if (responseBean != null && responseBean.resultCode == 0) {
                    if (responseBean.getOutLinkRes != null && responseBean.getOutLinkRes.getOutLinkResSet != null && responseBean.getOutLinkRes.getOutLinkResSet.size() > 0) {
                        getOutLinkResOne one = responseBean.getOutLinkRes.getOutLinkResSet.get(0);
                        String linkID = one.linkID;
                        String linkUrl = one.linkUrl;
                        String passwd = one.passwd;
                        String copyText = String.format(getString(R.string.file_out_link_tip), linkUrl, passwd);
                        runOnUiThread(() -> {
                            SystemUtil.copyToClipboard(copyText);
                            showToast(getString(R.string.link_copied_to_clipboard));
                        });
                    } else {
                        showToast(getString(R.string.sharing_failed_please_try_again_later));
                    }
                } else if (responseBean != null && responseBean.resultCode == 200000400) {
                    showToast(getString(R.string.get_out_link_fail_length_maximum_50));
                } else if (responseBean != null && responseBean.resultCode == 9470) {
                    showToast(getString(R.string.get_out_link_fail_format_does_not_support));
                } else {
                    showToast(getString(R.string.sharing_failed_please_try_again_later));
                }
                runOnUiThread(() -> mFileListAdapter.cancel(true));
                hideProgress();
            }
        });
    }

    /**
     * 创建新文件夹
     */
    private void showCreateNewFolderDialog() {
        // Closes the upload window first; this dialog is opened both from that window and again
        // after a 9470 reply. The message line shows the current location from getFormatPathText.
        dismiss();
        new CloudSdkFileInputDialog(this)
                .setMessageSingleLineMiddle()
                .setTitle("新建文件夹")
                .setMessage(getFormatPathText())
                .setEditTextLimitLenght(true)
                .setEditTextLimitLenght(40)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick( String name) {
                        // An empty name, or one that StringUtil.isErrorCodeStr flags, shows a
                        // toast and returns without a request; a valid name is created under the
                        // current catalog.
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(getContext(), "请输入新文件夹的名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (StringUtil.isErrorCodeStr(name)) {
                            Toast.makeText(getContext(), "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        createCatalogExt(mFilePathLayout.getCurrentCategoryId(), name);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
    }

    /**
     * Creates the folder under parentCatalogID without a progress indicator. On code 0 the
     * parent's cached data is dropped so its list will include the new folder, and on the UI
     * thread the new folder is pushed as a path level, set as the title and loaded, so the user
     * lands inside it. Code 200000650 shows catalog_level_max_tip, 9470 shows the sensitive-word
     * message and reopens the dialog, and anything else, or an I/O failure, shows the
     * create-failed toast.
     */
    public void createCatalogExt(String parentCatalogID, String newCatalogName) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsCreateCatalogExtReq req = new McsCreateCatalogExtReq();
        req.parentcatalogID = parentCatalogID;
        req.newcatalogName = newCatalogName;
        req.ownerMSISDN = userInfo.getAccount();
        McsCreateCatalogExt ext = new McsCreateCatalogExt();
        ext.createCatalogExtReq = req;
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String data = XmlUtil.Object2XmlString(ext);
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, data, headerMap, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                showToast(getString(R.string.Create_failed_please_try_again_later));
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                McsCreateCatalogExtRsp result = XmlUtil.xml2Object(response.body().string(), McsCreateCatalogExtRsp.class);
                if (result != null && result.resultCode == 0) {
                    removeCacheData(mFilePathLayout.getCurrentCategoryId());
                    runOnUiThread(() -> {
                        McsCatalogInfo catalogInfo = result.catalogInfo;
                        mFilePathLayout.addLevel(catalogInfo);
                        mTitleBar.setTitle(catalogInfo.catalogName);
                        requestDiskList(catalogInfo.catalogID);
                        showToast(getString(R.string.create_success));
                        dismiss();
                    });
                } else if (result != null && result.resultCode == 200000650) {
                    showToast(getString(R.string.catalog_level_max_tip));
                } else if (result != null && result.resultCode == 9470) {
                    showToast(getString(R.string.cloud_sensitive_word_error_re_enter));
                    runOnUiThread(() -> {
                        showCreateNewFolderDialog();
                    });
                } else {
                    showToast(getString(R.string.Create_failed_please_try_again_later));
                }
            }
        });
    }

    /**
     * Titles and button texts come from the caller; the positive button starts the request through
     * requestPermissions and the negative button does nothing.
     */
    protected void showPermissionConfirmDlg(String title, String message, String negText, String posText,
                                            ConfirmDialog.DialogCallback callback) {
        new CloudSdkConfirmDialog(this)
                .setTitle(title)
                .setMessage(message)
                .setPositive(posText)
                .setNegtive(negText)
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
     * Asks for read and write storage under REQUEST_ALL_PERMISSIONS, so a grant leads to
     * startDownload in onPermissionsGranted.
     */
    private void requestPermissions() {
        String[] permission = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionHelper.requestPermissions(this, "", REQUEST_ALL_PERMISSIONS, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 5 comes only from checkPermission on the upload path, so the stored jumpClass page
        // opens; every other grant, such as 1101 from requestPermissions, starts the download of
        // the current selection.
        if (requestCode == CODE_REQUEST_PERMISSION) {
            gotoNextPage(jumpClass);
        } else {
            startDownload();
        }
    }

    /**
     * Returns true only when read and write storage are both granted. Otherwise it shows the
     * consent dialog and returns false at once; agreeing requests the permissions with
     * CODE_REQUEST_PERMISSION, and the outcome comes back later through
     * onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        int readResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (readResult != PackageManager.PERMISSION_GRANTED || writeResult != PackageManager.PERMISSION_GRANTED) {
            new CloudSdkConfirmDialog(this).setTitle("权限提示")
                    .setMessage("中国移动云盘需要获取存储权限，以正常使用文件上传/下载功能。")
                    .setPositive("同意")
                    .setNegtive("不同意")
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, CODE_REQUEST_PERMISSION);
                        }

                        @Override
                        public void onNegtiveClick() {
                        }
                    }).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens an upload page for the current folder. When permission is missing nothing opens now;
     * the page opens from onPermissionsGranted after a grant.
     */
    private void gotoNextPage(Class jumpClass) {
        if (!checkPermission()) {
            return;
        }

        Intent intent = new Intent(this, jumpClass);
        UploadFileParam uploadFileParam = new UploadFileParam();
        // The folder is sent twice: packed in UploadFileParam under INTENT_PARAM_CLASS with
        // cloudType 0, and as separate id, name and path-list extras.
        uploadFileParam.cloudType = 0;
        uploadFileParam.catalogId = mFilePathLayout.getCurrentCategoryId();
        uploadFileParam.catalogName = mFilePathLayout.getCurrentLevel().catalogName;
        uploadFileParam.catalogPathList = (ArrayList<McsCatalogInfo>) mFilePathLayout.getPathData();

        intent.putExtra("INTENT_PARAM_CLASS", uploadFileParam);
        intent.putExtra("INTENT_CATALOG_ID", mFilePathLayout.getCurrentCategoryId());
        intent.putExtra("INTENT_CATALOG_NAME", mFilePathLayout.getCurrentLevel().catalogName);
        intent.putExtra("INTENT_CATALOG_PATH_LIST", (ArrayList<McsCatalogInfo>) mFilePathLayout.getPathData());
        startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // An empty denied list ends here.
        if (perms.size() <= 0) {
            return;
        }
        boolean hasStorage = perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only a storage denial for either storage request code shows the toast and opens the
        // app's settings page; other denials are ignored.
        if ((requestCode == REQUEST_ALL_PERMISSIONS || requestCode == CODE_REQUEST_PERMISSION) && (hasStorage)) {
            CloudSdkToast.makeText().setText("需要获取存储空间权限,以正常使用文件上传/下载功能").show();
            CloudPermissionUtils.launchAppDetailsSettings();
        }

    }

    /**
     * No active network stops here with a toast. On a mobile network with download tips enabled, a
     * confirmation comes first and only "允许下载" continues; otherwise the permission check runs
     * directly.
     */
    private void doDownload() {
        if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
            Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkUtil.isMobileNetType(this) && CloudSdkDialogUtil.isShowDownloadTips()) {
            CloudSdkRecordUtil.onPageLoad("SDK.Android.pcloud.mainpage.select.click.dwn");
            CloudSdkBaseDialog mobileDialog = CloudSdkDialogUtil.createDownloadDialog(this,
                    "您当前正在使用移动网络，是否继续下载？", "", "取消",
                    null,
                    "允许下载", v -> showBusinessPermissionDialog(), v -> {
                    });
            mobileDialog.show();
        } else {
            showBusinessPermissionDialog();
        }
    }

    private void showBusinessPermissionDialog() {
        // Permissions are checked against the application's global context. Missing either storage
        // permission shows the consent dialog, and having both starts the download.
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        int readResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean hasPermission = readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED;

        if (!hasPermission) {
            showPermissionConfirmDlg("权限提示", "中国移动云盘需要获取存储权限，以正常使用文件上传/下载功能。", "不同意", "同意", null);
        } else {
            startDownload();
        }
    }

    /**
     * Only files are downloaded: getSelectMcsContentList drops folders, so 2 folders and 3 files
     * selected queue 3 downloads. The toast names Constant.MCS_DOWNLOAD_PATH, and select mode ends
     * afterwards.
     */
    public void startDownload() {
        ArrayList<CloudSdkFileInfoModel> cloudSdkFileInfoModels = mFileListAdapter.getSelectItem();
        ArrayList<String> catalogList = mFileListAdapter.getCatalogSelectIds();
        ArrayList<String> contentList = mFileListAdapter.getContentSelectIds();
        List<McsContentInfo> mcsContentInfos = getSelectMcsContentList(cloudSdkFileInfoModels);
        DownloadEvent.getInstance().startMcsListDownload(mcsContentInfos);
        Toast.makeText(this, "已添加至下载列表,下载路径为" + Constant.MCS_DOWNLOAD_PATH, Toast.LENGTH_SHORT).show();
        mFileListAdapter.cancel(true);
    }

    /**
     * Keeps list order and skips entries without content info; an empty input gives an empty list.
     */
    private List<McsContentInfo> getSelectMcsContentList(ArrayList<CloudSdkFileInfoModel> dataList) {
        List<McsContentInfo> mcsContentInfoList = new ArrayList<>();
        for (CloudSdkFileInfoModel fileInfoModel : dataList) {
            McsContentInfo contentInfo = fileInfoModel.getContentInfo();
            if (contentInfo != null) {
                mcsContentInfoList.add(contentInfo);
            }
        }
        return mcsContentInfoList;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The page view is recorded on each resume and paired with onPagePauseSimple in onPause
        // under the same key.
        CloudSdkRecordUtil.onPageLoad("SDK.Android.pcloud.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.pcloud.mainpage.load");
    }

    /**
     * The move result is matched on RESULT_MOVE alone, whatever the request code. The current
     * catalog is reloaded. The target folder's cache is dropped only when it differs from the
     * current one and is non-empty. Select mode then ends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CloudSdkMoveFileActivity.RESULT_MOVE && mFilePathLayout != null && mFileListAdapter != null) {
            String currentId = mFilePathLayout.getCurrentLevel().catalogID;
            String newCatalogId = data.getStringExtra("newcatalogID");
            requestDiskList(currentId);
            if (!TextUtils.equals(currentId, newCatalogId) && !TextUtils.isEmpty(newCatalogId)) {
                removeCacheData(newCatalogId);
            }
            mFileListAdapter.cancel(true);
        }
        // For the zoom request with RESULT_DELETE, the selected rows are removed locally first and
        // then the current catalog is reloaded.
        if (requestCode == REQUSTCODE_ZOOM_IMAGE && resultCode == CloudSdkZoomActivity.RESULT_DELETE) {
            Logger.i(getClass().getSimpleName(), "resultCode"+resultCode);
            if (mFileListAdapter != null) {
                mFileListAdapter.delete(true);
            }
            isUpDownRefresh = true;
            requestDiskList(mFilePathLayout.getCurrentCategoryId());
        }
    }

    @Override
    public CloudSdkFileInfoModel getAdapterItem(int position) {
        return mFileListAdapter.getItem(position);
    }

    /**
     * Falls back to "个人云" when there is no current level or its name is empty. The top level shows
     * "网盘根目录", and any deeper level shows its own name, so a folder named Photos gives
     * "所在位置：Photos".
     */
    public String getFormatPathText() {
        McsCatalogInfo currentLevel = mFilePathLayout.getCurrentLevel();
        if (currentLevel == null || TextUtils.isEmpty(currentLevel.catalogName)) {
            return "所在位置：个人云";
        }
        if (mFilePathLayout.isTopLevel()) {
            return "所在位置：网盘根目录";
        } else {
            return "所在位置：" + currentLevel.catalogName;
        }
    }

    @Override
    protected void onItemFileClick(View v, int pos, McsContentInfo contentInfo) {
        super.onItemFileClick(v, pos, contentInfo);
    }

    @Override
    protected void onItemCatalogClick(View v, int pos, McsCatalogInfo catalogInfo) {
        super.onItemCatalogClick(v, pos, catalogInfo);
    }

    @Override
    protected CloudSdkFileListAdapter getFileListAdapter() {
        // Gives the base class the concrete adapter built in initFileListAdapter.
        return mFileListAdapter;
    }

    @Override
    public void onStart() {
        // The instrumentation calls wrap each lifecycle callback, with begin or start marks around
        // the super call and end marks after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(
                getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Delivered on the main thread. msgType 0 is handled as upload events and 1 as download
     * events; only ON_UPLOAD_FINISH changes the list, and the rest are just logged. Every event,
     * whatever its type, ends with a transfer-count refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent updateNotifyEvent) {

        int msgType = updateNotifyEvent.msgType;
        String eventTag = updateNotifyEvent.eventTag;
        if (msgType == 0) {
            if (EventTag.ON_UPLOAD_FINISH.equals(eventTag)) {
                Logger.i(TAG, "ON_UPLOAD_FINISH");
                //上传完成时刷新文件列表
                if(mFileListAdapter.getShowState() == 1){
                    //当在非编辑模式时进行刷新操作
                    mHandler.obtainMessage(CODE_PULL_REFRESH).sendToTarget();
                }else {
                    //当在编辑模式时不能用户进行其他操作，要设置标记在退出删除模式后进行刷新操作
                    isCancelRefreshNow = true;
                }


            } else if (EventTag.ON_UPLOAD_ERROR.equals(eventTag)) {
                Logger.i(TAG, "ON_UPLOAD_ERROR");

            } else if (EventTag.ADD_UPLOAD_TASK.equals(eventTag)) {
                Logger.i(TAG, "ADD_UPLOAD_TASK");

            }
        } else if (msgType == 1) {
            Logger.i(TAG, "DownloadType");
            if (EventTag.ON_DOWNLOAD_FINISH.equals(eventTag)) {
                Logger.i(TAG, "ON_DOWNLOAD_FINISH");
            } else if (EventTag.ON_DOWNLOAD_ERROR.equals(eventTag)) {
                Logger.i(TAG, "ON_DOWNLOAD_ERROR");
            } else if (EventTag.ADD_DOWNLOAD_TASK.equals(eventTag)) {

            }
        }
        initTitleTransferCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseUploadWindEvent(CloseUploadWindowEvent event) {
        // Any CloseUploadWindowEvent closes the upload window if it is showing.
        dismiss();
    }

    @Override
    protected boolean processPreviousCatalog() {
        // When the activity was opened on a catalog with INTENT_BACK_FINISH true, going back from
        // that same catalog finishes the activity and returns true as handled; anywhere else, or
        // without those extras, the base handling applies.
        if (mIntentCatalog != null && mIntentBackFinish && mIntentCatalog.catalogID.equals(mFilePathLayout.getCurrentCategoryId())) {
            finish();
            return true;
        }
        return super.processPreviousCatalog();
    }
}
