/*
 * Lets the user pick a destination folder inside a shared group's file space, browse into
 * subfolders, create new folders and return the choice. initData reads the group ID, group name,
 * starting catalog and an optional level list from the launching intent, seeds the path bar and
 * loads the first page through requestDiskList. Each page comes from a group content query, and
 * only its catalog entries go into the list adapter. Each page is cached per catalog ID together
 * with the page index. Confirming returns the current folder both as the activity result and as an
 * EventBus event.
 */
package com.chinamobile.mcloud.sdk.common.activity.sharegroup;

import android.app.Activity;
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
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsSGCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.createGroupCatalog.McsCreateGroupCatalogReq;
import com.chinamobile.mcloud.sdk.base.data.createGroupCatalog.McsCreateGroupCatalogRsp;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsQueryGroupContentListReq;
import com.chinamobile.mcloud.sdk.base.data.queryGroupContentList.McsQueryGroupContentListRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.event.ChooseFilePathEvent;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.util.OnCommValueListener;
import com.chinamobile.mcloud.sdk.common.widget.BottomSelectFolderMenu;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFilePathLayout;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Builds on the common file-list activity, whose inherited path bar, title bar, refresh layout,
 * status layout, handler, page index and cache are used throughout; this class supplies the group
 * adapter, the layout, the group query and folder creation.
 */
@NBSInstrumented()
public class CloudSdkChooseGroupFilePathActivity extends CloudSdkCommFileListActivity
{

    /** 标题 */
    public static final String INTENT_TITLE         = "INTENT_TITLE";

    /** 群ID */
    public static final String INTENT_GROUP_ID      = "INTENT_GROUP_ID";
    /** 群名称 */
    public static final String INTENT_GROUP_NAME    = "INTENT_GROUP_NAME";

    /** 群文件路径（ID 集合） */
    public static final String INTENT_CATALOG_PATH_LIST = "INTENT_CATALOG_PATH_LIST";
    /** 群文件路径ID */
    public static final String INTENT_CATALOG_ID    = "INTENT_CATALOG_ID";

    /** 选择文件路径完成后返回路径路径完整ID  */
    public static final String RESULT_FULL_ID_PATH  = "RESULT_FULL_ID_PATH";
    /** 选择文件路径完成后返回路径文件夹ID  */
    public static final String RESULT_CATALOG_ID    = "RESULT_CATALOG_ID";
    /** 选择文件路径完成后返回路径文件夹名称  */
    public static final String RESULT_CATALOG_NAME  = "RESULT_CATALOG_NAME";
    /** 选择文件路径完成后返回目标文件夹路径  */
    public static final String RESULT_CATALOG_PATH_LIST  = "RESULT_CATALOG_PATH_LIST";

    private TextView mTvCancel;

    private BottomSelectFolderMenu mBtmSelectMenu;

    private CloudSdkChooseGroupFilePathAdapter mFileListAdapter;

    /**
     * Required: initData closes the screen when it is missing. It is also the root catalog ID, and
     * it replaces a null catalog in queries.
     */
    private String mIntentGroupId;
    private String mIntentGroupName;
    private ArrayList<McsCatalogInfo> mPathCatalogList;
    /**
     * Starting folder. Confirming while still in it closes the screen without returning anything.
     */
    private String mIntentCatalogId;


    public NBSTraceUnit _nbs_trace;

@Override
protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate. initData runs after it because it uses the inherited
    // path bar and title bar, which must already exist.
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    initTranslucenceProgress();
    initData();
    NBSAppInstrumentation.activityCreateEndIns();
}

    /**
     * Reports the key press to the tracing agent, then keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

/**
 * This and the following lifecycle overrides only wrap the base calls with tracing hooks; they
 * change no behaviour.
 */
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
    @Override
    protected void initView()
    {
        super.initView();

        mTvCancel = findViewById(R.id.tv_cancel);

        // Default title; initData replaces it when the intent carries a title.
        mTitleBar.setTitle(getString(R.string.my_network_drive));

        initBottomSelectMenu();

        // Cancel closes the screen without setting a result.
        mTvCancel.setOnClickListener(view->{
            finish();
        });
        // Keeps the bottom menu's path text in step with each navigation, and hides the title
        // bar's left icon at the top level.
        mFilePathLayout.setOnPathChangeListener(newFilePathLayout -> {
            mBtmSelectMenu.setPath(getFormatFullPathText(mFilePathLayout));

            if(newFilePathLayout.isTopLevel())
            {
                mTitleBar.setLeftImgVisibility(View.INVISIBLE);
            }
            else
            {
                mTitleBar.setLeftImgVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_cloud_sdk_file_upload_choose_path;
    }

    @Override
    public CloudSdkFileInfoModel getAdapterItem(int position)
    {
        return mFileListAdapter.getItem(position);
    }

    public void initBottomSelectMenu()
    {
        mBtmSelectMenu = findViewById(R.id.btm_select_menu);
        mBtmSelectMenu.setConfirmBtnText(getResources().getString(R.string.comm_confirm));
        mBtmSelectMenu.setConfirmClickListener(v->{

            // Nothing can be returned until the path bar has a current level.
            if(mFilePathLayout == null || mFilePathLayout.getCurrentLevel() == null)
            {
                return;
            }

            // Choosing the folder the screen was opened at sets no result and posts no event, so
            // the caller sees the default cancelled result.
            if(mFilePathLayout.getCurrentCategoryId().equals(mIntentCatalogId))
            {
                finish();
                return;
            }

            // The chosen folder is returned two ways, as the activity result and as an event
            // posted on the EventBus. Both carry the same ID path, catalog ID, name and
            // level list.
            Intent intent = new Intent();
            intent.putExtra(RESULT_FULL_ID_PATH, mFilePathLayout.getShareGroupReqPathIdParam(mIntentGroupId));
            intent.putExtra(RESULT_CATALOG_ID, mFilePathLayout.getCurrentCategoryId());
            intent.putExtra(RESULT_CATALOG_NAME, mFilePathLayout.getCurrentLevel().catalogName);
            intent.putExtra(RESULT_CATALOG_PATH_LIST, (ArrayList<McsCatalogInfo>)mFilePathLayout.getPathData());

            setResult(Activity.RESULT_OK, intent);

            ChooseFilePathEvent chooseFilePathEvent = new ChooseFilePathEvent();
            chooseFilePathEvent.catalogName = mFilePathLayout.getCurrentLevel().catalogName;
            chooseFilePathEvent.categoryId = mFilePathLayout.getCurrentCategoryId();
            chooseFilePathEvent.catalogPathList = (ArrayList<McsCatalogInfo>)mFilePathLayout.getPathData();
            chooseFilePathEvent.catalogPathIdParam = mFilePathLayout.getShareGroupReqPathIdParam(mIntentGroupId);

            EventBus.getDefault().post(chooseFilePathEvent);

            finish();
        });

        mBtmSelectMenu.setCreateFolderClickListener(v->{
            // A new folder needs a current level to act as its parent.
            if(mFilePathLayout == null || mFilePathLayout.getCurrentLevel() == null)
            {
                return;
            }
            // The dialog message shows, with the group name in front, the full path of the folder
            // the new one will be created in.
            showInputDialog(getFormatFullPathText(mFilePathLayout), (text) -> {

                // The current level becomes the parent. On success the path bar steps into the new
                // folder and its list is loaded. The cached list of the folder it was made in is
                // dropped, so that list is not reused without the new entry.
                createCatalogExt(mFilePathLayout.getCurrentLevel().catalogID, text, newLevel -> {
                    mFilePathLayout.addLevel(newLevel);

                    requestDiskList(newLevel.catalogID);
                    removeCacheData(mFilePathLayout.getPreviousCatalogId());
                });

            });
        });

        // Sets the path text for the starting state; later updates come from the path-change
        // listener in initView.
        mBtmSelectMenu.setPath(getFormatFullPathText(mFilePathLayout));
    }

    /**
     * 带前缀路径文本  不带文件名
     */
    public String getFormatFullPathText(CloudSdkFilePathLayout filePathLayout)
    {
        // Example: with group name "Team" and path text "A/B" the result is "Team/A/B"; with empty
        // path text it is just "Team".
        String tempPath = filePathLayout.getPathText();
        if(TextUtils.isEmpty(tempPath))
        {
            return getRootPathName();
        }

        return getRootPathName() + "/" + tempPath;
    }

    public String getRootPathName()
    {
        // Fallback label used when the caller passed no group name.
        if (TextUtils.isEmpty(mIntentGroupName))
        {
            return "共享群";
        }
        else
        {
            return mIntentGroupName;
        }
    }

    @Override
    protected void initFileListAdapter()
    {
        // getFileListAdapter and getAdapterItem both read this instance, so they return or
        // dereference null until this method has run.
        mFileListAdapter = new CloudSdkChooseGroupFilePathAdapter(this);
    }

    @Override
    protected void handleMessage(Message msg)
    {
        super.handleMessage(msg);
    }

    @Override
    protected CloudSdkChooseGroupFilePathAdapter getFileListAdapter()
    {
        return mFileListAdapter;
    }

    public void initData()
    {
        //获取从Activity传递的数据
        final Intent intent = getIntent();
        if (intent != null)
        {
            String title = intent.getStringExtra(INTENT_TITLE);
            mIntentGroupId = intent.getStringExtra(INTENT_GROUP_ID);
            mIntentGroupName = intent.getStringExtra(INTENT_GROUP_NAME);
            String catalogId = intent.getStringExtra(INTENT_CATALOG_ID);

            // Only a non-null title replaces the title bar text.
            if (title != null)
            {
                mTitleBar.setTitle(title);
            }
            // The starting catalog defaults to the group root, and an empty INTENT_CATALOG_ID
            // counts as absent.
            mIntentCatalogId = mIntentGroupId;

            if(!TextUtils.isEmpty(catalogId))
            {
                mIntentCatalogId = catalogId;
            }
            mPathCatalogList = (ArrayList<McsCatalogInfo>) intent.getSerializableExtra(INTENT_CATALOG_PATH_LIST);
        }


        // Without a group ID no query can be built, so the screen closes.
        if(mIntentGroupId == null)
        {
            finish();
            showToast(getString(R.string.no_info_found_this_group));
            return;
        }
        // Levels from the caller are added before the root is set and the first query runs, so
        // getReqPathText and the stale-response check in requestDiskList see the restored path.
        if(mPathCatalogList != null)
        {
            mFilePathLayout.addLevelData(mPathCatalogList);
        }

        mFilePathLayout.setRootCatalogName(mIntentGroupName);
        mFilePathLayout.setRootCatalogId(mIntentGroupId);

        // Loads the first page of the starting catalog.
        requestDiskList(mIntentCatalogId);
    }

    /**
     * Only the positive button reaches the listener, and it passes the entered text on; the
     * negative button does nothing.
     */
    public void showInputDialog(String filePath, final OnSuccessValueListener listener) {

        final CloudSdkFileInputDialog dialog = new CloudSdkFileInputDialog(this);
        dialog.setTitle(getString(R.string.create_folder))
                .setEditHintText(getString(R.string.enter_folder_name))
                .setMessage(getString(R.string.comm_sdk_location) + filePath)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String text) {

                        listener.onSuccess(text);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                })
                .show();
    }


    /**
     * Fetches one page of a group catalog. A refresh asks for items 1 to 20 and replaces the
     * adapter data; otherwise the next page is appended. The full-screen loading state appears
     * only for a refresh that pull-to-refresh did not start. The pull-to-refresh flag is then
     * cleared, so the next call starts from a clean state.
     */
    @Override
    protected void requestDiskList(String catalogId, boolean isRefresh, final OnSuccessListener success)
    {

        if (isRefresh && !isUpDownRefresh)
        {
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
        }

        isUpDownRefresh = false;

        McsQueryGroupContentListReq reqQuery = new McsQueryGroupContentListReq();

        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        // A null catalog and this one fixed ID both become the group ID, so each of them queries
        // the group root.
        if(catalogId == null || catalogId.equals("00019700101000000216"))
        {
            catalogId = mIntentGroupId;
        }
        // Final copy so the callback can use it. The callback compares it with the current level
        // to ignore stale replies.
        final String finalCatalogID = catalogId;

        reqQuery.catalogID = finalCatalogID;

        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        reqQuery.accountInfo = accountInfo;
        reqQuery.groupID = mIntentGroupId;
        reqQuery.sortDirection = 1;
        reqQuery.contentSortType = 0;
        reqQuery.catalogType = -1;

        int startNum;

        // Built from the levels in the path bar plus the target catalog; see getReqPathText.
        reqQuery.path = getReqPathText(finalCatalogID);

        if (isRefresh)
        {
            reqQuery.startNumber = 1;
            reqQuery.endNumber = 20;
            // Re-enables pull-up paging, which an earlier empty page may have turned off.
            mPullRefreshLayout.setPullUpEnable(true);
        }
        else
        {

            // Example: after the first page mIndex is 1 and the adapter holds 20 items, so this
            // asks for 21 to 40. A successful reply raises mIndex to 2, and the next call asks for
            // 41 to 60.
            startNum = getFileListAdapter().getItemCount() + 1;
            reqQuery.startNumber = startNum;
            reqQuery.endNumber = (mIndex+1) * 20;

        }

        Map<String, String> map = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryGroupContentList";
        String jsonData = JsonUtil.object2JsonString(reqQuery);

        CloudSdkBaseNetWork.getInstance().requestJson("", url, jsonData, map, new CloudSdkCallback<McsQueryGroupContentListRsp>(false)
        {


            @Override
            public void onError(String errorCode, @Nullable String msg, @Nullable Response response)
            {
                // On error the progress is hidden, the list's empty state is refreshed through
                // message 1002, and the pull indicator stops after 600 ms.
                hideProgress();
                mHandler.sendEmptyMessage(1002);
                mPullRefreshLayout.stopRefresh(600);
                // Two codes get specific messages: the user is not a member or owner of the group,
                // and the catalog does not belong to the group. Any other code goes to
                // showErrorToast.
                if(errorCode.equals("1909011504"))
                {
                    showToast("该用户不是这个用户群组的成员或群主");
                }else if(errorCode.equals("1909011505"))
                {
                    showToast("需要查询的目录不属于这个用户群组");
                }else
                {
                    showErrorToast(errorCode);
                }

            }

            @Override
            public void onSuccess(final McsQueryGroupContentListRsp rsp, String resultDesc, Response response)
            {
                // Drops a reply for a catalog the user has already left, so a slow response cannot
                // fill another folder's list.
                if(!mFilePathLayout.getCurrentCategoryId().equals(finalCatalogID))
                {
                    return ;
                }

                Logger.i("MainTest", "获取云盘列表成功");

                final List<CloudSdkFileInfoModel> listFile = new ArrayList();

                // Only catalogList is read, so the list offers folders alone as destinations.
                if (rsp.getGroupContentResult != null)
                {
                    if (rsp.getGroupContentResult.catalogList != null)
                    {
                        //添加目录
                        for (McsSGCatalogInfo innerCatalogInfo : rsp.getGroupContentResult.catalogList)
                        {
                            CloudSdkFileInfoModel<McsSGCatalogInfo, McsContentInfo> info = new CloudSdkFileInfoModel<>();
                            info.setCatalogInfo(innerCatalogInfo);

                            listFile.add(info);
                        }
                    }
                }


                // Adapter data and the page index change on the UI thread. A refresh resets mIndex
                // to 1, and an append raises it by one. The cache then stores this catalog's new
                // index with this page's items.
                runOnUiThread(() -> {

                    if (isRefresh)
                    {
                        mIndex = 1;

                        getFileListAdapter().setData(listFile);
                    }
                    else
                    {
                        getFileListAdapter().addData(listFile);

                        mIndex++;
                    }

                    mFileListAdapter.notifyDataSetChanged();

                    putCacheData(finalCatalogID, mIndex, listFile);
                });

                // A missing result or an empty page disables pull-up, which ends paging for this
                // folder until a refresh turns it back on.
                if(rsp.getGroupContentResult == null || listFile.size() == 0)
                {
                    mPullRefreshLayout.setPullUpEnable(false);
                }

                // 刷新列表空状态
                mHandler.sendEmptyMessage(1002);

                mPullRefreshLayout.stopRefresh(600);
                if (success != null)
                {
                    // The caller's success callback runs on the UI thread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            success.onSuccess();
                        }
                    });
                }

                hideProgress();
            }
        });
    }

    /**
     * Builds the slash-separated ID path sent with the query: a fixed prefix, the group ID, every
     * catalog ID in the path bar in order, then catalogId when it is non-null. Example: group G,
     * path-bar levels A and B, catalogId C gives prefix/G/A/B/C.
     */
    public String getReqPathText(String catalogId)
    {
        StringBuilder sb = new StringBuilder("00019700101000000001/00019700101000000216/" + mIntentGroupId );

        List<McsCatalogInfo> catalogInfoList = mFilePathLayout.getPathData();

        // With no path data, only the prefix and the group ID are sent.
        if(catalogInfoList == null)
        {
            return sb.toString();
        }


        for (McsCatalogInfo catalogInfo : catalogInfoList)
        {
            sb.append("/");
            sb.append(catalogInfo.catalogID);
        }

        if(catalogId != null)
        {
            sb.append("/");
            sb.append(catalogId);
        }


        return sb.toString();
    }
    /**
     * @param path                  在哪个目录下创建
     * @param catalogName           新文件夹名称
     * @param onSuccessValueListener 成功回调
     */
    public void createCatalogExt(final String path, String catalogName, final OnCommValueListener<McsCatalogInfo> onSuccessValueListener)
    {
        // The new folder's parent is the catalog passed as path. The request path comes from the
        // path bar, so the bar must still show the parent at the time of the call. Result code "0"
        // hands the new ID and name to the listener. Codes 1909011520 and 1909011536 show the
        // sensitive-word and folder-depth messages, and any other outcome shows a generic failure
        // toast.
        McsCreateGroupCatalogReq req = new McsCreateGroupCatalogReq();
        //1.构造参数
        final UserInfo account = CloudSdkAccountManager.getUserInfo();

        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = account.getAccount();
        accountInfo.accountType = "1";
        req.accountInfo = accountInfo;
        req.groupID = mIntentGroupId;
        req.catalogName = catalogName;
        req.parentCatalogID = path;
        req.path = mFilePathLayout.getShareGroupReqPathIdParam(mIntentGroupId);

        Map<String, String> map = NetworkUtil.constructXMLHeaderWithID(account.getAccount(), account.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/createGroupCatalog";
        String jsonString = JsonUtil.object2JsonString(req);
        //2.异步请求
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jsonString, map, new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // On a network failure only a toast is shown; the listener is never called, so the
                // path bar stays where it was.
                e.printStackTrace();
                SystemUtil.networkErrorToast(getBaseActivity(), "创建失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException
            {
                // The body is read once here. A null parse result falls through every coded branch
                // to the generic failure message.
                String str = response.body().string();
                McsCreateGroupCatalogRsp createCatalogRsp = JsonUtil.parseJsonObject(str, McsCreateGroupCatalogRsp.class);
                if (createCatalogRsp != null && createCatalogRsp.result != null && createCatalogRsp.result.resultCode.equals("0"))
                {
                    McsCatalogInfo cloudSdkCatalogListRsp = new McsCatalogInfo();
                    cloudSdkCatalogListRsp.catalogID = createCatalogRsp.catalogID;
                    cloudSdkCatalogListRsp.catalogName = createCatalogRsp.catalogName;
                    // The listener runs on the UI thread because it changes the path bar and
                    // starts a list request.
                    runOnUiThread(() -> {
                        onSuccessValueListener.onResult(cloudSdkCatalogListRsp);
                    });
                    showToast(getResources().getString(R.string.create_success));

                }
                else if (createCatalogRsp != null && createCatalogRsp.result != null && createCatalogRsp.result.resultCode.equals("1909011520"))
                {
                    showToast(getString(R.string.cloud_sensitive_word_error_re_enter));
                }
                else if (createCatalogRsp != null && createCatalogRsp.result != null && createCatalogRsp.result.resultCode.equals("1909011536"))
                {
                    showToast(getString(R.string.catalog_level_max_tip));
                }
                else
                {
                    showToast(getString(R.string.Create_failed_please_try_again_later));
                }

            }
        });

    }
}
