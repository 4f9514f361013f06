/*
 * Lets the user pick a destination folder inside a share group and move a set of folders and
 * contents there, and can create a new folder along the way. The intent supplies the source ids,
 * group id and item count before the base list screen is set up, and onCreate then loads the
 * group's root listing. requestDiskList fills the adapter page by page from the group content list
 * endpoint. The path layout tracks the current level, and both the move and the create-folder
 * requests read their destination and path from it. Group-level error codes are posted to
 * mHandler, and handleMessage shows dialogs that close the screen.
 */
package com.chinamobile.mcloud.sdk.sharegroup.move;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsSGCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.createGroupCatalog.McsCreateGroupCatalogReq;
import com.chinamobile.mcloud.sdk.base.data.createGroupCatalog.McsCreateGroupCatalogRsp;
import com.chinamobile.mcloud.sdk.base.data.moveGroupContentCatalog.McsMoveGroupContentCatalogReq;
import com.chinamobile.mcloud.sdk.base.data.moveGroupContentCatalog.McsMoveGroupContentCatalogRsp;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsQueryGroupContentListReq;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsQueryGroupContentListRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.widget.BottomMoveMenu;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFilePathLayout;
import com.chinamobile.mcloud.sdk.sharegroup.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class CloudSdkSGMoveFileActivity extends CloudSdkCommFileListActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Source folder ids from the "catalogIds" extra, passed unchanged as moveSrcCatalogIDList;
     * null when the extra is absent.
     */
    private ArrayList<String> catalogIds;
    /**
     * Source content ids from the "contentIds" extra, passed unchanged as moveSrcContentIDList;
     * null when the extra is absent.
     */
    private ArrayList<String> contentIds;
    /**
     * Folder the items currently sit in; the confirm handler rejects a destination equal to it.
     */
    private String currentCatalogId;
    private BottomMoveMenu mBtmSelectMenu;
    private TextView mTvCancel;
    private CloudSdkSGMoveFileAdapter mFileListAdapter;
    //目录id
    private String mRootShareGroupCatalogId;
    /**
     * Group id from the intent, used as the root catalog id of the path layout, the fallback move
     * destination, the groupID of every request and a segment of the request path.
     */
    private String mGroupId;
    /**
     * Result code set just before finishing after a successful move.
     */
    public static final int RESULT_MOVE = 10011;
    /**
     * Dialog message posted when a request fails with the "1909011501" error code; its dialog
     * finishes the activity.
     */
    private static final int MSG_GROUP_DISBAND = 2;
    private static final int MSG_ERROR = 3;
    /**
     * Dialog message posted when a request fails with the "1909011503" error code; its dialog
     * finishes the activity.
     */
    private static final int MSG_GROUP_NOT_IN = 4;
    /**
     * Count shown on the confirm button; the default 0 leaves the button's own text unchanged.
     */
    private int mMoveFileCount;
    /**
     * Handled in handleMessage with a failure toast and hiding the progress indicator.
     */
    public static final int MSG_MOVE_FAILED = 10013;


    /**
     * Returns a fixed location label and does not depend on the current path.
     */
    public String getRootPathName(){
        return "所在位置："+"个人云";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so every field is set before any base-class
        // setup runs.
        NBSTraceEngine.startTracing(this.getClass().getName());
        Intent intent = getIntent();
        if (intent != null) {
            currentCatalogId = intent.getStringExtra("currentCatalogId");
            catalogIds = (ArrayList<String>) intent.getSerializableExtra("catalogIds");
            contentIds = (ArrayList<String>) intent.getSerializableExtra("contentIds");
            mGroupId = intent.getStringExtra("groupId");
            mMoveFileCount = intent.getIntExtra("moveFileCount", 0);
        }
        super.onCreate(savedInstanceState);
        // Making the group id the root catalog id means the top level of the path layout is the
        // group itself.
        mFilePathLayout.setRootCatalogId(mGroupId);
        requestDiskList(mGroupId);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds a slash-separated path: a fixed two-segment prefix, then mGroupId, then each
     * catalogID in the path layout, then catalogId. For example, path data [A, B] with catalogId C
     * gives prefix/group/A/B/C. When getPathData returns null, catalogId is not appended at all.
     */
    public String getReqPathText(String catalogId) {
        StringBuilder result = new StringBuilder("00019700101000000001/00019700101000000216/" + mGroupId);
        List<McsCatalogInfo> catalogInfos = mFilePathLayout.getPathData();
        if (catalogInfos == null) {
            return result.toString();
        }
        for (McsCatalogInfo info : catalogInfos) {
            result.append("/").append(info.catalogID);
        }
        if (catalogId != null) {
            result.append("/").append(catalogId);
        }
        return result.toString();
    }

    @Override
    protected void handleMessage(Message msg) {
        // The base class handles its own message codes first, such as the 1002 posted after
        // loading.
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_GROUP_DISBAND:
                // Single-button dialog whose positive click closes the activity; the negative
                // callback does nothing.
                new CloudSdkConfirmDialog(this)
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getString(R.string.share_group_disband))
                        .setSingle(true)
                        .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                finish();
                            }

                            @Override
                            public void onNegtiveClick() {

                            }
                        })
                        .show();
                break;
            // Only hides the progress indicator; no message is shown.
            case MSG_ERROR:
                hideProgress();
                break;
            case MSG_MOVE_FAILED:
                showToast("移动失败，请稍后再试");
                hideProgress();
                break;
            case MSG_GROUP_NOT_IN:
                new CloudSdkConfirmDialog(this)
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getString(R.string.share_group_not_exists))
                        .setSingle(true)
                        .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                finish();
                            }

                            @Override
                            public void onNegtiveClick() {

                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void initFileListAdapter() {
        // getFileListAdapter and getAdapterItem return this field, so it has to be assigned before
        // either is used.
        mFileListAdapter = new CloudSdkSGMoveFileAdapter(this);
    }


    @Override
    protected void initView() {
        super.initView();
        mTitleBar.setTitle(getResources().getString(R.string.comm_move_to));
        mTitleBar.setCanChangeTitle(false);

        mTvCancel=findViewById(R.id.tv_cancel);

        // Cancel closes the screen without setting a result.
        mTvCancel.setOnClickListener(v -> finish());

        initTranslucenceProgress();
        mBtmSelectMenu = (BottomMoveMenu) findViewById(R.id.btm_select_menu);
        // The confirm handler needs a current path level and at least one non-null source list;
        // otherwise it does nothing.
        mBtmSelectMenu.setConfirmClickListener(v -> {
            if (mFilePathLayout == null || mFilePathLayout.getCurrentLevel() == null) {
                return;
            }

            if (catalogIds == null && contentIds == null) {
                return;
            }
            // The destination is taken from the path layout's share-group path parameter for the
            // level now shown.
            String moveDestCatalogID = mFilePathLayout.getShareGroupReqPathIdParam(mGroupId);
            // Choosing the folder the items came from is rejected with a toast, and no request is
            // sent.
            if (currentCatalogId != null && currentCatalogId.equals(moveDestCatalogID)) {
                showToast("不能将文件移动到自身或其子目录下");
                return;
            }
            // An empty destination falls back to mGroupId, which moves the items to the group
            // root.
            if (TextUtils.isEmpty(moveDestCatalogID)) {
                moveDestCatalogID = mGroupId;
            }
            // On success the caller gets RESULT_MOVE and the screen closes; failures are handled
            // inside requestMoveFile.
            requestMoveFile(catalogIds, contentIds, moveDestCatalogID, () -> {
                setResult(RESULT_MOVE);
                finish();
            });
        });
        //新建文件夹
        mBtmSelectMenu.setCreateFolderClickListener(v -> {
            // Creating a folder needs a current level, because the new folder's parent is that
            // level's catalogID.
            if (mFilePathLayout == null || mFilePathLayout.getCurrentLevel() == null) {
                return;
            }
            showInputDialog(getFormatFullPathText(mFilePathLayout), new OnSuccessValueListener() {
                @Override
                public void onSuccess(String value) {
                    // No listener is passed, so the only follow-up is the navigation done inside
                    // createCatalogExt.
                    createCatalogExt(mFilePathLayout.getCurrentLevel().catalogID, value, null);
                }
            });
        });
        // The back arrow starts hidden because the screen opens at the group root. The path
        // listener then shows it below the top level and hides it again at the top.
        mTitleBar.setLeftImgVisibility(View.GONE);
        mFilePathLayout.setOnPathChangeListener(mCloudSdkFilePathLayout -> {
            if (mCloudSdkFilePathLayout.isTopLevel()) {
                mTitleBar.setLeftImgVisibility(View.GONE);
            } else {
                mTitleBar.setLeftImgVisibility(View.VISIBLE);
            }
        });
        // With count 3, the move label and "3" are formatted into the cloud_preview_file_name
        // string and set as the confirm button's text.
        if (mMoveFileCount!=0){
            mBtmSelectMenu.setConfirmBtnText(String.format(getString(R.string.cloud_preview_file_name),getString(R.string.comm_sdk_move)
                    ,mMoveFileCount+""));
        }
    }

    @Override
    protected CloudSdkSGMoveFileAdapter getFileListAdapter() {
        return mFileListAdapter;
    }

    @Override
    public CloudSdkFileInfoModel getAdapterItem(int index) {
        return mFileListAdapter.getItem(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_comm_file_move;
    }


    /**
     * Reads the activity's mFilePathLayout. It returns the fixed root label at the top level, or
     * when the current level is missing or has an empty name. Otherwise it returns the label
     * prefix followed by the current folder's name.
     */
    public String getFormatFullPathText(CloudSdkFilePathLayout mCloudSdkComFilePathLayout) {
        McsCatalogInfo mcsCatalogInfo = mFilePathLayout.getCurrentLevel();
        if (mcsCatalogInfo != null && !TextUtils.isEmpty(mcsCatalogInfo.catalogName)) {
            String path;
            if (mFilePathLayout.isTopLevel()) {
                path = "所在位置：家庭文件";
            } else {
                path = "所在位置：" + mcsCatalogInfo.catalogName;
            }
            return path;
        }
        return "所在位置：家庭文件";
    }


    @Override
    protected void requestDiskList(final String catalogID, final boolean isRefresh,
            final CloudSdkCommFileListActivity.OnSuccessListener onSuccessListener) {
        // The full-screen loading state is shown only for a refresh that was not started by a pull
        // gesture. The flag is then cleared so the next call defaults to a non-gesture load.
        if (isRefresh && !isUpDownRefresh) {
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
        }
        isUpDownRefresh = false;
        McsQueryGroupContentListReq modelReq = new McsQueryGroupContentListReq();
        // 鉴权信息
        UserInfo info = CloudSdkAccountManager.getUserInfo();

        // A null id, or the fixed id that also appears in getReqPathText's prefix, is replaced by
        // mGroupId. Both branches below leave modelReq.catalogID equal to finalCatalogID.
        final String finalCatalogID = (catalogID == null || catalogID.equals("00019700101000000216")) ? mGroupId : catalogID;
        if ((catalogID == null || catalogID.equals("00019700101000000216"))) {
            modelReq.catalogID = mGroupId;
        }
        else {
            modelReq.catalogID=finalCatalogID;
        }

        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = info.getAccount();
        accountInfo.accountType = "1";
        modelReq.accountInfo = accountInfo;
        modelReq.groupID = mGroupId;
        modelReq.sortDirection = 1L;
        modelReq.contentSortType = 0L;// 排序方式
        modelReq.catalogType = -1L;// 默认-1
        modelReq.filterType = 1L;
        // The path is built from the current path layout plus finalCatalogID, so the layout should
        // already reflect the level being loaded.
        modelReq.path = getReqPathText(finalCatalogID);


        // A refresh asks for items 1 to 20 and re-enables pull-up. A load-more asks from
        // itemCount+1 to (mIndex+1)*20. For example, after a refresh mIndex is 1 and 20 items are
        // shown, so the next request covers 21 to 40, and mIndex becomes 2 once it arrives.
        if (isRefresh) {
            modelReq.startNumber = 1L;
            modelReq.endNumber = 20L;
            mPullRefreshLayout.setPullUpEnable(true);
        } else {
            modelReq.startNumber = getFileListAdapter().getItemCount() + 1;
            modelReq.endNumber = (mIndex + 1) * 20;
        }
        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(info.getAccount(), info.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryGroupContentList";

        String paramsStr = JsonUtil.object2JsonString(modelReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, paramsStr, headMap, new CloudSdkCallback<McsQueryGroupContentListRsp>(false) {
            @Override
            public void onSuccess(McsQueryGroupContentListRsp data, String returnCode, @Nullable Response response) {
                // A response for a folder the user has since left is dropped, so the adapter
                // always shows the folder named by the path layout.
                if (!mFilePathLayout.getCurrentCategoryId().equals(finalCatalogID)) {
                    return;
                }
                List<CloudSdkFileInfoModel> contentInfoList = new ArrayList<>();
                Logger.i("MainTest", "获取云盘列表成功");
                // Only catalogList entries are turned into list items, so the picker lists folders
                // and not files.
                if (data.getGroupContentResult != null) {
                    List<McsSGCatalogInfo> catalogList = data.getGroupContentResult.catalogList;
                    if (catalogList != null) {
                        for (McsSGCatalogInfo catalogInfo : catalogList) {
                            CloudSdkFileInfoModel cloudSdkInfoModel = new CloudSdkFileInfoModel();
                            cloudSdkInfoModel.setCatalogInfo(catalogInfo);
                            contentInfoList.add(cloudSdkInfoModel);
                        }
                    }
                }
                // Adapter changes run on the UI thread. A refresh replaces the data and resets
                // mIndex to 1, and a load-more appends and increments it. The page is then cached
                // under finalCatalogID with the new index.
                runOnUiThread(() -> {
                    if (isRefresh) {
                        mIndex = 1;
                        getFileListAdapter().setData(contentInfoList);
                    } else {
                        getFileListAdapter().addData(contentInfoList);
                        mIndex++;
                    }
                    mFileListAdapter.notifyDataSetChanged();
                    putCacheData(finalCatalogID, mIndex, contentInfoList);
                });
                // Pull-up is turned off when the result is missing or the page held no folders.
                if (data.getGroupContentResult == null || contentInfoList.size() == 0) {
                    mPullRefreshLayout.setPullUpEnable(false);
                }
                if (onSuccessListener != null) {
                    runOnUiThread(() -> onSuccessListener.onSuccess());
                }
                // Message 1002 is left to the base handler, and the refresh indicator stops after
                // 300 in both success and error paths.
                mHandler.sendEmptyMessage(1002);
                mPullRefreshLayout.stopRefresh(300);
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                mPullRefreshLayout.stopRefresh(300);
                mHandler.sendEmptyMessage(1002);
                hideProgress();
                // Two codes show their own toasts and skip the generic one, and two codes post
                // dialog messages. Every other code goes to showErrorToast.
                if (errorCode.equals("1909011504")) {
                    showToast("该用户不是这个用户群组的成员或群主");
                } else if (errorCode.equals("1909011505")) {
                    showToast("需要查询的目录不属于这个用户群组");
                }
                if (errorCode.equals("1909011501")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_DISBAND);
                } else if (errorCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else if (!errorCode.equals("1909011504") && !errorCode.equals("1909011505")) {
                    showErrorToast(errorCode);
                }
            }

        });
    }

    /**
     * Callback for requestMoveFile and createCatalogExt. It is separate from the base class's
     * OnSuccessListener, which requestDiskList takes.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }

    /**
     * Sends both source lists as given, with either one allowed to be null, plus the destination
     * to the move endpoint, while the progress indicator is shown. On success the listener runs on
     * the UI thread and a success toast is shown.
     */
    public void requestMoveFile(List<String> moveSrcCatalogIDList,
                                List<String> moveSrcContentIDList,
                                String moveDestCatalogID,
                                OnSuccessListener listener) {
        McsMoveGroupContentCatalogReq req = new McsMoveGroupContentCatalogReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        req.accountInfo = accountInfo;
        req.groupID = mGroupId;
        req.moveSrcCatalogIDList = moveSrcCatalogIDList;
        req.moveSrcContentIDList = moveSrcContentIDList;
        req.moveDestCatalogID = moveDestCatalogID;
        showProgress();

        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/moveGroupContentCatalog";

        String paramsStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, paramsStr, headMap, new CloudSdkCallback<McsMoveGroupContentCatalogRsp>(false) {
            @Override
            public void onSuccess(McsMoveGroupContentCatalogRsp data, String returnCode, @Nullable Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Called without a null check, so callers must pass a non-null listener.
                        listener.onSuccess();
                    }
                });
                hideProgress();
                showToast("移动成功");
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                hideProgress();
                if (errorCode.equals("1909011501")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_DISBAND);
                } else if (errorCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else if (errorCode.equals("1909011500")) {
                    showToast("单次移动内容不能超过200个");
                } else {
                    showErrorToast(errorCode);
                }
            }

        });
    }


    /**
     * Creates catalogName under parentCatalogID, using the path parameter of the level now shown.
     * On success the new folder becomes the current level and its listing is loaded.
     */
    void createCatalogExt(final String parentCatalogID, final String catalogName, final OnSuccessListener listener) {
        McsCreateGroupCatalogReq req = new McsCreateGroupCatalogReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        req.accountInfo = accountInfo;
        req.groupID = mGroupId;
        req.catalogName = catalogName;
        req.parentCatalogID = parentCatalogID;
        req.path = mFilePathLayout.getShareGroupReqPathIdParam(mGroupId);
        showProgress();

        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/createGroupCatalog";

        String paramsStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, paramsStr, headMap, new CloudSdkCallback<McsCreateGroupCatalogRsp>(false) {
            @Override
            public void onSuccess(McsCreateGroupCatalogRsp data, String returnCode, @Nullable Response response) {
                runOnUiThread(() -> {
                    McsCatalogInfo mcsCatalogInfo = new McsCatalogInfo();
                    mcsCatalogInfo.catalogID = data.catalogID;
                    mcsCatalogInfo.catalogName = catalogName;
                    // The level is added before the cache is cleared, so getPreviousCatalogId
                    // returns the parent. Clearing the parent's cache makes it reload with the new
                    // folder when the user goes back.
                    mFilePathLayout.addLevel(mcsCatalogInfo);
                    requestDiskList(data.catalogID);
                    removeCacheData(mFilePathLayout.getPreviousCatalogId());
                });
                showToast(getResources().getString(R.string.create_success));
                hideProgress();
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                hideProgress();
                // Group codes post the dialog messages; every other code shows the generic error
                // toast.
                if (errorCode.equals("1909011501")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_DISBAND);
                } else if (errorCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errorCode);
                }
            }

        });
    }

    /**
     * The typed text is passed to the listener without any checks here; the negative button just
     * dismisses the dialog.
     */
    public void showInputDialog(String path, final CloudSdkCommFileListActivity.OnSuccessValueListener listener) {
        new CloudSdkFileInputDialog(this)
                .setTitle("新建文件夹")
                .setEditHintText("输入文件夹名称")
                .setMessage(path)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String value) {
                        listener.onSuccess(value);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing library, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only wrap the super calls with tracing begin and end hooks and
     * add no other behavior.
     */
    @Override  public  void  onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override  public  void  onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override  public  void  onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override  public  void  onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
