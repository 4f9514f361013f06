/*
 * Shows the folders and files of one share group as a pageable, multi-select list, and runs the
 * group's file operations: creating folders, renaming, deleting, moving, downloading, previewing
 * and starting uploads. The group id, name, nickname and head URL arrive as intent extras in
 * onCreate, and the group id becomes the path layout's root. Every server call builds an
 * account-info request, sends it as JSON with token headers from the logged-in account, and reacts
 * in a CloudSdkCallback. Most changes end in requestDiskList reloading the current catalog after
 * cached pages are dropped, often with isUpDownRefresh set just before so the full-screen loading
 * state is skipped. Some group-level error codes become handler messages whose dialogs can close
 * the screen, and storage permission gates both uploads and downloads, with the request code
 * deciding which flow resumes.
 */
package com.chinamobile.mcloud.sdk.sharegroup.file;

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
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.community.activity.CloudSdkImportUploadActivity;
import com.chinamobile.mcloud.community.activity.CloudSdkZoomActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsPageParameter;
import com.chinamobile.mcloud.sdk.base.data.McsSGCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsSGContentInfo;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.createGroupCatalog.McsCreateGroupCatalogReq;
import com.chinamobile.mcloud.sdk.base.data.createGroupCatalog.McsCreateGroupCatalogRsp;
import com.chinamobile.mcloud.sdk.base.data.deleteGroupCatalogContent.McsDeleteGroupCatalogContentReq;
import com.chinamobile.mcloud.sdk.base.data.deleteGroupCatalogContent.McsDeleteGroupCatalogContentRsp;
import com.chinamobile.mcloud.sdk.base.data.modifyGroupCatalog.McsModifyGroupCatalogReq;
import com.chinamobile.mcloud.sdk.base.data.modifyGroupContent.McsModifyGroupContentReq;
import com.chinamobile.mcloud.sdk.base.data.modifyGroupContent.McsModifyGroupContentRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsQueryGroupContentListReq;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsQueryGroupContentListRsp;
import com.chinamobile.mcloud.sdk.base.data.querygroupmembers.McsQueryGroupMembersReq;
import com.chinamobile.mcloud.sdk.base.data.querygroupmembers.McsQueryGroupMembersRsp;
import com.chinamobile.mcloud.sdk.base.data.updateGroupLatestReadStatus.McsUpdateGroupLatestReadStatusReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.event.ImportUploadEvent;
import com.chinamobile.mcloud.sdk.common.event.ShareGroupFinishEvent;
import com.chinamobile.mcloud.sdk.common.event.UpdateGroupNickNameEvent;
import com.chinamobile.mcloud.sdk.common.event.UpdateShareGroupEvent;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommFileMultipleChoiceActivity;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommMultipleChoiceFileListAdapter;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkSelectedTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkUploadWindow;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenu;
import com.chinamobile.mcloud.sdk.sharegroup.CloudSdkGroupEvent;
import com.chinamobile.mcloud.sdk.sharegroup.R;
import com.chinamobile.mcloud.sdk.sharegroup.move.CloudSdkSGMoveFileActivity;
import com.chinamobile.mcloud.sdk.sharegroup.setting.CloudSdkShareGroupSettingActivity;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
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
import com.okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends the shared multiple-choice file list screen with a share-group adapter and group-scoped
 * requests; implementing PermissionCallbacks lets permission results come back through
 * onPermissionsGranted and onPermissionsDenied.
 */
@NBSInstrumented
public class CloudSdkShareGroupFileListActivity extends CloudSdkCommFileMultipleChoiceActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Handler codes posted from network callbacks and handled in handleMessage; 2, 4 and 6 each
     * open a single-button dialog. Codes this switch does not list, such as 1002, are left to
     * super.handleMessage.
     */
    private static final int MSG_ERROR = 3;
    private static final int MSG_GROUP_DISBAND = 2;
    private static final int MSG_GROUP_NOT_IN = 4;
    private static final int MSG_CATALOG_NOT_EXISTS = 6;

    public NBSTraceUnit _nbs_trace;

    /**
     * mGroupId is the root catalog id of the path layout and goes into every request; mGroupName
     * is the title and the fallback location label. Bus events replace mGroupName, mOptNickName
     * and mHeadUrl, which are forwarded to the settings and upload screens.
     */
    private String mGroupId;
    private String mGroupName;
    private String mOptNickName;
    /**
     * Member count from the last successful queryMembers call; it stays 0 until then, and
     * processPreviousCatalog rewrites the title with the count only when it is above 0.
     */
    private int mGroupMembers;
    private String mHeadUrl;

    /**
     * Built by initUploadWindow on the first tap of the upload icon and reused afterwards;
     * mUploadWindowView is its content view and also the anchor passed to showAtLocation.
     */
    private CloudSdkUploadWindow mUploadWindow;
    private View mUploadWindowView;
    /**
     * Upload screen picked in the window, kept so that onPermissionsGranted can reopen the same
     * choice through gotoNextPage once storage access is granted.
     */
    public Class jumpClass;

    private CloudSdkBaseDialog mCreateFileDialog;
    private CloudSdkBaseDialog mPermissionDialog;
    private View mAnchorBottomMenu;
    private BottomMenu mBottomMenu;
    /**
     * Same value as the reload case 1 in handleMessage; onUpdateNotifyEvent posts it to refresh
     * the list after an upload finishes.
     */
    private static final int CODE_TRANSFER_COUNT = 1;
    private CloudSdkSelectedTitleBar mSelectedTitleBar;
    private CloudSdkShareGroupFileListAdapter mFileListAdapter;
    /**
     * Set when an upload finishes while the adapter's show state is not 1; onCancel consumes it by
     * posting message 1 and clearing it, so the reload waits until selection mode ends.
     */
    private boolean isCancelRefreshNow;

    /**
     * Runs the base handling first, then this screen's codes. The three dialogs are single-button,
     * so only the positive click acts, and their empty negative handlers are never needed.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Reload after an upload. It drops the parent catalog's cached pages and sets
            // isUpDownRefresh so that requestDiskList skips the loading state. It then re-enables
            // load-more and fetches page one of the current catalog.
            case 1:
                clearPreviousPageCache();
                isUpDownRefresh = true;
                mPullRefreshLayout.setPullUpEnable(true);
                requestDiskList(mFilePathLayout.getCurrentCategoryId(), true, null);
                break;
            // Posted for 1909011999 from createCatalogExt and for 1909011501 from requestDiskList;
            // confirming closes the screen.
            case MSG_GROUP_DISBAND:
                new CloudSdkConfirmDialog(this)
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getString(R.string.share_group_disband))
                        .setSingle(true).setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
                break;
            // Only hides the progress indicator; no dialog or toast is shown for this code.
            case MSG_ERROR:
                hideProgress();
                break;

            // Posted for 1909011503 from the list, create, rename and delete requests; confirming
            // closes the screen.
            case MSG_GROUP_NOT_IN:
                new CloudSdkConfirmDialog(this)
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getString(R.string.share_group_not_exists))
                        .setSingle(true).setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
                break;
            // Posted when the list request returns 1909011509.
            case MSG_CATALOG_NOT_EXISTS:
                new CloudSdkConfirmDialog(this)
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getString(R.string.cloud_catalog_not_exists))
                        .setSingle(true).setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // At the top level there is no level to fall back to, so the screen
                        // closes. Deeper down, the cached data of both the failing catalog and its
                        // parent is removed before processPreviousCatalog steps up one level.
                        if (mFilePathLayout.isTopLevel()) {
                            finish();
                        } else {
                            removeCacheData(mFilePathLayout.getCurrentCategoryId());
                            removeCacheData(mFilePathLayout.getPreviousCatalogId());
                            processPreviousCatalog();
                        }
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
                break;
        }
    }

    /**
     * Opens the document preview route with the same three extras as didSelectFileWithFileNode:
     * the content, cloud type 1 and the group id.
     */
    @Override
    protected void didSelectDocumentWithFileNode(McsContentInfo contentInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("INTENT_CONTENT_CLASS", contentInfo);
        map.put("INTENT_CLOUD_TYPE", 1);
        map.put("INTENT_GROUP_ID", mGroupId);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", map);
    }

    @Override
    protected void didSelectFileWithFileNode(int postion, McsContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }
        long type = contentInfo.contentType;
        if (type == Constant.TYPE_CONTENT_DOCUMENT
                || type == Constant.TYPE_CONTENT_APK
                || type == Constant.TYPE_CONTENT_SHARED_PPT
                || type == Constant.TYPE_CONTENT_SHARED_EXCEL
        ) {
            Map<String, Object> map = new HashMap<>();
            map.put("INTENT_CONTENT_CLASS", contentInfo);
            map.put("INTENT_CLOUD_TYPE", 1);
            map.put("INTENT_GROUP_ID", mGroupId);
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", map);
        } else {
            super.didSelectFileWithFileNode(postion, contentInfo);
        }
    }

    @Override
    protected void didSelectImageWithFileNode(McsContentInfo contentInfo) {
        // The adapter supplies every image in the loaded list plus the index of the tapped one, so
        // the zoom screen can page through all of them.
        ImageContentList imageContentList = getFileListAdapter().getImageContentList(contentInfo.contentID);
        // The zoom screen reads its input from static ZoomActivityData fields rather than intent
        // extras, so all of them must be set before the route starts. bean is set to null so that
        // no object from an earlier launch carries over.
        McsTypeChangeInfo bean = new McsTypeChangeInfo();
        bean.contentItems = imageContentList.imageList;
        ZoomActivityData.position = imageContentList.selectedImageIndex;
        ZoomActivityData.info = bean;
        ZoomActivityData.showBottom = true;
        ZoomActivityData.zoomType = 2;
        ZoomActivityData.groupID = mGroupId;
        ZoomActivityData.bean = null;
        // The result comes back to onActivityResult under REQUSTCODE_ZOOM_IMAGE, where
        // RESULT_DELETE triggers a reload.
        ActivityUtil.startActivityForResult(getActivity(), "/mcsCommunity/cloudSdk/CloudSdkZoomActivity", REQUSTCODE_ZOOM_IMAGE);
    }

    //请求权限的code
    private final int CODE_REQUEST_PERMISSION = 0x5;
    /**
     * Returns true only when both read and write external storage are granted. Otherwise it shows
     * an explanation dialog and returns false at once so the caller stops; the dialog's button
     * requests both permissions, and the flow resumes later in onPermissionsGranted.
     */
    private boolean checkPermission() {
        int hasReadPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWritePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasReadPermission != PackageManager.PERMISSION_GRANTED || hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            new CloudSdkConfirmDialog(this)
                    .setTitle("权限申请")
                    .setMessage("上传文件需要获取您的手机存储权限哦～\n您也可到手机系统中手动设置")
                    .setSingle(true)
                    .setPositive("我知道了")
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // Requested under CODE_REQUEST_PERMISSION so the grant is routed back
                            // to the upload choice held in jumpClass rather than to a download.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    CODE_REQUEST_PERMISSION);
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    }).show();

            return false;
        }
        return true;
    }

    /**
     * Shared click handler for every view in the upload window; NoDoubleClickListener filters out
     * repeated taps. Each upload choice stores its target in jumpClass before calling
     * gotoNextPage, so a later permission grant resumes the same choice, and each records its own
     * id in one analytics event.
     */
    private NoDoubleClickListener mWindowClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            // Tapping the empty area around the panel closes the window.
            if (id == R.id.viewSpace) {
                mUploadWindow.dismiss();
            } else if (id == R.id.ll_upload_cloud) {
                jumpClass = CloudSdkImportUploadActivity.class;
                gotoNextPage(CloudSdkImportUploadActivity.class);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.click.upload.ways", "id:5");
            } else if (id == R.id.ll_upload_picture) {
                jumpClass = CloudSdkUploadLocPictureActivity.class;
                gotoNextPage(CloudSdkUploadLocPictureActivity.class);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.click.upload.ways", "id:1");
            } else if (id == R.id.ll_upload_video) {
                jumpClass = CloudSdkUploadLocVideoActivity.class;
                gotoNextPage(CloudSdkUploadLocVideoActivity.class);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.click.upload.ways", "id:2");
            } else if (id == R.id.ll_upload_file) {
                jumpClass = CloudSdkUploadLocFileActivity.class;
                gotoNextPage(CloudSdkUploadLocFileActivity.class);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.click.upload.ways", "id:4");
            } else if (id == R.id.ll_upload_music) {
                jumpClass = CloudSdkUploadLocMusicActivity.class;
                gotoNextPage(CloudSdkUploadLocMusicActivity.class);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.click.upload.ways", "id:3");
            } else if (id == R.id.ll_upload_newfile) {
                // Folder creation closes the window itself, inside showCreateNewFolderDialog.
                showCreateNewFolderDialog();
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.click.upload.ways", "id:6");
            } else if (id == R.id.iv_cancle) {
                dismiss();
            }
        }
    };

    /**
     * Drops cached data keyed by the parent catalog's id; it is called when the content of the
     * current folder changes through an upload or an import.
     */
    private void clearPreviousPageCache() {
        removeCacheData(mFilePathLayout.getPreviousCatalogId());
    }

    /**
     * Closes the upload window, then asks for a folder name of at most 40 characters, with the
     * current location shown under the title. An empty name or one rejected by
     * StringUtil.isErrorCodeStr only raises a toast and sends no request. A valid name is created
     * under the current catalog.
     */
    private void showCreateNewFolderDialog() {
        mUploadWindow.dismiss();
        new CloudSdkFileInputDialog(this)
                .setTitle("新建文件夹")
                .setMessage(getFormatPathText())
                .setMessageSingleLineMiddle()
                .setEditTextLimitLenght(true)
                .setEditTextLimitLenght(40)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String text) {
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(getContext(), "请输入新文件夹的名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (StringUtil.isErrorCodeStr(text)) {
                            Toast.makeText(getContext(), "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        createCatalogExt(mFilePathLayout.getCurrentCategoryId(), text);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
    }

    /**
     * Location label for the folder dialog: the current level's catalog name, or the group name
     * when there is no current level or its name is empty.
     */
    public String getFormatPathText() {
        McsCatalogInfo catalogInfo = mFilePathLayout.getCurrentLevel();
        if (catalogInfo == null || TextUtils.isEmpty(catalogInfo.catalogName)) {
            return "所在位置：" + mGroupName;
        }
        return "所在位置：" + catalogInfo.catalogName;
    }

    /**
     * Renames a folder on the server. The path is getReqPathText ending in the folder's own id,
     * and the new name travels in modifyCatalogName. On success the listener runs on the UI
     * thread; no toast is shown here because processCatalogRename shows it.
     */
    public void updateCatalogInfo(McsSGCatalogInfo entityInfo, CloudSdkCommFileListActivity.OnSuccessListener listener) {
        showProgress();
        McsModifyGroupCatalogReq modifyGroupCatalogReq = new McsModifyGroupCatalogReq();
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        // Every request in this class identifies the logged-in account by name, with account type
        // "1".
        mcsAccountInfo.accountName = account.getAccount();
        mcsAccountInfo.accountType = "1";
        modifyGroupCatalogReq.accountInfo = mcsAccountInfo;
        modifyGroupCatalogReq.groupID = mGroupId;
        modifyGroupCatalogReq.path = getReqPathText(entityInfo.catalogID);
        modifyGroupCatalogReq.modifyCatalogID = entityInfo.catalogID;
        modifyGroupCatalogReq.modifyCatalogName = entityInfo.catalogName;

        // The headers carry the account and its token; every request here builds them in the same
        // way.
        Map<String, String> headerParams = NetworkUtil.constructXMLHeaderWithID(account.getAccount(), account.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/modifyGroupCatalog";
        String body = JsonUtil.object2JsonString(modifyGroupCatalogReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headerParams, new CloudSdkCallback<McsModifyGroupContentRsp>(false) {
            @Override
            public String getDefaultMsg() {
                return "重命名失败，请稍后再试";
            }

            @Override
            public void onSuccess(McsModifyGroupContentRsp mcsModifyGroupContentRsp, String msg, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
                CloudSdkShareGroupFileListActivity.this.hideProgress();
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                // 1909011503 opens the group dialog through the handler and any other code shows a
                // toast; progress is hidden on both paths.
                if (errorCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errorCode);
                }
                CloudSdkShareGroupFileListActivity.this.hideProgress();
            }
        });
    }

    /**
     * Renames a file the same way updateCatalogInfo renames a folder, with the path ending in the
     * content id. Unlike the folder version, it shows the change-success toast itself before
     * hiding progress.
     */
    public void updateContentInfo(McsSGContentInfo entityInfo, CloudSdkCommFileListActivity.OnSuccessListener listener) {
        showProgress();
        McsModifyGroupContentReq modifyGroupContentReq = new McsModifyGroupContentReq();
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = account.getAccount();
        mcsAccountInfo.accountType = "1";
        modifyGroupContentReq.accountInfo = mcsAccountInfo;
        modifyGroupContentReq.groupID = mGroupId;
        modifyGroupContentReq.path = getReqPathText(entityInfo.contentID);
        modifyGroupContentReq.contentID = entityInfo.contentID;
        modifyGroupContentReq.contentName = entityInfo.contentName;

        Map<String, String> headerParams = NetworkUtil.constructXMLHeaderWithID(account.getAccount(), account.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/modifyGroupContent";
        String body = JsonUtil.object2JsonString(modifyGroupContentReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headerParams, new CloudSdkCallback<McsModifyGroupContentRsp>(false) {
            @Override
            public String getDefaultMsg() {
                return "重命名失败，请稍后再试";
            }

            @Override
            public void onSuccess(McsModifyGroupContentRsp mcsModifyGroupContentRsp, String msg, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
                showToast(getString(R.string.change_success));
                CloudSdkShareGroupFileListActivity.this.hideProgress();
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                if (errorCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errorCode);
                }
                CloudSdkShareGroupFileListActivity.this.hideProgress();
            }
        });
    }


    /**
     * Creates a folder named folderName under parentCatalogID. The path comes from the path
     * layout's share-group id path rather than from getReqPathText, and no progress indicator is
     * shown for this call.
     */
    void createCatalogExt(String parentCatalogID, String folderName) {
        McsCreateGroupCatalogReq req = new McsCreateGroupCatalogReq();
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = account.getAccount();
        mcsAccountInfo.accountType = "1";
        req.accountInfo = mcsAccountInfo;
        req.groupID = mGroupId;
        req.catalogName = folderName;
        req.parentCatalogID = parentCatalogID;
        req.path = mFilePathLayout.getShareGroupReqPathIdParam(mGroupId);
        Map<String, String> headerParams = NetworkUtil.constructXMLHeaderWithID(account.getAccount(), account.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/createGroupCatalog";
        String body = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headerParams, new CloudSdkCallback<McsCreateGroupCatalogRsp>(false) {
            @Override
            public String getDefaultMsg() {
                return "创建失败，请稍后再试";
            }

            @Override
            public void onSuccess(McsCreateGroupCatalogRsp mcsCreateGroupCatalogRsp, String msg, Response response) {
                // The current catalog has gained a child, so its cached data is dropped. Then, on
                // the UI thread, the screen moves into the new folder by pushing a level,
                // retitling and loading its list, closes the upload window and confirms with a
                // toast.
                removeCacheData(mFilePathLayout.getCurrentCategoryId());
                runOnUiThread(() -> {
                    McsCatalogInfo catalogInfo = new McsSGCatalogInfo();
                    catalogInfo.catalogName = mcsCreateGroupCatalogRsp.catalogName;
                    catalogInfo.catalogID = mcsCreateGroupCatalogRsp.catalogID;
                    mFilePathLayout.addLevel(catalogInfo);
                    mTitleBar.setTitle(catalogInfo.catalogName);
                    requestDiskList(catalogInfo.catalogID, true, () -> {
                    });
                    dismiss();
                    showToast(getString(R.string.create_success));
                });
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                // 1909011520 reopens the name dialog alongside the error toast so another name can
                // be entered; the other codes map to the same dialogs used elsewhere. Progress is
                // not touched here because none was shown.
                if (errorCode.equals("1909011999")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_DISBAND);
                } else if (errorCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else if (errorCode.equals("1909011520")) {
                    runOnUiThread(() -> {
                        showCreateNewFolderDialog();
                    });
                    showErrorToast(errorCode);
                } else {
                    showErrorToast(errorCode);
                }
            }
        });
    }

    /**
     * 删除文件和文件夹
     */
    public void deleteCatatlogContent(List<String> contentIds,
                                      List<String> catalogIds,
                                      CloudSdkCommFileListActivity.OnSuccessListener
                                              listener) {
        // Deletes the selected files and folders in one request, with the file ids in
        // deleteContentIDList and the folder ids in deleteCatalogIDList. Success drops the current
        // catalog's cached data before the listener runs on the UI thread. Errors follow the same
        // 1909011503 and toast split as the renames, and the gray progress is hidden on both
        // paths.
        McsDeleteGroupCatalogContentReq gatalogContentReq = new McsDeleteGroupCatalogContentReq();
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = account.getAccount();
        mcsAccountInfo.accountType = "1";
        gatalogContentReq.accountInfo = mcsAccountInfo;
        gatalogContentReq.groupID = mGroupId;
        gatalogContentReq.deleteCatalogIDList = catalogIds;
        gatalogContentReq.deleteContentIDList = contentIds;
        showGrayProgress();
        Map<String, String> headerParams = NetworkUtil.constructXMLHeaderWithID(account.getAccount(), account.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/deleteGroupCatalogContent";
        String body = JsonUtil.object2JsonString(gatalogContentReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headerParams, new CloudSdkCallback<McsDeleteGroupCatalogContentRsp>(false) {
            @Override
            public String getDefaultMsg() {
                return getString(R.string.delete_failed);
            }

            @Override
            public void onSuccess(McsDeleteGroupCatalogContentRsp mcsDeleteGroupCatalogContentRsp, String msg, Response response) {
                removeCacheData(mFilePathLayout.getCurrentCategoryId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
                showToast(getString(R.string.delete_success));

                CloudSdkShareGroupFileListActivity.this.hideProgress();
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                if (errorCode.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errorCode);
                }
                CloudSdkShareGroupFileListActivity.this.hideProgress();
            }
        });

    }

    /**
     * Builds the slash-separated id path sent with the list and rename requests: a fixed
     * two-segment prefix and the group id, then each catalog id from the path layout in order,
     * then currentCatalogId if it is not null. For group G, path data [A, B] and id C the result
     * is the prefix followed by G/A/B/C. When getPathData() returns null, only the prefix and G
     * are returned, even if currentCatalogId is set.
     */
    public String getReqPathText(String currentCatalogId) {
        StringBuilder pathBuilder = new StringBuilder("00019700101000000001/00019700101000000216/" + mGroupId);
        List<McsCatalogInfo> catalogInfoList = mFilePathLayout.getPathData();
        if (catalogInfoList == null) {
            return pathBuilder.toString();
        }

        for (McsCatalogInfo catalogInfo : catalogInfoList) {
            pathBuilder.append("/");
            pathBuilder.append(catalogInfo.catalogID);
        }

        if (currentCatalogId != null) {
            pathBuilder.append("/");
            pathBuilder.append(currentCatalogId);
        }
        return pathBuilder.toString();
    }

    /**
     * initBottomMenuBar runs before super.initView(), and initFileListAdapter passes mBottomMenu
     * to the adapter constructor, so the menu must already be bound before the adapter is built.
     * mFileListAdapter must exist once super.initView() returns, because the listeners below use
     * it.
     */
    @Override
    protected void initView() {
        initBottomMenuBar();
        super.initView();
        mMultiStatusLayout.setEmptyText(getString(R.string.no_content_share_group));
        mSelectedTitleBar = (CloudSdkSelectedTitleBar) findViewById(R.id.selected_titleBar);
        mSelectedTitleBar.setUnSelectedText(getString(R.string.comm_sdk_all_unselected));
        initTranslucenceProgress();
        mTitleBar.setTitle(mGroupName);
        // The first right icon opens the upload choices. The second opens group settings with the
        // current group fields, and onPathChange shows it only at the top level.
        mTitleBar.setRightFirstIconClickListener(view -> {
            initUploadWindow();
            /**
             * 上传到共享群
             */
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.click.upload");

        });
        mTitleBar.setRightSecondIconClickListener(view -> {
            Intent intent = new Intent(CloudSdkShareGroupFileListActivity.this, CloudSdkShareGroupSettingActivity.class);
            intent.putExtra("groupId", mGroupId);
            intent.putExtra("groupName", mGroupName);
            intent.putExtra("optNickName", mOptNickName);
            intent.putExtra("headUrl", mHeadUrl);
            startActivity(intent);
        });
        // Cancel on the selection bar ends selection through the adapter.
        mSelectedTitleBar.setLeftTextClickListener(view -> mFileListAdapter.cancel(true));
        mSelectedTitleBar.setSelectAllClickListener(new CloudSdkSelectedTitleBar.OnSelectAllClickListener() {
            @Override
            public void onSelectAllClick(View v) {
                mFileListAdapter.selectAll();
            }

            @Override
            public void onUnSelectAllClick(View v) {
                mFileListAdapter.selectNothing();
            }
        });
        // The adapter drives selection mode through these callbacks. onSelectMode shows the bottom
        // menu and selection bar and locks pull-down and path navigation; onCancel reverses all of
        // that and also runs any reload that was put off.
        mFileListAdapter.setOnStateChangeListener(new CloudSdkCommMultipleChoiceFileListAdapter.StateChangeListener() {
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
                mPullRefreshLayout.setPullDownEnable(true);
                mPullRefreshLayout.setPullUpEnable(true);
                mFilePathLayout.setLevelEnable(true);

                // A reload put off by onUpdateNotifyEvent during selection runs now through
                // handler message 1, and the flag is cleared so it runs only once.
                if (isCancelRefreshNow) {
                    mHandler.obtainMessage(1).sendToTarget();
                    isCancelRefreshNow = false;
                }

            }

            @Override
            public void onSelect(int postion, int selectCount) {
                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setTitleHaveBeenSelected(selectCount);
                    mSelectedTitleBar.refreshShowText(selectCount, mFileListAdapter.getTotal());
                }
            }

            @Override
            public void onUnSelect(int postion, int selectCount) {
                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setTitleHaveBeenSelected(selectCount);
                    mSelectedTitleBar.refreshShowText(selectCount, mFileListAdapter.getTotal());
                }
            }

            @Override
            public void onSelectUncheckAllMode() {
                if (mBottomMenu != null) {
                    mBottomMenu.setVisibility(View.GONE);
                    mAnchorBottomMenu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSelectMode() {
                if (mBottomMenu != null) {
                    mBottomMenu.setVisibility(View.VISIBLE);
                    mAnchorBottomMenu.setVisibility(View.VISIBLE);
                }

                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setVisibility(View.VISIBLE);
                }
                //选择模式下禁止下拉刷新
                mPullRefreshLayout.setPullDownEnable(false);
                // Path levels are disabled as well, so the catalog cannot change while a selection
                // made in it is pending.
                mFilePathLayout.setLevelEnable(false);
            }

            @Override
            public void onDone(ArrayList<Integer> postions) {

            }

            @Override
            public void onDelete(ArrayList<Integer> postions) {

            }
        });
    }

    /**
     * Binds the bottom menu and maps its item types to actions: download, delete with
     * confirmation, rename and move.
     */
    private void initBottomMenuBar() {
        mBottomMenu = (BottomMenu) findViewById(R.id.bottom_menu);
        mAnchorBottomMenu = findViewById(R.id.anchor_bottom_menu);
        mBottomMenu.setOnClickListener((BottomMenu.OnClickListener) item -> {
            switch (item.type) {
                case DOWNLOAD:
                    doDownload();
                    break;
                case DELETE:
                    showDeleteDialog();
                    break;
                case RENAME:
                    CloudSdkCommMultipleChoiceFileListAdapter fileListAdapter = mFileListAdapter;
                    if (fileListAdapter == null) {
                        break;
                    }
                    // Rename acts only when exactly one item is selected; any other count does
                    // nothing.
                    if (fileListAdapter.getSelectCount() == 1) {
                        CloudSdkShareGroupFileListActivity.this.prepareReName();
                    }
                    break;
                case MOVE:
                    // Opens the move screen with request code 1001, passing the current catalog
                    // and the selected ids in share-group form. onActivityResult reacts to its
                    // RESULT_MOVE result code.
                    Intent intent = new Intent(getApplication(), CloudSdkSGMoveFileActivity.class);
                    intent.putExtra("currentCatalogId", mFilePathLayout.getCurrentCategoryId());
                    intent.putExtra("catalogIds", mFileListAdapter.getShareGroupCatalogSelectIds(mFilePathLayout, mGroupId));
                    intent.putExtra("contentIds", mFileListAdapter.getShareGroupContentSelectIds(mFilePathLayout, mGroupId));
                    // A plain count of selected files plus selected folders; for example, 3 files
                    // and 2 folders give 5.
                    intent.putExtra("moveFileCount", mFileListAdapter.getContentSelectIds().size() + mFileListAdapter.getCatalogSelectIds().size());
                    intent.putExtra("groupId", mGroupId);
                    startActivityForResult(intent, 1001);
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Inflates and wires the window only on first use, then shows it at the bottom each time with
     * the activity window dimmed to alpha 0.5. The dismiss listener is set again on every show and
     * restores alpha 1 however the window closes. Any exception while showing is printed and
     * otherwise ignored.
     */
    private void initUploadWindow() {
        if (mUploadWindow == null) {
            mUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_upload_share_group_windows, null);
            mUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.ll_upload_cloud).setOnClickListener(mWindowClickListener);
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
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            });
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.5f;
            getWindow().setAttributes(params);
            mUploadWindow.showAtLocation(mUploadWindowView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the upload window only when it exists and is showing, so bus events and folder
     * creation can call it without checking first.
     */
    private void dismiss() {
        if (mUploadWindow != null && mUploadWindow.isShowing()) {
            mUploadWindow.dismiss();
        }
    }

    @Override
    protected void onPathChange() {
        super.onPathChange();
        if (mFilePathLayout.isTopLevel()) {
            mTitleBar.setRightSecondLayoutVisibility(View.VISIBLE);
        } else {
            mTitleBar.setRightSecondLayoutVisibility(View.GONE);
        }
    }

    @Override
    protected void initFileListAdapter() {
        mFileListAdapter = new CloudSdkShareGroupFileListAdapter(this, mBottomMenu);
    }

    /**
     * Entry point: packs the four extras that onCreate reads back under the same keys.
     */
    public static void startActivity(Context context, String groupId, String groupName, String optNickName, String headUrl) {
        Intent intent = new Intent(context, CloudSdkShareGroupFileListActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("optNickName", optNickName);
        intent.putExtra("headUrl", headUrl);
        context.startActivity(intent);
    }

    @Override
    protected void requestDiskList(String catalogId, boolean isRefresh, CloudSdkCommFileListActivity.OnSuccessListener listener) {

        if (isRefresh && !isUpDownRefresh) {
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
        }
        isUpDownRefresh = false;
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        // A null catalog id, or the one fixed id compared here, is replaced by mGroupId, which
        // onCreate also sets as the path layout's root id. The response check below compares
        // against this final id.
        final String finalCatalogID = (catalogId == null || catalogId.equals("00019700101000000216")) ? mGroupId : catalogId;
        McsQueryGroupContentListReq McsQueryGroupContentListReq = new McsQueryGroupContentListReq();
        McsQueryGroupContentListReq.catalogID = finalCatalogID;
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = account.getAccount();
        mcsAccountInfo.accountType = "1";
        McsQueryGroupContentListReq.accountInfo = mcsAccountInfo;
        McsQueryGroupContentListReq.groupID = mGroupId;
        // Sort and type filters are the same for every page, so appended pages continue the first
        // page's order.
        McsQueryGroupContentListReq.sortDirection = 1L;
        McsQueryGroupContentListReq.contentSortType = 0L;
        McsQueryGroupContentListReq.catalogType = -1L;
        McsQueryGroupContentListReq.path = getReqPathText(finalCatalogID);
        // Paging example: a refresh fetches 1..20 and sets mIndex to 1. With 20 items loaded, the
        // next call fetches 21..40 and mIndex becomes 2, then 41..60. If the first page held only
        // 15 items, the next call asks for 16..40.
        if (isRefresh) {
            McsQueryGroupContentListReq.startNumber = 1L;
            McsQueryGroupContentListReq.endNumber = 20L;
            mPullRefreshLayout.setPullUpEnable(true);
        } else {
            McsQueryGroupContentListReq.startNumber = getFileListAdapter().getItemCount() + 1;
            McsQueryGroupContentListReq.endNumber = (mIndex + 1) * 20;
        }

        Map<String, String> headerParams = NetworkUtil.constructXMLHeaderWithID(account.getAccount(), account.getToken());
        CloudSdkBaseNetWork.getInstance().requestJson("", CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryGroupContentList", JsonUtil.object2JsonString(McsQueryGroupContentListReq), headerParams,
                new CloudSdkCallback<McsQueryGroupContentListRsp>(false) {
                    @Override
                    public void onSuccess(McsQueryGroupContentListRsp mcsQueryGroupContentListRsp, String msg, Response response) {
                        // A response for a catalog the user has already left is dropped before any
                        // list, cache or refresh state is touched.
                        if (!mFilePathLayout.getCurrentCategoryId().equals(finalCatalogID)) {
                            return;
                        }
                        // Folders are listed before files, each kept in server order and wrapped
                        // in its own CloudSdkFileInfoModel.
                        List<CloudSdkFileInfoModel> infoModels = new ArrayList<>();
                        Logger.i("MainTest", "获取云盘列表成功");
                        if (null != mcsQueryGroupContentListRsp.getGroupContentResult) {
                            List<McsSGCatalogInfo> hccatalogList = mcsQueryGroupContentListRsp.getGroupContentResult.catalogList;
                            if (null != hccatalogList) {
                                for (McsSGCatalogInfo info : hccatalogList) {
                                    CloudSdkFileInfoModel<McsCatalogInfo, McsContentInfo> model = new CloudSdkFileInfoModel<>();
                                    model.setCatalogInfo(info);
                                    infoModels.add(model);
                                }
                            }
                        }
                        if (null != mcsQueryGroupContentListRsp.getGroupContentResult) {
                            List<McsSGContentInfo> hcContentList = mcsQueryGroupContentListRsp.getGroupContentResult.contentList;
                            if (null != hcContentList) {
                                for (McsSGContentInfo info : hcContentList) {
                                    CloudSdkFileInfoModel<McsCatalogInfo, McsContentInfo> model = new CloudSdkFileInfoModel<>();
                                    model.setContentInfo(info);
                                    infoModels.add(model);
                                }
                            }

                        }

                        // List changes run on the UI thread. A load-more page is auto-selected
                        // when every item loaded before it was selected: with 20 loaded and all
                        // selected, adding 20 gives 40 items, 40 - 20 = 20 equals the 20 selected,
                        // so selectAll() runs. The page is then cached under the catalog id
                        // together with the updated mIndex.
                        runOnUiThread(() -> {
                            if (isRefresh) {
                                mIndex = 1;
                                getFileListAdapter().setData(infoModels);
                            } else {
                                getFileListAdapter().addData(infoModels);
                                if (mFileListAdapter.getSelectIndex().size() == mFileListAdapter.getItemCount() - infoModels.size()) {
                                    mFileListAdapter.selectAll();
                                }
                                mIndex++;
                            }
                            mFileListAdapter.notifyDataSetChanged();
                            putCacheData(finalCatalogID, mIndex, infoModels);
                        });
                        // A missing result or an empty page turns off pull-up loading; the next
                        // refresh turns it back on.
                        if (mcsQueryGroupContentListRsp.getGroupContentResult == null
                                || infoModels.size() == 0) {
                            mPullRefreshLayout.setPullUpEnable(false);
                        }

                        if (listener != null) {
                            runOnUiThread(() -> {
                                listener.onSuccess();
                            });
                        }

                        // Message 1002 goes to the base handler. Both the success and error paths
                        // send it and call stopRefresh(300).
                        mHandler.sendEmptyMessage(1002);
                        mPullRefreshLayout.stopRefresh(300);
                    }

                    @Override
                    public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                        hideProgress();
                        if (errorCode.equals("1909011504")) {
                            showToast("该用户不是这个用户群组的成员或群主");
                        } else if (errorCode.equals("1909011505")) {
                            showToast("需要查询的目录不属于这个用户群组");
                        } else if (errorCode.equals("1909011501")) {
                            mHandler.sendEmptyMessage(MSG_GROUP_DISBAND);
                        } else if (errorCode.equals("1909011503")) {
                            mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                        } else if (errorCode.equals("1909011509")) {
                            mHandler.sendEmptyMessage(MSG_CATALOG_NOT_EXISTS);
                        } else {
                            showErrorToast(errorCode);
                        }
                        mHandler.sendEmptyMessage(1002);
                        mPullRefreshLayout.stopRefresh(300);
                    }
                });
    }

    /**
     * Queues the selected files for group download, shows the download path in a toast, and ends
     * selection mode.
     */
    public void startDownload() {
        ArrayList<CloudSdkFileInfoModel> selectItem = mFileListAdapter.getSelectItem();
        mFileListAdapter.getCatalogSelectIds();
        mFileListAdapter.getContentSelectIds();
        // Only content entries are queued, because getSelectMcsContentList drops folders.
        DownloadEvent.getInstance().startGroupListDownload(getSelectMcsContentList(selectItem), mGroupId);
        Toast.makeText(CloudSdkShareGroupFileListActivity.this, "已添加至下载列表,下载路径为" + Constant.MCS_DOWNLOAD_PATH, Toast.LENGTH_SHORT).show();
        mFileListAdapter.cancel(true);
    }

    /**
     * Keeps only models that carry content info and skips folder entries, so an all-folder
     * selection gives an empty list.
     */
    private List<McsContentInfo> getSelectMcsContentList(ArrayList<CloudSdkFileInfoModel> models) {
        List<McsContentInfo> beanList = new ArrayList<>();
        for (CloudSdkFileInfoModel model : models) {
            McsContentInfo bean = model.getContentInfo();
            if (bean != null) {
                beanList.add(bean);
            }
        }
        return beanList;
    }

    /**
     * Asks for confirmation, then deletes the selected ids in share-group form. After the server
     * confirms, the adapter removes the selected rows and the current catalog is reloaded without
     * the loading screen.
     */
    void showDeleteDialog() {
        new CloudSdkConfirmDialog(this)
                .setTitle(getString(R.string.comm_sdk_tips))
                .setMessage(getString(R.string.confirm_delete_group_files_in_folder)).setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                List<String> catalogIds = mFileListAdapter.getShareGroupCatalogSelectIds(mFilePathLayout, mGroupId);
                List<String> contentIds = mFileListAdapter.getShareGroupContentSelectIds(mFilePathLayout, mGroupId);
                deleteCatatlogContent(
                        contentIds,
                        catalogIds, () -> {
                            if (mFileListAdapter != null) {
                                mFileListAdapter.delete(true);
                            }
                            isUpDownRefresh = true;
                            String currentCatalogId = mFilePathLayout.getCurrentCategoryId();
                            requestDiskList(currentCatalogId);
                        });
            }

            @Override
            public void onNegtiveClick() {

            }
        }).show();

    }

    /**
     * Download entry. When offline it stops with a toast. On mobile data with tips enabled, the
     * user must allow the download in a dialog first, and cancel does nothing. Then the permission
     * step runs.
     */
    private void doDownload() {
        if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
            Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //使用移动流量下载，弹窗提示
        if (NetworkUtil.isMobileNetType(this) && CloudSdkDialogUtil.isShowDownloadTips()) {
            CloudSdkDialogUtil.createDownloadDialog(this,
                    "您当前正在使用移动网络，是否继续下载？", "", "取消", null, "允许下载", view -> {
                        showBusinessPermissionDialog();
                    }, view -> {
                    }).show();
        } else {
            showBusinessPermissionDialog();
        }
    }

    /**
     * Checks both storage permissions against the application's global context. If either is
     * missing, the explanation dialog is shown and the download waits for onPermissionsGranted;
     * otherwise it starts at once.
     */
    private void showBusinessPermissionDialog() {
        boolean permissionGranted = true;
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        int hasReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasReadPermission != PackageManager.PERMISSION_GRANTED || hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            permissionGranted = false;
        }
        boolean isFirst = !permissionGranted;
        if (isFirst) {
            showPermissionConfirmDlg("权限提示",
                    "示例应用需要获取存储权限，以正常使用文件上传/下载功能。",
                    "不同意",
                    "同意");
        }else {
            startDownload();
        }
    }

    /**
     * The permission explanation dialog currently on screen; it is set back to null after either
     * button closes it.
     */
    protected CloudSdkBaseDialog permissionConfirmDlg;

    /**
     * Builds a dialog that the back key and outside taps cannot close, at 0.7 of the width. The
     * left button only closes it; the right button closes it and requests storage under
     * REQUEST_ALL_PERMISSIONS.
     */
    protected void showPermissionConfirmDlg (String title,String msgContent,String leftText,String rightText){
        permissionConfirmDlg = new CloudSdkBaseDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msgContent)
                .setRight(rightText)
                .setLeft(leftText)
                .setOnLeftClickListener(v -> {
                    if (permissionConfirmDlg != null) {
                        permissionConfirmDlg.dismiss();
                        permissionConfirmDlg = null;
                    }

                })
                .canBack(false)
                .setTouchOutside(false)
                .setWidthScale(0.7f)
                .setOnRightClickListener(v -> {
                    if (permissionConfirmDlg != null) {
                        permissionConfirmDlg.dismiss();
                        permissionConfirmDlg = null;
                    }
                    requestPermissions();

                })
                .create();
        permissionConfirmDlg.show();
    }

    /**
     * 申请的权限
     */
    private final int REQUEST_ALL_PERMISSIONS = 1102;
    /**
     * Requests read and write storage through PermissionHelper under the download flow's request
     * code; the result returns through onRequestPermissionsResult.
     */
    private void requestPermissions() {
        PermissionHelper.requestPermissions(this, "", REQUEST_ALL_PERMISSIONS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The base class reads items and the adapter through these two overrides, which both point at
     * the share-group adapter.
     */
    @Override
    public CloudSdkFileInfoModel getAdapterItem(int position) {
        return mFileListAdapter.getItem(position);
    }

    @Override
    protected CloudSdkCommMultipleChoiceFileListAdapter getFileListAdapter() {
        return mFileListAdapter;
    }

    /**
     * Renames the first selected item; the bottom menu calls this only when exactly one item is
     * selected. An empty selection does nothing.
     */
    public void prepareReName() {
        ArrayList<CloudSdkFileInfoModel> list = mFileListAdapter.getSelectItem();
        if (list.size() == 0) {
            return;
        }
        CloudSdkFileInfoModel<McsSGCatalogInfo, McsSGContentInfo> model = list.get(0);
        McsSGContentInfo contentInfo = model.getContentInfo();
        McsSGCatalogInfo catalogInfo = model.getCatalogInfo();
        // A file entry takes precedence and is edited without its suffix; a folder is edited under
        // its full name.
        if (contentInfo != null) {
            String text = CloudSdkFileModuleUtil.getNoSuffixName(contentInfo.contentName, contentInfo.contentSuffix);
            showInputDialog(text, (value) -> {
                processFileRename(contentInfo, value);
            });
        } else if (model.getCatalogInfo() != null) {
            showInputDialog(catalogInfo.catalogName, (value) -> {
                processCatalogRename(catalogInfo, value);
            });
        }
    }

    public void processFileRename(McsSGContentInfo item, String value) {
        // The new name goes onto the object returned by SystemUtil.deepClone, not onto item, and
        // getSuffixName reattaches item.contentSuffix to the typed value. After the server
        // confirms, selection ends and the current catalog reloads without the loading screen.
        McsSGContentInfo fileNode = SystemUtil.deepClone(item);
        fileNode.contentName = CloudSdkFileModuleUtil.getSuffixName(value, item.contentSuffix);
        updateContentInfo(fileNode, () -> {
            if (getFileListAdapter() != null) {
                mFileListAdapter.cancel(true);
                isUpDownRefresh = true;
                requestDiskList(mFilePathLayout.getCurrentCategoryId());
            }
        });
    }

    public void processCatalogRename(McsSGCatalogInfo item, String value) {
        // Same flow as processFileRename but for a folder: the whole typed value is the name, and
        // the success toast is shown here.
        McsSGCatalogInfo catalogInfo = SystemUtil.deepClone(item);
        catalogInfo.catalogName = value;
        updateCatalogInfo(catalogInfo, () -> {
            if (mFileListAdapter != null) {
                mFileListAdapter.cancel(true);
                isUpDownRefresh = true;
                requestDiskList(mFilePathLayout.getCurrentCategoryId());
                showToast(getString(R.string.change_success));
            }
        });
    }


    /**
     * Shows a rename dialog filled in with text and limited to 40 characters, and passes the
     * confirmed text straight to the listener.
     */
    public void showInputDialog(String text, CloudSdkCommFileListActivity.OnSuccessValueListener onSuccessListener) {
        new CloudSdkFileInputDialog(this)
                .setTitle("重命名")
                .setEditText(text)
                .setEditTextLimitLenght(true)
                .setEditTextLimitLenght(40)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String text) {
                        onSuccessListener.onSuccess(text);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();

    }

    /**
     * CODE_REQUEST_PERMISSION resumes the upload choice stored in jumpClass. Every other code,
     * REQUEST_ALL_PERMISSIONS included, starts the download of the current selection.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == CODE_REQUEST_PERMISSION) {
            gotoNextPage(jumpClass);
        }else {
            startDownload();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (list.size() <= 0) return;
        boolean isCheckStoragePermission = false;
        if (list.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isCheckStoragePermission = true;
        }
        if ((requestCode == REQUEST_ALL_PERMISSIONS||requestCode == CODE_REQUEST_PERMISSION) && isCheckStoragePermission) {
            CloudSdkToast.makeText()
                    .setText("需要获取存储空间权限,以正常使用文件上传/下载功能")
                    .show();
            CloudPermissionUtils.launchAppDetailsSettings();
        }
    }

    /**
     * Opens an upload screen for the current catalog, but only when storage permission is present;
     * without it, checkPermission shows its dialog and nothing opens. The target gets the location
     * both as an UploadFileParam and as separate extras, plus the group fields.
     */
    private void gotoNextPage(Class jumpClass) {
        if (!checkPermission()) {
            return;
        }
        Intent intent = new Intent(this, jumpClass);
        UploadFileParam uploadFileParam = new UploadFileParam();
        // Cloud type 1 matches the value sent with the preview routes for group content.
        uploadFileParam.cloudType = 1;
        uploadFileParam.groupId = mGroupId;
        uploadFileParam.groupName = mGroupName;
        uploadFileParam.catalogId = mFilePathLayout.getCurrentCategoryId();
        uploadFileParam.catalogName = mFilePathLayout.getCurrentLevel().catalogName;
        uploadFileParam.fullCatalogIdPath = mFilePathLayout.getShareGroupReqPathIdParam(mGroupId);
        uploadFileParam.catalogPathList = (ArrayList<McsCatalogInfo>) mFilePathLayout.getPathData();
        intent.putExtra("INTENT_PARAM_CLASS", uploadFileParam);
        intent.putExtra("INTENT_CLOUD_TYPE", 1);
        intent.putExtra("INTENT_GROUP_ID", mGroupId);
        intent.putExtra("INTENT_CATALOG_ID", mFilePathLayout.getCurrentCategoryId());
        intent.putExtra("INTENT_CATALOG_NAME", mFilePathLayout.getCurrentLevel().catalogName);
        intent.putExtra("INTENT_FULL_ID_PATH", mFilePathLayout.getShareGroupReqPathIdParam(mGroupId));
        intent.putExtra("INTENT_CATALOG_PATH_LIST", (ArrayList<McsCatalogInfo>) mFilePathLayout.getPathData());

        intent.putExtra("groupId", mGroupId);
        intent.putExtra("groupName", mGroupName);
        intent.putExtra("optNickName", mOptNickName);
        startActivity(intent);
    }

    /**
     * Forwards the raw result to EasyPermissions, with this activity as the callback target.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A zoom result of RESULT_DELETE removes the selected rows and reloads the current catalog.
     * For any other request, a RESULT_MOVE result reloads the current catalog, ends selection and
     * drops the parent's cached data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUSTCODE_ZOOM_IMAGE) {
            if (resultCode == CloudSdkZoomActivity.RESULT_DELETE) {
                Logger.i(getClass().getSimpleName(), "resultCode" + resultCode);
                requestDiskList(mFilePathLayout.getCurrentLevel().catalogID);
                if (mFileListAdapter != null) {
                    mFileListAdapter.delete(true);
                }
                isUpDownRefresh = true;
                String currentCatalogId = mFilePathLayout.getCurrentCategoryId();
                requestDiskList(currentCatalogId);
            }
        } else if (resultCode == CloudSdkSGMoveFileActivity.RESULT_MOVE) {
            if (mFilePathLayout != null && mFileListAdapter != null) {
                String currentCatalogId = mFilePathLayout.getCurrentLevel().catalogID;
                requestDiskList(currentCatalogId);
                mFileListAdapter.cancel(true);
                removeCacheData(mFilePathLayout.getPreviousCatalogId());
            }
        }
    }

    /**
     * Both item-click overrides simply defer to the base class.
     */
    @Override
    protected void onItemCatalogClick(View view, int position, McsCatalogInfo catalogInfo) {
        super.onItemCatalogClick(view, position, catalogInfo);
    }

    @Override
    protected void onItemFileClick(View view, int position, McsContentInfo contentInfo) {
        super.onItemFileClick(view, position, contentInfo);
    }

    /**
     * After an import upload, the parent cache is dropped and the current catalog is reloaded.
     * Every EventBus subscriber in this class runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportUploadEvent(ImportUploadEvent event) {
        String currentCatalogId = mFilePathLayout.getCurrentCategoryId();
        clearPreviousPageCache();
        requestDiskList(currentCatalogId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseUploadWindEvent(CloseUploadWindowEvent event) {
        dismiss();
    }

    /**
     * Keeps the group name and head URL current for later launches of the settings screen; the
     * title is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShareGroupEvent(UpdateShareGroupEvent event) {
        mGroupName = event.groupName;
        mHeadUrl = event.headUrl;
    }

    /**
     * The updated nickname is forwarded on later launches of the settings and upload screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGroupNickNameEvent(UpdateGroupNickNameEvent event) {
        mOptNickName = event.groupNickName;
    }

    /**
     * Both events close the screen; the group event does so only for its delete action string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareGroupFinishEvent(ShareGroupFinishEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudSdkGroupEvent(CloudSdkGroupEvent event) {
        if ("com.chinamobile.mcloud.sdk.sharegroup.setting.DeleteShareGroup".equals(event.action)) {
            finish();
        }
    }

    /**
     * Extras are read before super.onCreate so the group fields are already set during base setup.
     * After that, the group becomes the path root, the group is marked as read on the server, and
     * the first page of the current catalog is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        Intent intent = getIntent();
        if (intent != null) {
            mGroupId = intent.getStringExtra("groupId");
            mGroupName = intent.getStringExtra("groupName");
            mOptNickName = intent.getStringExtra("optNickName");
            mHeadUrl = intent.getStringExtra("headUrl");
        }
        super.onCreate(savedInstanceState);
        mFilePathLayout.setRootCatalogId(mGroupId);
        mFilePathLayout.setRootCatalogName(mGroupName);
        updateGroupLatestReadStatus();
        requestDiskList(mFilePathLayout.getCurrentCategoryId());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Stops bus delivery so that the subscriber methods no longer reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an upload-finish event of type 0 acts. When the adapter's show state is 1 the reload is
     * posted at once as CODE_TRANSFER_COUNT; otherwise isCancelRefreshNow defers it to onCancel.
     * Type 1 tags are matched but do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        int type = event.msgType;
        String tag = event.eventTag;
        if (type == 0) {
            if (EventTag.ON_UPLOAD_FINISH.equals(tag)) {
                if (mFileListAdapter.getShowState() == 1) {
                    mHandler.obtainMessage(CODE_TRANSFER_COUNT).sendToTarget();
                } else {
                    isCancelRefreshNow = true;
                }
            }
        } else if (type == 1) {
            if (EventTag.TRANSFER_ACTION.equals(tag)) {

            } else if (EventTag.ON_DOWNLOAD_FINISH.equals(tag)) {

            }
        }
    }

    /**
     * After the base class steps up a level, reaching the top level restores the title with the
     * group name and member count, but only once a count has been loaded.
     */
    @Override
    protected boolean processPreviousCatalog() {
        boolean isTopLevel = super.processPreviousCatalog();
        if (mGroupMembers > 0 && mFilePathLayout.isTopLevel()) {
            mTitleBar.setTitle(String.format(getString(R.string.cloud_preview_file_name), mGroupName, mGroupMembers + ""));
        }
        return isTopLevel;
    }

    /**
     * Fetches page 1 with up to 500 members and asks for the total. On the UI thread it stores the
     * list size and shows it in the title next to the group name. A null list leaves everything
     * unchanged, and errors are only logged.
     */
    public void requestGroupMembers(final String groupID) {
        McsQueryGroupMembersReq withOutPageDataRsp = new McsQueryGroupMembersReq();
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = account.getAccount();
        mcsAccountInfo.accountType = "1";
        withOutPageDataRsp.accountInfo = mcsAccountInfo;
        withOutPageDataRsp.groupID = groupID;
        McsPageParameter pageParameter = new McsPageParameter();
        pageParameter.isReturnTotal = "1";
        pageParameter.pageSize = 500;
        pageParameter.pageNum = 1;
        withOutPageDataRsp.pageParameter = pageParameter;
        Map<String, String> headerParams = NetworkUtil.constructXMLHeaderWithID(account.getAccount(), account.getToken());
        CloudSdkBaseNetWork.getInstance().requestJson("", CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryMembers",
                JsonUtil.object2JsonString(withOutPageDataRsp), headerParams,
                new CloudSdkCallback<McsQueryGroupMembersRsp>(false) {
                    @Override
                    public void onSuccess(McsQueryGroupMembersRsp mcsQueryGroupMembersRsp, String value, Response response) {
                        final List memberList = mcsQueryGroupMembersRsp.memberList;
                        if (null != memberList) {
                            runOnUiThread(() -> {
                                // The count is the size of the returned list, so it never exceeds
                                // the 500-entry page size.
                                mGroupMembers = memberList.size();
                                mTitleBar.setTitle(String.format(getString(R.string.cloud_preview_file_name), mGroupName, memberList.size() + ""));
                            });

                        }
                    }

                    @Override
                    public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                        Logger.e(CloudSdkShareGroupFileListActivity.this.getClass().getSimpleName(), errorMsg);
                    }
                });
    }

    /**
     * Marks the group's latest state as read for this account; the result is only logged, so a
     * failure does not change the screen.
     */
    public void updateGroupLatestReadStatus() {
        McsUpdateGroupLatestReadStatusReq req = new McsUpdateGroupLatestReadStatusReq();
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = account.getAccount();
        mcsAccountInfo.accountType = "1";
        req.operateAccount = mcsAccountInfo;
        req.groupID = mGroupId;
        Map<String, String> headerParams = NetworkUtil.constructXMLHeaderWithID(account.getAccount(), account.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/updateGroupLatestReadStatus";
        String body = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headerParams, new CloudSdkCallback<McsModifyGroupContentRsp>(false) {
            @Override
            public void onSuccess(McsModifyGroupContentRsp mcsModifyGroupContentRsp, String msg, Response response) {
                Logger.d(CloudSdkShareGroupFileListActivity.this.getClass().getSimpleName(), "共享群消息已读");
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                Logger.e(CloudSdkShareGroupFileListActivity.this.getClass().getSimpleName(), errorMsg);
            }
        });
    }

    /**
     * The key-down and lifecycle overrides wrap the base calls with trace instrumentation hooks
     * and add no screen behaviour of their own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The member count is fetched again on every resume while the list is at the top level, so
        // the title shows the latest count each time the screen returns to the front there.
        if (mFilePathLayout.isTopLevel()) {
            requestGroupMembers(mGroupId);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
