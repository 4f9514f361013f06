/*
 * Lets the user pick files and folders from their personal cloud disk and copy them into either a
 * share group folder or a family cloud (photo album, music or general files). The intent extras
 * read in onCreate set the target group, family, destination path and mode flags, and these fields
 * steer every later branch. Lists are loaded page by page, either with an XML catalog request or
 * with a JSON individual-content request, and the results are pushed into the multi-choice adapter
 * on the UI thread. The upload button sends the selected ids to one of two copy endpoints, then
 * shows a toast, posts events on the EventBus and finishes.
 */
package com.chinamobile.mcloud.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsDynamicContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsUserDynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.createUserDynamicInfo.McsCreateUserDynamicInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontentsmcs.CopyContentsMCSReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontentsmcs.CopyContentsMCSRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getIndividualcontent.GetIndividualContentReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getIndividualcontent.GetIndividualContentRsp;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskReq;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskRsp;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.data.moveGroupContentCatalog.McsMoveGroupContentCatalogRsp;
import com.chinamobile.mcloud.sdk.base.data.uploadConsToGroCatalog.McsUploadConsToGroCatalogReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.activity.sharegroup.CloudSdkChooseGroupFilePathActivity;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.event.ImportUploadEvent;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommFileMultipleChoiceActivity;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommMultipleChoiceFileListAdapter;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.common.util.DataCacheCenter;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFilePathLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkSelectedTitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A multi-choice file list activity whose adapter, list requests and confirm button are overridden
 * so that the selected items are copied rather than deleted or moved.
 */
@NBSInstrumented
public class CloudSdkImportUploadActivity extends CloudSdkCommFileMultipleChoiceActivity {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    private String mGroupId;//当前家庭云相册Id 或 群聊id
    private String mGroupName;//当前群名称
    private String mFamilyCloudId;//家庭云id
    /**
     * Read from the intent in onCreate and kept here.
     */
    private String mOptNickName;
    private CloudSdkImportUploadAdapter mFileListAdapter;
    private TextView mTvUpload;
    private TextView mTvShareLocation;
    private TextView mTvDirPath;

    private CloudSdkSelectedTitleBar mSelectedTitleBar;

    /**
     * Catalog chosen as the share-group destination; defaults to mGroupId in onCreate and is
     * replaced by the path picker result.
     */
    private String mCatalogId;
    private String mCatalogName;
    /**
     * Path from the root to mCatalogId, passed to and returned by the path picker so it can reopen
     * at the same place.
     */
    private ArrayList<McsCatalogInfo> mPathCatalogList;
    /**
     * Id path of the destination, sent as the target for both share-group and family-file copies.
     */
    private String mFullIdPath;
    /**
     * Request and message codes are distinct so onActivityResult and handleMessage can tell them
     * apart.
     */
    private final int REQUEST_CHOOSE_PATH = 2;
    private final int MSG_SAVE_ERROR = 3;
    private final int REQUEST_FAMILY_PHOTO_CHOOSE = 4;

    //1 共享群 2 家庭云
    private int mCloudType = 1;
    /**
     * Photo and music flags pick the family content type, the file-extension filter, the copy
     * destType and the ImportUploadEvent code.
     */
    private boolean mIsFamilyPhoto;
    private boolean mIsFamilyMusic;
    /**
     * Target family album; when null, tapping upload first opens the album description screen to
     * obtain one.
     */
    private String mPhotoId;//导入家庭云相册id

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_sdk_import_upload;
    }

    @Override
    protected void initFileListAdapter() {
        mFileListAdapter = new CloudSdkImportUploadAdapter(this);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_SAVE_ERROR) {
            // Fixed failure toast shown when a MSG_SAVE_ERROR message reaches the handler.
            showToast("\u5171\u4eab\u64cd\u4f5c\u5931\u8d25");
        }
    }

    @Override
    protected CloudSdkImportUploadAdapter getFileListAdapter() {
        return mFileListAdapter;
    }

    @Override
    public CloudSdkFileInfoModel getAdapterItem(int position) {
        return mFileListAdapter.getItem(position);
    }

    @Override
    protected void requestDiskList(String catalogID, boolean isRefresh, CloudSdkCommFileListActivity.OnSuccessListener onSuccessListener) {
        if (mCloudType == 2 && mIsFamilyMusic) {
            requestFamilyDiskList(catalogID, isRefresh, onSuccessListener);
        } else {
            requestPersonalDiskList(catalogID, isRefresh, onSuccessListener);
        }
    }

    @Override
    protected void requestDiskList(String catalogID) {
        if (mCloudType == 2 && mIsFamilyMusic) {
            requestFamilyDiskList(catalogID, true, null);
        } else {
            requestPersonalDiskList(catalogID, true, null);
        }
    }

    /**
     * Loads one page of the user's personal content as a flat list with no folder structure;
     * catalogID is not sent, it only guards against stale replies and keys the cache.
     */
    protected void requestFamilyDiskList(String catalogID, boolean isRefresh, final CloudSdkCommFileListActivity.OnSuccessListener onSuccessListener) {
        // The loading status is shown only for a first-page load that was not started by a pull
        // gesture; the pull flag is then cleared for the next request.
        if (isRefresh) {
            if (!isUpDownRefresh) {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
            }
        }
        isUpDownRefresh = false;
        GetIndividualContentReq getIndividualContentReq = new GetIndividualContentReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        getIndividualContentReq.commonAccountInfo = commonAccountInfo;
        //内容类型 0表示所有内容 1表示图片 2表示音频
        if(mIsFamilyMusic){
            getIndividualContentReq.contentType = 2;
        }else if(mIsFamilyPhoto){
            getIndividualContentReq.contentType = 1;
        }else{
            getIndividualContentReq.contentType = 0;
        }

        getIndividualContentReq.sortDirection = 1;
        getIndividualContentReq.contentSortType = 0;

        // Pages are 20 items wide: a refresh asks for 1 to 20 and re-enables pull-up, and with
        // mIndex at 1 the next page is 21 to 40, then 41 to 60 after mIndex becomes 2.
        if (isRefresh) {
            getIndividualContentReq.startNumber = 1;
            getIndividualContentReq.endNumber = 20;
            mPullRefreshLayout.setPullUpEnable(true);
        } else {
            getIndividualContentReq.startNumber = mIndex * 20 + 1;
            getIndividualContentReq.endNumber = (mIndex + 1) * 20;
        }
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/getIndividualContent";
        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        String body = JsonUtil.object2JsonString(getIndividualContentReq);

        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap, new CloudSdkCallback<GetIndividualContentRsp>() {
            @Override
            public void onError(String errorCode, String errorMsg, Response response) {
                mHandler.sendEmptyMessage(1002);
                mPullRefreshLayout.stopRefresh(600);
            }

            @Override
            public void onFinally() {
                CloudSdkImportUploadActivity.this.hideProgress();
            }

            @Override
            public void onSuccess(GetIndividualContentRsp getIndividualContentRsp, String msg, Response response) {
                // Drops the reply if the user has navigated to another folder since the request
                // was sent, so old results never overwrite the current list.
                if (!mFilePathLayout.getCurrentCategoryId().equals(catalogID)) {
                    return;
                }
                List<CloudSdkFileInfoModel> list = new ArrayList<>();
                if (getIndividualContentRsp.contentList != null) {
                    for (CloudContent cloudContent : getIndividualContentRsp.contentList) {
                        McsContentInfo mcsContentInfo = CloudSdkFileModuleUtil.convertCloudContent(cloudContent);
                        CloudSdkFileInfoModel fileInfo = new CloudSdkFileInfoModel<>();
                        fileInfo.setContentInfo(mcsContentInfo);
                        list.add(fileInfo);
                    }
                    // Adapter changes run on the UI thread; a refresh resets mIndex to 1 and
                    // replaces the data, a further page appends and advances mIndex, and the page
                    // is cached under this catalog and index.
                    runOnUiThread(() -> {
                        if (isRefresh) {
                            mIndex = 1;
                            getFileListAdapter().setData(list);
                        } else {
                            getFileListAdapter().addData(list);
                            mIndex++;
                        }
                        getFileListAdapter().notifyDataSetChanged();
                        putCacheData(catalogID, mIndex, list);
                    });
                }

                // A missing or empty page means there is nothing more to fetch, so pull-up loading
                // is turned off.
                if (getIndividualContentRsp.contentList == null || list.size() == 0) {
                    mPullRefreshLayout.setPullUpEnable(false);
                    CloudSdkImportUploadActivity.this.hideProgress();
                }
                mHandler.sendEmptyMessage(1002);
                mPullRefreshLayout.stopRefresh(600);
                // The caller's callback is posted after the list update, so it runs once the new
                // data is in the adapter.
                if (onSuccessListener != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSuccessListener.onSuccess();
                        }
                    });
                }
            }


        });
    }

    /**
     * Loads one page of a personal disk folder through the XML catalog API, merging the three
     * built-in system folders at the root and filtering files by extension in photo and music
     * modes.
     */
    protected void requestPersonalDiskList(String catalogID, boolean isRefresh, final CloudSdkCommFileListActivity.OnSuccessListener onSuccessListener) {
        if (isRefresh) {
            if (!isUpDownRefresh) {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
            }
        }
        isUpDownRefresh = false;
        McsGetDiskReq diskReq = new McsGetDiskReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        diskReq.catalogID = catalogID;
        diskReq.sortDirection = 1;
        diskReq.contentSortType = 0;
        diskReq.msisdn = userInfo.getAccount();
        // Paging follows the same 20-item scheme as the family request.
        diskReq.catalogType = -1;
        if (isRefresh) {
            diskReq.startNumber = 1;
            diskReq.endNumber = 20;
            mPullRefreshLayout.setPullUpEnable(true);
        } else {
            diskReq.startNumber = mIndex * 20 + 1;
            diskReq.endNumber = (mIndex + 1) * 20;
        }
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";

        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        String body = XmlUtil.Object2XmlString(diskReq);
        CloudSdkBaseNetWork.getInstance().requestXml("", url, body, headMap, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                hideProgress();
                mHandler.sendEmptyMessage(1002);
                mPullRefreshLayout.stopRefresh(600);
                SystemUtil.networkErrorToast(CloudSdkImportUploadActivity.this, "\u8bf7\u6c42\u5931\u8d25");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Stale replies for a folder the user has left are ignored.
                if (!mFilePathLayout.getCurrentCategoryId().equals(catalogID)) {
                    return;
                }
                List<CloudSdkFileInfoModel> list = new ArrayList<>();
                // The body is parsed as XML; a null result or a non-zero resultCode skips every
                // list update and is handled below as an empty page.
                String xml = response.body().string();
                McsGetDiskRsp rsp = XmlUtil.xml2Object(xml, McsGetDiskRsp.class);
                if (rsp != null && rsp.resultCode == 0L) {
                    Logger.i("MainTest", "\u83b7\u53d6\u4e91\u76d8\u5217\u8868\u6210\u529f");
                    // On a root refresh the three system folders go first; all three are added
                    // together, guarded only by the photo model.
                    if (isRefresh && mFilePathLayout.isTopLevel()) {
                        if (mSysPhotoInfoModel != null) {
                            list.add(mSysPhotoInfoModel);
                            list.add(mSysVideoInfoModel);
                            list.add(mSysAppCollectionInfoModel);
                        }
                    }
                    if (rsp.getDiskResult != null) {
                        if (rsp.getDiskResult.catalogList != null) {
                            for (McsCatalogInfo catalogInfo : rsp.getDiskResult.catalogList) {
                                // A returned catalog with the same id as a system folder updates
                                // that folder's info instead of being added again, so it appears
                                // once and at the top.
                                if (mSysPhotoInfoModel != null && mFilePathLayout.isTopLevel()
                                        && CloudSdkStringUtil.safeEquals(catalogInfo.catalogID, mSysPhotoInfoModel.getCatalogInfo().catalogID)) {
                                    // 系统目录以实际返回的数据为准
                                    mSysPhotoInfoModel.setCatalogInfo(catalogInfo);
                                    continue;
                                } else if (mSysPhotoInfoModel != null && mFilePathLayout.isTopLevel()
                                        && CloudSdkStringUtil.safeEquals(catalogInfo.catalogID, mSysVideoInfoModel.getCatalogInfo().catalogID)) {
                                    mSysVideoInfoModel.setCatalogInfo(catalogInfo);
                                    continue;
                                } else if (mSysPhotoInfoModel != null && mFilePathLayout.isTopLevel()
                                        && CloudSdkStringUtil.safeEquals(catalogInfo.catalogID, mSysAppCollectionInfoModel.getCatalogInfo().catalogID)) {
                                    mSysAppCollectionInfoModel.setCatalogInfo(catalogInfo);
                                    continue;
                                }

                                CloudSdkFileInfoModel item = new
                                        CloudSdkFileInfoModel<>();
                                item.setCatalogInfo(catalogInfo);
                                list.add(item);
                            }
                        }
                    }
                    if (rsp.getDiskResult != null) {
                        if (rsp.getDiskResult.contentList != null) {
                            for (McsContentInfo contentInfo : rsp.getDiskResult.contentList) {
                                CloudSdkFileInfoModel item = new
                                        CloudSdkFileInfoModel<>();
                                item.setContentInfo(contentInfo);
                                // The suffix is lower-cased before lookup; a null suffix looks up
                                // null, so such files are kept only when no type filter applies.
                                String ext = contentInfo.contentSuffix == null ? null : contentInfo.contentSuffix
                                        .toLowerCase();
                                // Photo mode keeps only photo and video extensions, music mode
                                // keeps only music extensions, and the other modes keep every
                                // file; folders are never filtered.
                                if(mIsFamilyPhoto){
                                    if (CloudSdkFileUtil.FILE_PHOTO_VIDEO_EXTEND_TYPE.get(ext) != null) {
                                        list.add(item);
                                    }
                                }else if (mIsFamilyMusic) {
                                    if (CloudSdkFileUtil.FILE_MUSIC_EXTEND_TYPE.get(ext) != null) {
                                        list.add(item);
                                    }
                                } else {
                                    list.add(item);
                                }
                            }
                        }
                    }
                    // Same page bookkeeping as the family list: refresh resets mIndex to 1 and
                    // replaces the data, a later page appends and increments.
                    runOnUiThread(() -> {
                        if (isRefresh) {
                            mIndex = 1;
                            getFileListAdapter().setData(list);
                        } else {
                            getFileListAdapter().addData(list);
                            mIndex++;
                        }
                        getFileListAdapter().notifyDataSetChanged();
                        putCacheData(catalogID, mIndex, list);

                    });
                }

                // A failed parse, a missing result or an empty page turns pull-up off, so
                // scrolling asks for no more pages.
                if (rsp == null || rsp.getDiskResult == null || list.size() == 0) {
                    mPullRefreshLayout.setPullUpEnable(false);
                    hideProgress();
                }
                mHandler.sendEmptyMessage(1002);
                mPullRefreshLayout.stopRefresh(600);
                // Run on the UI thread after the data update so the caller sees the loaded list.
                if (onSuccessListener != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSuccessListener.onSuccess();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void initView() {
        // The base views must exist before the title bars, buttons and path layout are set up
        // here.
        super.initView();
        mSelectedTitleBar = findViewById(R.id.selected_titleBar);
        initTranslucenceProgress();
        mTitleBar.setTitle(getString(R.string.comm_all));
        mSelectedTitleBar.setTitle(getString(R.string.comm_all));
        mTvUpload = findViewById(R.id.tv_upload);
        mTvShareLocation = findViewById(R.id.tv_share_location);
        // Moving to another folder turns both pull gestures back on and cancels any selection in
        // progress, unless the adapter's show state is 1.
        mFilePathLayout.setOnPathChangeListener(new CloudSdkFilePathLayout.OnPathChangeListener() {
            @Override
            public void onPathChange(CloudSdkFilePathLayout layout) {
                mPullRefreshLayout.setPullUpEnable(true);
                mPullRefreshLayout.setPullDownEnable(true);
                if (mFileListAdapter.getShowState() != 1) {
                    mFileListAdapter.cancel(true);
                }
            }
        });

        // mCloudType must already hold the intent value here, which is why onCreate reads the
        // extras before calling super.onCreate.
        if (mCloudType == 2) {
            mFileListAdapter.addIgnoreType(2);
        }

        // The confirm button picks the copy route: family album, family files or share group, each
        // ending with a toast, a close-window event and finish.
        mTvUpload.setOnClickListener(view -> {
            if (mCloudType == 2) {
                if (mIsFamilyPhoto) {
                    Logger.d(TAG,"\u5bb6\u5ead\u4e91\u76f8\u518c\u8f6c\u5b58");
                    // Without a known album id the description screen is opened first; its result
                    // comes back through onActivityResult and triggers the same upload.
                    if(mPhotoId == null){
                        copyToFamilyPhoto();
                    }else{
                        requestUploadToFamilyPhoto(mPhotoId);
                    }
                } else {
                    Logger.d(TAG,"\u5bb6\u5ead\u4e91\u6587\u4ef6\u8f6c\u5b58");
                    // Family files go to the chosen id path, and the adapter works out the
                    // selected folder and file ids against the current path layout.
                    requestUploadConsToFamilyCatalog(mFullIdPath,
                            mFileListAdapter.getFamilyCatalogSelectIds(mFilePathLayout),
                            mFileListAdapter.getFamilyContentSelectIds(mFilePathLayout),()->{
                                showToast(generateSaveSuccessTip());
                                EventBus.getDefault().post(new CloseUploadWindowEvent());
                                finish();
                            });
                }
            } else {
                Logger.d(TAG,"\u5171\u4eab\u7fa4\u8f6c\u5b58");
                // The share-group route hides progress itself in the callback, because the group
                // request only hides it on error.
                requestUploadConsToGroCatalog(mFileListAdapter.getCatalogSelectIds(),
                        mFileListAdapter.getContentSelectIds(),()->{
                            hideProgress();
                            showToast(generateSaveSuccessTip());
                            EventBus.getDefault().post(new CloseUploadWindowEvent());
                            finish();
                        });
            }

        });
        // Opens the group folder picker at the current destination; the choice comes back under
        // REQUEST_CHOOSE_PATH.
        findViewById(R.id.layout_dir_path).setOnClickListener(view -> {
            Intent intent = new Intent(this, CloudSdkChooseGroupFilePathActivity.class);
            intent.putExtra("INTENT_GROUP_ID", mGroupId);
            intent.putExtra("INTENT_GROUP_NAME", mGroupName);
            intent.putExtra("INTENT_TITLE", mCatalogName);
            intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
            intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
            startActivityForResult(intent, REQUEST_CHOOSE_PATH);
        });
        // Keeps the confirm button and its count in step with the selection, and locks both pull
        // gestures while selecting so the list cannot reload under the user.
        mFileListAdapter.setOnStateChangeListener(new CloudSdkCommMultipleChoiceFileListAdapter.StateChangeListener() {
            @Override
            public void onSelectMode() {
                mTvUpload.setEnabled(true);
                refreshConfirmBtnCount(mFileListAdapter.getSelectCount());
                mPullRefreshLayout.setPullDownEnable(false);
                mPullRefreshLayout.setPullUpEnable(false);
            }

            @Override
            public void onCancel() {
                // Leaving selection mode disables upload, unlocks pulling and resets the label to
                // the plain text.
                mTvUpload.setEnabled(false);
                mPullRefreshLayout.setPullDownEnable(true);
                mPullRefreshLayout.setPullUpEnable(true);
                refreshConfirmBtnCount(0);
            }

            @Override
            public void onSelectUncheckAllMode() {
                // With everything unchecked, the button is disabled but still shows the current
                // count.
                mTvUpload.setEnabled(false);
                refreshConfirmBtnCount(mFileListAdapter.getSelectCount());
            }

            @Override
            public void onDone(ArrayList<Integer> list) {
            }

            @Override
            public void onDelete(ArrayList<Integer> list) {
                refreshConfirmBtnCount(mFileListAdapter.getSelectCount());
            }

            @Override
            public void onSelect(int position, int selectCount) {
                refreshConfirmBtnCount(mFileListAdapter.getSelectCount());
            }

            @Override
            public void onUnSelect(int position, int selectCount) {
                refreshConfirmBtnCount(mFileListAdapter.getSelectCount());
            }
        });
    }

    /**
     * A count of 0 shows the plain save label; otherwise the label and the count string are
     * formatted together, for example 3 gives the preview format filled with the label and "3".
     */
    public void refreshConfirmBtnCount(int count) {
        if (count == 0) {
            mTvUpload.setText(getString(R.string.cloud_share_group_confirm_save_to));
        } else {
            mTvUpload
                    .setText(String.format(getString(R.string.cloud_preview_file_name),
                            getString(R.string.cloud_share_group_confirm_save_to), "" + count));
        }

    }

    /**
     * Reads the count when the copy succeeds, before finish; zero gives the short success text,
     * and for example 5 appends 5 and a suffix to it.
     */
    public String generateSaveSuccessTip() {
        int selectCount = mFileListAdapter.getSelectCount();
        if(selectCount == 0){
            return "\u8f6c\u5b58\u6210\u529f";
        }else{
            return "\u8f6c\u5b58\u6210\u529f"+selectCount+"\u4e2a\u6587\u4ef6";
        }
    }

    /**
     * 创建用户动态
     */
    public void requestCreateUserDynamicInfo(CloudSdkCommFileListActivity.OnSuccessListener listener) {
        // Builds one dynamic entry for each selected item and posts it to the share group as a
        // type "1" dynamic.
        McsCreateUserDynamicInfoReq createInfoReq = new McsCreateUserDynamicInfoReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";

        McsUserDynamicInfo userDynamicInfo = new McsUserDynamicInfo();
        userDynamicInfo.accountInfo = accountInfo;
        userDynamicInfo.groupID = mGroupId;
        userDynamicInfo.dynamicType = "1";
        List<McsDynamicContentInfo> userContentList = new ArrayList<>();
        List<CloudSdkFileInfoModel> selectItem = mFileListAdapter.getSelectItem();
        for (CloudSdkFileInfoModel item : selectItem) {
            McsDynamicContentInfo contentInfo = new McsDynamicContentInfo();
            // Files carry id, name, size, thumbnail and present URLs and their content type;
            // folders carry only id and name; an item with neither is still added as an empty
            // entry.
            if (item.getContentInfo() != null) {
                contentInfo.contentType = Constant.CONTENT_TYPE_CONTENT;
                contentInfo.contentID = item.getContentInfo().contentID;
                contentInfo.contentName = item.getContentInfo().contentName;
                contentInfo.contentSize = item.getContentInfo().contentSize;
                contentInfo.thumbnailURL = item.getContentInfo().thumbnailURL;
                contentInfo.bigthumbnailURL = item.getContentInfo().bigthumbnailURL;
                contentInfo.presentURL = item.getContentInfo().presentURL;
                contentInfo.userContentType = item.getContentInfo().contentType;
            } else if (item.getCatalogInfo() != null) {
                contentInfo.contentType = Constant.CONTENT_TYPE_CATALOG;
                contentInfo.contentID = item.getCatalogInfo().catalogID;
                contentInfo.contentName = item.getCatalogInfo().catalogName;
            }
            userContentList.add(contentInfo);
        }
        userDynamicInfo.dynamicType = "1";
        userDynamicInfo.userDynamicContentInfoList = userContentList;
        createInfoReq.userDynamicInfo = userDynamicInfo;

        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/createUserDynamicInfo";
        String body = JsonUtil.object2JsonString(createInfoReq);
        // The result is only logged; onFinally calls the listener on the UI thread either way, so
        // the upload flow finishes even if creating the dynamic fails.
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap,
                new CloudSdkCallback<McsMoveGroupContentCatalogRsp>(false) {
                    @Override
                    public void onError(String errorCode, String errorMsg, Response response) {
                        Logger.d(CloudSdkImportUploadActivity.this.TAG, "\u521b\u5efa\u7528\u6237\u52a8\u6001 \u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(McsMoveGroupContentCatalogRsp data, String msg, Response response) {
                        Logger.d(CloudSdkImportUploadActivity.this.TAG, "\u521b\u5efa\u7528\u6237\u52a8\u6001 \u6210\u529f");
                    }

                    @Override
                    public void onFinally() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });
                    }
                });
    }

    /**
     * 转存到共享群目录
     */
    public void requestUploadConsToGroCatalog(List<String> catalogSelectIds, List<String> contentSelectIds,
                                              CloudSdkCommFileListActivity.OnSuccessListener listener) {
        // Posts the selected folder and file ids to the share group with mFullIdPath as the
        // destination.
        McsUploadConsToGroCatalogReq req = new McsUploadConsToGroCatalogReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        req.accountInfo = accountInfo;
        req.groupID = mGroupId;
        req.uploadCatalogList = catalogSelectIds;
        req.uploadContentList = contentSelectIds;
        req.destCatalogID = mFullIdPath;
        // The gray progress shown here is hidden on error below, or by the listener after success.
        showGrayProgress();
        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/uploadConsToGroCatalog";
        String body = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap,
                new CloudSdkCallback<McsMoveGroupContentCatalogRsp>(false) {
                    @Override
                    public void onError(String errorCode, @Nullable String errorMsg, @Nullable Response response) {
                        CloudSdkImportUploadActivity.this.hideProgress();
                        // One specific error code gets its own fixed message; every other code
                        // goes to showErrorToast.
                        if(errorCode.equals("1909011511")){
                            CloudSdkImportUploadActivity.this.showToast("\u9700\u8981\u4e0a\u4f20\u7684\u6587\u4ef6\u6216\u6587\u4ef6\u5939\u4e0d\u5c5e\u4e8e\u8be5\u7fa4\u7ec4");
                        }else {
                            showErrorToast(errorCode);
                        }
                    }

                    @Override
                    public void onSuccess(McsMoveGroupContentCatalogRsp data, String msg, Response response) {
                        requestCreateUserDynamicInfo(listener);
                        EventBus.getDefault().post(new ImportUploadEvent(0));
                    }

                    @Override
                    public String getDefaultMsg() {
                        return "\u8f6c\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }
                }
        );
    }

    /**
     * The album destination is the family photo root id with the album id appended, for example
     * the root id followed by "abc" for album "abc".
     */
    public void requestUploadToFamilyPhoto(String photoId) {
        String destPath = CloudSdkBaseUrlConfig.FAMILY_ROOT_PHOTO_CATALOG_ID + photoId;
        requestUploadConsToFamilyCatalog(destPath,
                mFileListAdapter.getFamilyCatalogSelectIds(mFilePathLayout),
                mFileListAdapter.getFamilyContentSelectIds(mFilePathLayout),()->{
                    showToast(generateSaveSuccessTip());
                    EventBus.getDefault().post(new CloseUploadWindowEvent());
                    finish();
                });
    }

    private void copyToFamilyPhoto() {
        // Each selected file becomes a picture bean whose path is its big thumbnail URL; the list
        // is cast to McsContentInfo without a type check.
        List familyContentSelect = mFileListAdapter.getFamilyContentSelect();
        List<PictureInfoBean> pictureInfoBeans = new ArrayList<>();
        for (McsContentInfo info : (List<McsContentInfo>) familyContentSelect) {
            PictureInfoBean b = new PictureInfoBean();
            b.path = info.bigthumbnailURL;
            pictureInfoBeans.add(b);
        }

        Map<String, Object> params = new HashMap<>();
        // The pictures are handed over through DataCacheCenter rather than the intent, so the
        // description screen is expected to read them from there.
        DataCacheCenter.addUploadPictureToPhotoDesc(pictureInfoBeans);
        // CLOUD_ID takes the group id and PHOTO_ID takes the current catalog id; the result
        // returns under REQUEST_FAMILY_PHOTO_CHOOSE.
        params.put("CLOUD_ID", mGroupId);
        params.put("PHOTO_ID", mCatalogId);
        params.put("mimeType",1);
        params.put("is_from_mcloud",true);
        ActivityUtil.startActivityForResult(this, "/mcsFamily/cloudSdk/UploadPhotoDescriptionActivity", params,
                REQUEST_FAMILY_PHOTO_CHOOSE);
    }

    /**
     * Copies personal items into the family cloud given by mFamilyCloudId at destPath, with source
     * type 3000 and a destType chosen by mode.
     */
    public void requestUploadConsToFamilyCatalog(String destPath, List<String> catalogSelectIds,
                                                 List<String> contentSelectIds,CloudSdkCommFileListActivity.OnSuccessListener listener) {
        CopyContentsMCSReq req = new CopyContentsMCSReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        req.commonAccountInfo = commonAccountInfo;
        req.sourceType = 3000;
        req.destCloudID = mFamilyCloudId;
        req.destPath = destPath;
        // destType is 1000 for photos, 1001 for music and 1002 otherwise, matching
        // ImportUploadEvent codes 1, 3 and 2 posted on success.
        if (mIsFamilyPhoto) {
            req.destType = 1000;
        } else if (mIsFamilyMusic) {
            req.destType = 1001;
        } else {
            req.destType = 1002;
        }
        // The id lists are copied into arrays only when non-empty; an empty or null list leaves
        // that request field unset instead of sending an empty array.
        if (catalogSelectIds != null && catalogSelectIds.size() > 0) {
            String[] catalogList = new String[catalogSelectIds.size()];
            for (int i = 0; i < catalogSelectIds.size(); i++) {
                catalogList[i] = catalogSelectIds.get(i);
            }
            req.catalogList = catalogList;
        }
        if (contentSelectIds != null && contentSelectIds.size() > 0) {
            String[] contentList = new String[contentSelectIds.size()];
            for (int i = 0; i < contentSelectIds.size(); i++) {
                contentList[i] = contentSelectIds.get(i);
            }
            req.contentList = contentList;
        }
        showGrayProgress();
        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/copyContentsMCS";
        String body = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap,
                new CloudSdkCallback<CopyContentsMCSRsp>(false) {
                    @Override
                    public void onError(String errorCode, String errorMsg, Response response) {
                        // One specific error code gets its own fixed toast; any other goes to
                        // showErrorToast, and progress is hidden in both cases.
                        if (errorCode.equals("1809111400")) {
                            CloudSdkImportUploadActivity.this.showToast("\u8f6c\u5b58\u5931\u8d25\uff0c\u8f6c\u5b58\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7200");
                        } else {
                            showErrorToast(errorCode);
                        }
                        CloudSdkImportUploadActivity.this.hideProgress();
                    }

                    @Override
                    public void onSuccess(CopyContentsMCSRsp data, String msg, Response response) {
                        // The listener is posted to the UI thread before the event and
                        // hideProgress run here, so the finish it triggers can come after these
                        // calls.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });
                        if (mIsFamilyPhoto) {
                            EventBus.getDefault().post(new ImportUploadEvent(1));
                        } else if (mIsFamilyMusic) {
                            EventBus.getDefault().post(new ImportUploadEvent(3));
                        }else {
                            EventBus.getDefault().post(new ImportUploadEvent(2));
                        }
                        CloudSdkImportUploadActivity.this.hideProgress();
                    }

                    @Override
                    public String getDefaultMsg() {
                        return "\u8f6c\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHOOSE_PATH) {
                // A path choice replaces the destination id, name, id path and path list together,
                // and the label shows the new name.
                if (data != null) {
                    String catalogId = data.getStringExtra("RESULT_CATALOG_ID");
                    String catalogName = data.getStringExtra("RESULT_CATALOG_NAME");
                    String fullIdPath = data.getStringExtra("RESULT_FULL_ID_PATH");
                    mPathCatalogList = (ArrayList<McsCatalogInfo>) data.getSerializableExtra("RESULT_CATALOG_PATH_LIST");
                    mCatalogId = catalogId;
                    mCatalogName = catalogName;
                    mFullIdPath = fullIdPath;
                    mTvDirPath.setText(catalogName);
                }
            } else if (requestCode == REQUEST_FAMILY_PHOTO_CHOOSE) {
                // Keeps the returned album id so later taps upload straight to it, then starts the
                // upload at once.
                mPhotoId = data.getStringExtra("Photo_Id");
                requestUploadToFamilyPhoto(mPhotoId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace instrumentation wraps the lifecycle methods of this class.
        NBSTraceEngine.startTracing(getClass().getName());
        Intent intent = getIntent();
        if (intent != null) {
            // Every extra is read before super.onCreate so the setup it triggers sees the real
            // mode and destination.
            mGroupId = intent.getStringExtra("groupId");
            mGroupName = intent.getStringExtra("groupName");
            mOptNickName = intent.getStringExtra("optNickName");

            mCatalogName = intent.getStringExtra("INTENT_CATALOG_NAME");
            String catalogId = intent.getStringExtra("INTENT_CATALOG_ID");
            mPathCatalogList = (ArrayList<McsCatalogInfo>) intent.getSerializableExtra("INTENT_CATALOG_PATH_LIST");
            mFullIdPath = intent.getStringExtra("INTENT_FULL_ID_PATH");
            mCloudType = intent.getIntExtra("INTENT_CLOUD_TYPE", 1);
            mFamilyCloudId = intent.getStringExtra("INTENT_FAMILY_CLOUD_ID");
            mIsFamilyPhoto = intent.getBooleanExtra("INTENT_FAMILY_PHOTO", false);
            mIsFamilyMusic = intent.getBooleanExtra("INTENT_FAMILY_MUSIC", false);
            mPhotoId = intent.getStringExtra("INTENT_FAMILY_PHOTO_ID");
            // The destination defaults to the group itself and is replaced by INTENT_CATALOG_ID
            // when that extra is non-empty.
            mCatalogId = mGroupId;
            if (!TextUtils.isEmpty(catalogId)) {
                mCatalogId = catalogId;
            }
        }
        // The system folder models are set up before the base onCreate, so they can be merged into
        // the root listing.
        initSystemCatalog();
        super.onCreate(savedInstanceState);
        // Family mode needs a family cloud id and group mode needs a group id; without one a toast
        // is shown and the activity finishes before any view lookup or request.
        if (mCloudType == 2) {
            if (mFamilyCloudId == null) {
                showToast("\u672a\u83b7\u53d6\u5230\u5bb6\u5ead\u4fe1\u606f");
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
        } else {
            if (mGroupId == null) {
                showToast("\u672a\u83b7\u53d6\u5230\u7fa4\u7ec4\u4fe1\u606f");
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
        }
        mTvDirPath = findViewById(R.id.tv_dir_path);

        // The root label is shown when there is no catalog or the catalog is the group itself;
        // otherwise the chosen catalog name is shown.
        if (mCatalogId == null || mGroupId.equals(mCatalogId)) {
            mTvDirPath.setText(getString(R.string.comm_all));
        } else {
            mTvDirPath.setText(mCatalogName);
        }
        mTvShareLocation.setText(mGroupName);
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // The browsing root is the user id followed by a fixed suffix, and the first page of that
        // root is requested at once.
        mFilePathLayout.setRootCatalogId(userInfo.getUserId() + "00019700101000000001");
        mFilePathLayout.setRootCatalogName(getString(R.string.comm_all));
        requestDiskList(mFilePathLayout.getCurrentCategoryId());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Instrumentation hooks are recorded before the base key, start, stop, restart and resume
        // handling runs, and close-out hooks after it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }
}
