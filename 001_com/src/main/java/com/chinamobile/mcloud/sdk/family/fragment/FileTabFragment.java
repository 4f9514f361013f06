/*
 * Shows the top level of a family cloud's file space as a paged list and routes taps to previews,
 * players or a folder-list activity. The list starts with a fixed music entry, followed by the
 * server's folders and then its files. requestData resolves the family cloud and calls
 * requestDiskList, whose callback builds the rows, applies them to FileTabAdapter through
 * mHandler, and then sends MSG_REFRESH_EMPTY so handleMessage picks the empty or normal state
 * after the data is in. A full refresh also runs requestMusicUpdate, which patches the update time
 * shown on row 0. mIndex, mFullIdPath and mCloudId are shared by the request code, the click
 * handlers and the EventBus subscribers, which reload the list when catalogs are created, imports
 * finish or a refresh event arrives.
 */
package com.chinamobile.mcloud.sdk.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.ResponseResultInterface;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getCatalogInfos.GetCatalogInfosReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getCatalogInfos.GetCatalogInfosRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFamilyFileInfoModel;
import com.chinamobile.mcloud.sdk.common.data.FamilyFileSelectedContentParam;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.event.CreateFamilyCatalogExtEvent;
import com.chinamobile.mcloud.sdk.common.event.ImportUploadEvent;
import com.chinamobile.mcloud.sdk.common.event.RefreshFamilyFileTabEvent;
import com.chinamobile.mcloud.sdk.common.event.RemoveFromFamilyEvent;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFamilyFileListActivity;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFamilyFilePathLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyFileListActivity;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.HttpUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class FileTabFragment extends CloudSdkBaseFragment {

    public NBSTraceUnit _nbs_trace;
    private FileTabAdapter mFileTabAdapter;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private RecyclerView mFileListRv;
    private CloudSdkFamilyFilePathLayout mFilePathLayout;
    private FamilyCloud mFamilyCloud;
    private CloudSdkCommonMultiStatusLayout mMultiStatusLayout;
    /**
     * Id of the family cloud whose files are listed; it is sent in every request and is part of
     * the cache key for the root path. It is set by switchFamily, or taken from the resolved
     * family cloud in requestData.
     */
    private String mCloudId;
    /**
     * Server path of the listed folder with a trailing "/", so a child's full path is this value
     * plus the child's catalog id. It is rewritten on each successful list response.
     */
    private String mFullIdPath;
    /**
     * Threshold passed to DoubleClickUtil.isFastClick for path-bar taps and the per-row operation
     * button.
     */
    private static final long DOUBLE_CLICK_TIME = 300;
    /**
     * Created on the first refresh and reused afterwards, so row 0 is the same object across
     * refreshes; requestMusicUpdate writes into its catalog info.
     */
    private CloudSdkFamilyFileInfoModel mDefaultMusicInfoModel;
    /**
     * Number of the last page loaded: 1 after a refresh and one higher after each load-more, so
     * the next load-more asks for page mIndex + 1.
     */
    private int mIndex = 1 ;


    /**
     * 更新空态
     */
    private final int MSG_REFRESH_EMPTY = 1002;


    /**
     * Converts the row's content and picks a viewer by contentType: 2 opens the audio player, 3
     * the video player, and images the zoom viewer. Document, APK, PPT and Excel types go to the
     * document preview, and so does any other type, with the same extras. If conversion yields
     * null, nothing opens.
     */
    private void didSelectFileWithFileNode(int position, CloudContent cloudContent) {
        McsContentInfo content = CloudSdkFileModuleUtil.convertCloudContent(cloudContent);
        if (content == null) {
            return;
        }
        // Filled only by the two preview branches; the music and video helpers build their own
        // maps.
        Map<String, Object> map;
        if (content.contentType == 2L) {
            didSelectMusicWithFileNode(content);
        } else if (content.contentType == 3L) {
            didSelectVideoWithFileNode(content);
        } else if (content.contentType == Constant.TYPE_CONTENT_DOCUMENT
            || content.contentType == Constant.TYPE_CONTENT_APK
            || content.contentType == Constant.TYPE_CONTENT_SHARED_PPT
            || content.contentType == Constant.TYPE_CONTENT_SHARED_EXCEL) {
            map = new HashMap<>();
            map.put("INTENT_CONTENT_CLASS", content);
            map.put("INTENT_CLOUD_TYPE", 2);
            map.put("INTENT_FAMILY_CLOUD_ID", this.mCloudId);
            map.put("INTENT_FULL_ID_PATH", mFullIdPath);
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", map);
        } else if(content.contentType == Constant.TYPE_CONTENT_IMAGE){
            // The adapter supplies every image in the list plus the index of this one, so the zoom
            // viewer can swipe through its neighbours. The data travels through static
            // ZoomActivityData fields rather than extras, so every field is assigned before the
            // activity starts.
            ImageContentList imageList = mFileTabAdapter.getImageContentList(content.contentID);
            McsTypeChangeInfo info = new McsTypeChangeInfo();
            info.contentItems = imageList.imageList;
            ZoomActivityData.position = imageList.selectedImageIndex;
            ZoomActivityData.info = info;
            ZoomActivityData.showBottom = true;
            // The fields are static and keep values from earlier openings, so bean is cleared
            // explicitly.
            ZoomActivityData.bean = null;
            ZoomActivityData.zoomType = 4;
            ZoomActivityData.groupID = this.mCloudId;
            ZoomActivityData.photoID = mFullIdPath;
            // Relies on mFamilyCloud being set; switchFamily clears it until requestData resolves
            // it again.
            ZoomActivityData.familyModifier = mFamilyCloud.commonAccountInfo.account;
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
        }else{
            map = new HashMap<>();
            map.put("INTENT_CONTENT_CLASS", content);
            map.put("INTENT_CLOUD_TYPE", 2);
            map.put("INTENT_FAMILY_CLOUD_ID", this.mCloudId);
            map.put("INTENT_FULL_ID_PATH", mFullIdPath);
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", map);
        }
    }


    /**
     * The audio player receives only the converted content under "data"; the URL is logged for
     * tracing.
     */
    private void didSelectMusicWithFileNode(McsContentInfo node) {
        Logger.i("File", "音乐播放地址:" + node.presentURL);
        Map<String, Object> map = new HashMap<>();
        map.put("data", node);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity", map);
    }


    /**
     * Logs the high, standard and low quality play URLs, then passes the whole content to the
     * video player under "data".
     */
    private void didSelectVideoWithFileNode(McsContentInfo node) {
        Logger.i("File", "视频高清播放地址:" + node.presentHURL);
        Logger.i("File", "视频标清播放地址:" + node.presentURL);
        Logger.i("File", "视频流畅播放地址:" + node.presentLURL);
        Map<String, Object> map = new HashMap<>();
        map.put("data", node);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity", map);
    }

    private void initView(View view) {

        // The multi-status layout's retry button reruns requestData, which shows the loading state
        // again.
        mMultiStatusLayout = view.findViewById(R.id.multi_status_layout);
        mMultiStatusLayout.setEmptyText(getString(R.string.no_content_yet));
        mMultiStatusLayout.setRefreshBtnClickListener(v -> requestData());
        mFilePathLayout = view.findViewById(R.id.top_path_layout);
        mFilePathLayout.setOnItemClickListener(catalogInfo -> {
            //防止快速点击
            if (!DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) {
                // Loads the first page of the tapped path level. The path bar jumps only inside
                // the success listener, so a failed load leaves the bar at its current level.
                requestDiskList(catalogInfo.catalogID, true, () -> {
                    //直接跳转该级别目录
                    mFilePathLayout.jumpSpecifiedLevel(catalogInfo);
                });
            }
        });
        // Pull-down and pull-up are both handled by onRefreshListener below.
        mPullRefreshLayout = view.findViewById(R.id.pull_refresh_layout);
        mPullRefreshLayout.setOnRefresh(onRefreshListener);
        initFileListRecyclerView(view);

    }

    /**
     * 查询音乐目录更新时间
     */
    private void requestMusicUpdate(){
        // Asks getCatalogInfos for the family's music catalog and copies the first returned
        // catalog's lastUpdateTime into row 0. It is called only after a refresh has been applied,
        // when row 0 is mDefaultMusicInfoModel.
        GetCatalogInfosReq req = new GetCatalogInfosReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        req.commonAccountInfo = commonAccountInfo;
        req.cloudID = this.mCloudId;
        req.catalogType = Constant.FAMILY_CATALOG_TYPE_MUSIC;
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/getCatalogInfos";
        String json = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("" , url, json, header,  new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only printed; row 0 keeps the time it already shows.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed into GetCatalogInfosRsp, and SystemUtil.processResponse
                // routes it to onSuccess or onError.
                String rspJson = response.body().string();
                final GetCatalogInfosRsp aRsp = JsonUtil.parseJsonObject(rspJson, GetCatalogInfosRsp.class);
                SystemUtil.processResponse(aRsp,  new ResponseResultInterface() {
                    @Override
                    public void onSuccess() {
                    List<CloudCatalogInfo> catalogInfoList = aRsp.catalogInfoList;
                    // An empty or missing list, a missing update time, or an adapter not yet built
                    // all leave row 0 unchanged.
                    if (catalogInfoList == null || catalogInfoList.size() <= 0) {
                        return;
                    }
                    CloudCatalogInfo cloudCatalogInfo = catalogInfoList.get(0);
                    if (cloudCatalogInfo == null || cloudCatalogInfo.lastUpdateTime == null){
                        return;
                    }
                    if (mFileTabAdapter == null) {
                        return;
                    }
                    // Row 0 is read here, but its catalog info is written inside mHandler.post,
                    // together with the adapter notification.
                    CloudSdkFamilyFileInfoModel cloudSdkFamilyFileInfoModel = mFileTabAdapter.getData().get(0);
                    CloudCatalogInfo catalogInfo = cloudSdkFamilyFileInfoModel.getCatalogInfo();
                    mHandler.post(() -> {
                        catalogInfo.lastUpdateTime = cloudCatalogInfo.lastUpdateTime;
                        // The same model object is stored back, and notifyItemChanged(0) redraws
                        // only the music row instead of the whole list.
                        mFileTabAdapter.getData().set(0, cloudSdkFamilyFileInfoModel);
                        mFileTabAdapter.notifyItemChanged(0);
                    });
                    }

                    @Override
                    public void onError(String errorInfo) {

                    }

                });
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // MSG_REFRESH_EMPTY stops the pull indicator, then shows EMPTY when the adapter has no
        // items and hides the status overlay otherwise. Both the success and error paths of
        // requestDiskList send it.
        switch (msg.what) {
            case MSG_REFRESH_EMPTY:
                mPullRefreshLayout.stopRefresh(100);
                if (mFileTabAdapter.getItemCount() == 0) {
                    mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.EMPTY);
                } else {
                    mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pull-down re-enables pull-up and reloads page 1 of the root catalog. Pull-up loads the next
     * page of the path that the path bar returns from getFamilyFilePathIdParam.
     */
    private CloudSdkPullRefreshLayout.onRefreshListener onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {
        @Override
        public void onDownRefresh() {
            mPullRefreshLayout.setPullUpEnable(true);
            requestDiskList(mFilePathLayout.rootCatalogInfo.catalogID, true, null);
        }

        @Override
        public void onUpRefresh() {
            requestDiskList(mFilePathLayout.getFamilyFilePathIdParam() , false, null);
        }
    };


    /**
     * Builds the vertical list and wires the adapter's four listeners. Plain taps go to
     * onItemClick and the music row to onMusicItemClick. Long presses and the operation button
     * both open selection mode through onItemOperationClick, but only the operation button is
     * debounced.
     */
    protected void initFileListRecyclerView(View v) {
        mFileListRv = v.findViewById(R.id.recyclerview_file_list);
        mFileTabAdapter = new FileTabAdapter(getActivity());
        mFileListRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mFileListRv.setAdapter(mFileTabAdapter);
        mFileTabAdapter.setOnItemClickListener(new FileTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FileTabFragment.this.onItemClick(view, position);
            }
        });
        mFileTabAdapter.setOnItemMusicClickListener((view, position)-> onMusicItemClick());
        mFileTabAdapter.setOnItemLongClickListener(new FileTabAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClick(View view, int position) {
                FileTabFragment.this.onItemOperationClick(position, mFileTabAdapter.getItem(position));
                return false;
            }
        });
        mFileTabAdapter.setOnItemOperationClickListener(new FileTabAdapter.OnItemOperationClickListener() {
            @Override
            public void onItemOperationClick(int position, CloudSdkFamilyFileInfoModel infoModel) {
                //防止快速点击
                if (!DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) {
                    FileTabFragment.this.onItemOperationClick(position, infoModel);
                }
            }
        });
    }

    /**
     * After a new catalog is created, the tab reloads and the new folder opens directly. Its full
     * path is mFullIdPath plus the new id, e.g. "root/" + "x1" gives "root/x1". Events without a
     * catalog are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateFamilyCatalogExtEvent(CreateFamilyCatalogExtEvent event) {
        if (event.newCatalogInfo != null) {
            requestData();
            Intent intent = new Intent(getContext(), CloudSdkFamilyFileListActivity.class);
            intent.putExtra("INTENT_PARAM_CLASS", event.newCatalogInfo);
            intent.putExtra("INTENT_FULL_ID_PATH", mFullIdPath + event.newCatalogInfo.catalogID);
            startActivity(intent);
        }
    }

    /**
     * Opens the folder-list activity for the tapped catalog with its full id path built the same
     * way.
     */
    protected void onItemCatalogClick(View view, int position, CloudCatalogInfo info) {
        Intent intent = new Intent(getContext(), CloudSdkFamilyFileListActivity.class);
        intent.putExtra("INTENT_PARAM_CLASS", info);
        intent.putExtra("INTENT_FULL_ID_PATH", mFullIdPath + info.catalogID);
        startActivity(intent);
    }

    /**
     * Opens the music list with a fresh catalog info that carries the same fixed id and name as
     * mDefaultMusicInfoModel, plus the music catalog-type extra.
     */
    protected void onMusicItemClick(){
        Intent intent = new Intent(getContext(), CloudSdkFamilyFileListActivity.class);
        CloudCatalogInfo catalogInfo = new CloudCatalogInfo();
        catalogInfo.catalogName = "家庭音乐";
        catalogInfo.catalogID = "FAMILY_FILE_CATALOG_MUSIC";
        intent.putExtra("INTENT_PARAM_CLASS", catalogInfo);
        intent.putExtra(CloudSdkCommFamilyFileListActivity.INTENT_CATALOG_TYPE, CloudSdkCommFamilyFileListActivity.TYPE_CATALOG_MUSIC);
        startActivity(intent);
    }

    protected void onItemFileClick(View view, int position, CloudContent info) {
        didSelectFileWithFileNode(position, info);
    }


    /**
     * A row with catalog info is treated as a folder even if content is also set. Rows with
     * neither, or a null model, are ignored.
     */
    protected void onItemClick(View view, int position) {
        CloudSdkFamilyFileInfoModel infoModel = mFileTabAdapter.getItem(position);
        if (infoModel == null) {
            return;
        }
        if (infoModel.getCatalogInfo() != null) {
            onItemCatalogClick(view, position, infoModel.getCatalogInfo());
        } else if (infoModel.getContentInfo() != null){
            onItemFileClick(view, position, infoModel.getContentInfo());
        }
    }

    /**
     * Opens selection mode over a copy of the current rows. The copy is deep, so the selection
     * screen's edits do not touch the adapter's list. The parameter object is stored in the memory
     * cache under a fixed key before the list activity is started at the root catalog.
     */
    protected void onItemOperationClick(int position, CloudSdkFamilyFileInfoModel infoModel) {
        FamilyFileSelectedContentParam item = new FamilyFileSelectedContentParam();
        List<CloudSdkFamilyFileInfoModel> dataList = SystemUtil.deepCopy(mFileTabAdapter.getData());
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Drops row 0, which after a refresh is the music entry; selectedPosition keeps the
        // adapter position as it was passed in.
        dataList.remove(0);
        item.dataList = (dataList);
        item.index = mIndex;
        item.selectedPosition = position;
        item.currentFullPath = mFullIdPath;
        item.isCancelFinish = true;
        CloudCacheMemoryUtil.put("CACHE_FAMILY_SELECTED_CONTENT", item);
        Intent intent = new Intent(getContext(), CloudSdkFamilyFileListActivity.class);
        intent.putExtra("INTENT_PARAM_CLASS", mFilePathLayout.rootCatalogInfo);
        intent.putExtra("INTENT_FULL_ID_PATH", mFullIdPath);
        startActivity(intent);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.chinamobile.mcloud.sdk.family.fragment.FileTabFragment", container);
        // Inflates the layout and wires the views, then registers for EventBus. The isRegistered
        // guard matters because the view can be recreated while the fragment instance lives on,
        // and unregistering happens only in onDestroy.
        View v = inflater.inflate(R.layout.fragment_file_tab, container, false);
        initView(v);
        mFilePathLayout.setRootCatalogId("");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.chinamobile.mcloud.sdk.family.fragment.FileTabFragment");
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreateView, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportUploadEvent(ImportUploadEvent event) {
        // Only importType 2 triggers a reload of the root catalog's first page; other import types
        // are ignored here.
        if (event.importType == 2) {
            requestDiskList(mFilePathLayout.rootCatalogInfo.catalogID);
        }
    }

    @Override
    protected void onLazyLoadData() {
        // The first data load is deferred to the base class's lazy-load trigger rather than done
        // in onCreateView.
        super.onLazyLoadData();
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFamilyFileTabEvent(RefreshFamilyFileTabEvent event) {
        // Reloads page 1 of the root catalog without showing the loading state.
        requestDiskList(mFilePathLayout.rootCatalogInfo.catalogID);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.chinamobile.mcloud.sdk.family.fragment.FileTabFragment");
        super.onResume();
        // Records a page-load event under a fixed key on every resume, not just the first.
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.files.mainpage.load");
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.chinamobile.mcloud.sdk.family.fragment.FileTabFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        int msgType = event.msgType;
    }



    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.chinamobile.mcloud.sdk.family.fragment.FileTabFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.chinamobile.mcloud.sdk.family.fragment.FileTabFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void requestData() {
        // Shows the loading state before requesting.
        requestData(true);
    }

    public void switchFamily(String cloudId) {
        // Does nothing before onCreateView has built the views. A non-empty id is stored, the
        // loading state is shown and the cached family cloud is cleared so that requestData
        // resolves it again. A null or empty id shows EMPTY without any request.
        if (mFilePathLayout == null || mMultiStatusLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(cloudId)) {
            mCloudId = cloudId;
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
            mFamilyCloud = null;
            requestData();
        } else {
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.EMPTY);
        }
    }

    public void requestData(boolean requestFirst) {
        // The family cloud is resolved lazily; when it is found, its cloudID replaces mCloudId,
        // taking precedence over an id set earlier by switchFamily.
        if (mFamilyCloud == null) {
            mFamilyCloud = FamilyCommonUtil.getFamilyCloud();
            if (mFamilyCloud != null) {
                mCloudId = mFamilyCloud.cloudID;
            }
        }

        // Passing false skips the loading overlay, for reloads that should keep the current list
        // visible.
        if (requestFirst) {
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
        }
        // Nothing is requested while the path bar or its root catalog id is missing, and a loading
        // state shown above then remains.
        if (mFilePathLayout != null && mFilePathLayout.rootCatalogInfo != null && mFilePathLayout.rootCatalogInfo.catalogID != null) {
            requestDiskList(mFilePathLayout.rootCatalogInfo.catalogID);
        }
    }

    protected void requestDiskList(String catalogID) {
        // Shorthand for a first-page refresh with no success callback.
        requestDiskList(catalogID, true, null);
    }

    protected void requestDiskList(String catalogID, boolean isRefresh, final CloudSdkCommFileListActivity.OnSuccessListener successListener) {
        // Lists one page of 20 rows of catalogID in the current cloud. A refresh asks for page 1
        // and re-enables pull-up; a load-more asks for page mIndex + 1, e.g. page 3 after two
        // pages.
        QueryContentListReq req = new QueryContentListReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        req.commonAccountInfo = commonAccountInfo;
        req.catalogType = 3;
        req.path = catalogID;
        req.cloudID = this.mCloudId;
        req.sortDirection = 1;
        req.contentSortType = 0;
        if (isRefresh) {
            req.pageInfo = new PageInfo(20, 1);
            mPullRefreshLayout.setPullUpEnable(true);
        } else {
            req.pageInfo = new PageInfo(20, mIndex + 1);
        }
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryContentListV2";
        CloudSdkBaseNetWork.getInstance().requestJson("" , url, JsonUtil.object2JsonString(req), header, new CloudSdkCallback<QueryContentListRsp>() {

            @Override
            public void onSuccess(QueryContentListRsp rsp, String requestTag, Response response) {
                List<CloudSdkFamilyFileInfoModel> allList = new ArrayList<>();
                Logger.i("MainTest","获取云盘列表成功");
                // The root-path cache key combines a constant with mCloudId, so each family cloud
                // keeps its own entry.
                mFullIdPath = rsp.path + "/";
                //保存缓存
                CloudCacheMemoryUtil.put(Constant.MEMORY_FAMILY_ROOT_PATH+mCloudId, mFullIdPath);
                // The music row is added only on refresh, so it appears once, at the top, and is
                // never appended by a load-more.
                if (isRefresh) {
                    if (mDefaultMusicInfoModel == null){
                        mDefaultMusicInfoModel = new CloudSdkFamilyFileInfoModel();
                        CloudCatalogInfo defFamilyMusicCatalog = new CloudCatalogInfo();
                        defFamilyMusicCatalog.catalogID = "FAMILY_FILE_CATALOG_MUSIC";
                        defFamilyMusicCatalog.catalogName = "家庭音乐";
                        mDefaultMusicInfoModel.setCatalogInfo(defFamilyMusicCatalog);
                    }
                    allList.add(mDefaultMusicInfoModel);
                }

                // Folders are added before files. Both lists are skipped when the response has no
                // result.
                if (rsp.result != null && rsp.cloudCatalogList != null) {
                    List<CloudCatalogInfo> catalogList = rsp.cloudCatalogList;
                    for (CloudCatalogInfo catalogInfo: catalogList) {
                        CloudSdkFamilyFileInfoModel familyFileInfoModel = new CloudSdkFamilyFileInfoModel();
                        familyFileInfoModel.setCatalogInfo(catalogInfo);
                        allList.add(familyFileInfoModel);
                    }
                }

                if (rsp.result != null && rsp.cloudContentList != null) {
                    List<CloudContent> cloudContentList = rsp.cloudContentList;
                    for (CloudContent cloudContent: cloudContentList) {
                        CloudSdkFamilyFileInfoModel familyFileInfoModel = new CloudSdkFamilyFileInfoModel();
                        familyFileInfoModel.setContentInfo(cloudContent);
                        allList.add(familyFileInfoModel);
                    }
                }
                // Adapter changes are posted through mHandler. A refresh replaces the data and
                // resets mIndex to 1. A load-more appends and increments mIndex even for an empty
                // page; pull-up is then disabled below, so no later page is asked for until a
                // pull-down.
                mHandler.post(() -> {
                    if (isRefresh) {
                        mIndex = 1;
                        mFileTabAdapter.setData(allList);
                    } else {
                        mFileTabAdapter.addData(allList);
                        mIndex = mIndex + 1;
                        if (allList.size() == 0){
                            // An empty load-more page shows the "no more data" toast.
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showContinuousToast(getContext(), getActivity().getResources().getString(R.string.cloud_no_more_data));
                                }
                            });
                        }

                    }

                    mFileTabAdapter.notifyDataSetChanged();
                    if (isRefresh){
                        // Runs after setData, so the music time lands on the new row 0.
                        requestMusicUpdate();
                    }
                });
                // Queued after the post above on the same handler, so handleMessage sees the
                // updated item count.
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);

                // Pull-up is disabled when the response has no result or the page is empty. On a
                // refresh the list always holds the music row, so only a missing result disables
                // it then.
                if (rsp.result == null || allList.size() == 0){
                    mPullRefreshLayout.setPullUpEnable(false);
                }
                // The success listener also runs through mHandler, after the list update, which
                // lets the path bar jump only once the new rows are shown.
                if (successListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            successListener.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, @Nullable String errorMessage, @Nullable Response head) {
                // A failed refresh shows the REFRESH status with its retry button. A failed
                // load-more keeps the current rows and only re-evaluates the status through
                // MSG_REFRESH_EMPTY.
                if (isRefresh) {
                    mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
                } else {
                    mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                }
                mPullRefreshLayout.stopRefresh(100);
                // The two listed error codes post RemoveFromFamilyEvent instead of showing a
                // toast; every other code goes to showErrorToast.
                if (errorCode.equals("1809011501") || errorCode.equals("1809012303")) {
                    EventBus.getDefault().post(new RemoveFromFamilyEvent());
                } else {
                    showErrorToast(errorCode);
                }
            }
        });
    }

}
