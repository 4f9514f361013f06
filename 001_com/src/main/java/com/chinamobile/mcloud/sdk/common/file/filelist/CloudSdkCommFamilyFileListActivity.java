/*
 * Shows one folder level of a family cloud as a paged list, caches each loaded page per folder,
 * and opens files in viewer screens. onCreate reads the catalog filter from the intent and calls
 * initView, which wires the path bar, pull-to-refresh, title bar and the list adapter that a
 * subclass supplies. Folder taps, path-bar taps and back presses change the level in
 * mFilePathLayout. Each then either reuses the cached first page or calls requestDiskList, which
 * posts queryContentListV2 and fills both the adapter and the cache. Every load or cache hit sends
 * MSG_REFRESH_EMPTY so that handleMessage can stop the spinner and pick the status view.
 */
package com.chinamobile.mcloud.sdk.common.file.filelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFamilyFileInfoModel;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.event.RemoveFromFamilyEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFamilyFilePathLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 家庭云文件列表基类页面
 */
public abstract class CloudSdkCommFamilyFileListActivity extends CloudSdkBaseActivity {

    /**
     * Window in milliseconds passed to DoubleClickUtil.isFastClick; a second tap inside it on the
     * back button, a path segment or a list row is ignored.
     */
    private static final long DOUBLE_CLICK_TIME = 300;

    /**
     * Invoked inside the UI-thread block after each successful page is applied and cached;
     * setOnSelectAllListtener replaces any earlier listener.
     */
    public onSelectAllListtener onSelectAllListtener;

    //图片
    public static int TYPE_CATALOG_PHOTO = 1;
    //音乐
    public static int TYPE_CATALOG_MUSIC = 2;
    //文档
    public static int TYPE_CATALOG_DOC = 3;

    //标记目录类型
    public static String INTENT_CATALOG_TYPE = "INTENT_CATALOG_TYPE";

    protected CloudSdkTitleBar mTitleBar;
    protected RecyclerView mFileListRv;
    protected CloudSdkFamilyFilePathLayout mFilePathLayout;
    protected CloudSdkCommonMultiStatusLayout mMultiStatusLayout;
    protected CloudSdkPullRefreshLayout mPullRefreshLayout;
    protected ViewGroup mTitleBarLayout;

    /**
     * Last page number applied to the adapter. It is reset to 1 on a full refresh and incremented
     * after each appended page, so the next pull-up asks for mIndex + 1.
     */
    protected int mIndex = 1;//当前列表页码

    /**
     * Set from the response path after each load, or from the path bar on a cache hit; passed to
     * the preview and zoom screens as the folder's full ID path.
     */
    protected String mCurrentFullPath;//云盘列表全路径
    /**
     * Set true by pull gestures so that requestDiskList skips the full-screen LOADING status;
     * requestDiskList clears it on every call, so it affects only one request.
     */
    protected boolean mIsUpDownRefresh;//是否是上下拉刷新，防止重复请求接口
    protected String mCloudId;//家庭云ID
    protected FamilyCloud mFamilyCloud;//家庭云信息
    /**
     * Sent as catalogType in each query; overwritten in onCreate from INTENT_CATALOG_TYPE, with
     * TYPE_CATALOG_DOC as the default.
     */
    protected int mCatalogType = TYPE_CATALOG_DOC;//过滤类型

    // 缓存区
    protected ArrayMap<String, ArrayMap<Integer, List<CloudSdkFamilyFileInfoModel>>> mCacheCatalogList = new ArrayMap<>();


    /**
     * Handled in handleMessage to end refresh animations and to choose between the REFRESH, EMPTY
     * and NONE status views.
     */
    protected final int MSG_REFRESH_EMPTY = 1002;

    //上下拉刷新
    private CloudSdkPullRefreshLayout.onRefreshListener onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {
        @Override
        public void onDownRefresh() {
            // Pull-down reloads page 1. It re-enables pull-up, drops the cached pages stored under
            // the current path-id key, then requests with isRefresh true so the adapter contents
            // are replaced.
            mIsUpDownRefresh = true;
            mPullRefreshLayout.setPullUpEnable(true);
            mCacheCatalogList.remove(mFilePathLayout.getFamilyFilePathIdParam());
            requestDiskList(mFilePathLayout.getFamilyFilePathIdParam(),true,null);
        }

        @Override
        public void onUpRefresh() {
            // Pull-up asks for page mIndex + 1 and appends it; the flag keeps the LOADING overlay
            // hidden.
            mIsUpDownRefresh = true;
            requestDiskList(mFilePathLayout.getFamilyFilePathIdParam(), false,null);
        }
    };


    /**
     * Returns the row model at a list position; onItemClick treats null as nothing to open.
     */
    public abstract CloudSdkFamilyFileInfoModel getAdapterItem(int position);

    public abstract int getLayoutId();

    /**
     * Expected to return the adapter built in initFileListAdapter once initFileListRecyclerView
     * has run; list updates call it directly.
     */
    protected abstract CloudSdkCommFamilyFileListAdapter getFileListAdapter();

    protected abstract void initFileListAdapter();

    /**
     * Binds the title bar and applies the SystemUtil status-bar helpers to the title container and
     * to this activity.
     */
    protected void initTitleBar() {
        mTitleBar = (CloudSdkTitleBar) findViewById(R.id.titleBar);
        mTitleBarLayout = findViewById(R.id.fl_title_bar);
        SystemUtil.resizeTitleBar(mTitleBarLayout);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);

        // Back arrow: ignore fast repeat taps, step up one folder if processPreviousCatalog can,
        // and otherwise close the screen.
        mTitleBar.setBackClickListener(view -> {
            if (DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) {
                return;
            }
            if (processPreviousCatalog()) {
                return;
            }
            finish();
        });
    }


    /**
     * 切换全选或全不选
     */
    public interface onSelectAllListtener {
        /**
         * Called after new rows arrive so the implementer can update its selection state.
         */
        void onSelectAll();


    }

    public void setOnSelectAllListtener(onSelectAllListtener onSelectAllListtener) {
        this.onSelectAllListtener = onSelectAllListtener;
    }



    /**
     * Order matters here: the path and refresh layouts are bound before initTitleBar and the list
     * setup, because their callbacks use mFilePathLayout, mPullRefreshLayout and mTitleBar.
     */
    protected void initView() {
        mMultiStatusLayout = findViewById(R.id.multi_status_layout);
        mMultiStatusLayout.setEmptyText(ResourcesUtil.getString(R.string.no_content_yet));
        // The status view's refresh button reloads page 1 with an empty path.
        mMultiStatusLayout.setRefreshBtnClickListener(view -> requestDiskList(""));
        mFilePathLayout = findViewById(R.id.top_path_layout);
        mFilePathLayout.setOnItemClickListener(info -> {
            if (DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) {
                return;
            }

            // Tapping a path segment: if that folder's first page is cached, it is shown directly
            // without a request and mIndex is reset to 1; otherwise the path jumps and page 1 is
            // fetched.
            if (getCacheData(info.catalogID, 1, true) != null) {
                mFilePathLayout.jumpSpecifiedLevel(info);
                mTitleBar.setTitle(info.catalogName);
                mIndex = 1;
                getFileListAdapter().setData(getCacheData(info.catalogID, 1, true));
                getFileListAdapter().notifyDataSetChanged();
                // Triggers the same status update a finished request would, so the empty view and
                // the spinner match the cached list.
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                mPullRefreshLayout.stopRefresh(300);
                //更新当前全路径
                mCurrentFullPath = mFilePathLayout.getFamilyFilePathIdParam();
            } else {
                mFilePathLayout.jumpSpecifiedLevel(info);
                mTitleBar.setTitle(info.catalogName);
                requestDiskList(info.catalogID, true,() -> {
                });
            }


        });
        // Any path change re-enables both pull directions, since the previous folder may have
        // disabled pull-up after its last page.
        mFilePathLayout.setOnPathChangeListener(item -> {
            mPullRefreshLayout.setPullUpEnable(true);
            mPullRefreshLayout.setPullDownEnable(true);
        });
        mPullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        mPullRefreshLayout.setOnRefresh(onRefreshListener);

        initTitleBar();
        initFileListRecyclerView();

    }
    /**
     * initFileListAdapter runs first so that getFileListAdapter returns the subclass's adapter
     * before it is attached; the click listener is set only when that adapter is non-null.
     */
    protected  void initFileListRecyclerView(){
        // 文件列表
        mFileListRv = findViewById(R.id.recyclerview_file_list);
        initFileListAdapter();
        mFileListRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mFileListRv.setAdapter(getFileListAdapter());
        if (getFileListAdapter() != null){
            getFileListAdapter().setOnItemClickListener((view, position) -> {
                if (!DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) {
                    onItemClick(view, position);
                }
            });
        }

    }
    /**
     * A folder row pushes a level onto the path bar, clears the list at once and loads page 1 of
     * the new path, then calls the subclass hook; a file row goes to onItemFileClick.
     */
    protected void onItemClick(View caller, int position) {
        CloudSdkFamilyFileInfoModel item = getAdapterItem(position);
        if (item == null) {
            return;
        }

        if (item.getCatalogInfo() != null) {
            mFilePathLayout.addLevel(item.getCatalogInfo());
            mTitleBar.setTitle(item.getCatalogInfo().catalogName);
            getFileListAdapter().setData(new ArrayList<>());
            getFileListAdapter().notifyDataSetChanged();
            requestDiskList(mFilePathLayout.getFamilyFilePathIdParam(), true,() -> {
            });
            onItemCatalogClick(caller, position, item.getCatalogInfo());
        } else if (item.getContentInfo() != null) {
            onItemFileClick(caller, position, item.getContentInfo());
        }

    }

    /**
     * Hook for subclasses after a folder is entered; it does nothing here.
     */
    protected void onItemCatalogClick(View view, int position, CloudCatalogInfo catalogInfo) {
    }

    protected void onItemFileClick(View view, int position, CloudContent contentItem) {
        didSelectFileWithFileNode(position, contentItem);
    }

    /**
     * Converts the row to McsContentInfo and routes it by contentType. Type 2 opens the audio
     * player and type 3 the video player. Documents, APKs, shared PPT and shared Excel open the
     * document preview, images open the zoom viewer, and all other types also open the document
     * preview. A null conversion opens nothing.
     */
    private void didSelectFileWithFileNode(final int row, CloudContent contentInfo) {

        McsContentInfo cloudContent = CloudSdkFileModuleUtil.convertCloudContent(contentInfo);
        if (cloudContent == null) return;
        long type = cloudContent.contentType;
        if (type == 2) {
            didSelectMusicWithFileNode(cloudContent);
        } else if (type == 3) {//视频
            didSelectVideoWithFileNode(cloudContent);
        } else if (type == Constant.TYPE_CONTENT_DOCUMENT || type == Constant.TYPE_CONTENT_APK
                || type == Constant.TYPE_CONTENT_SHARED_PPT || type == Constant.TYPE_CONTENT_SHARED_EXCEL) {
            Map<String, Object> params = new HashMap<>();
            params.put("INTENT_CONTENT_CLASS", cloudContent);
            params.put("INTENT_CLOUD_TYPE", 2);
            params.put("INTENT_FAMILY_CLOUD_ID", mCloudId);
            params.put("INTENT_FULL_ID_PATH", mCurrentFullPath);
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", params);
        } else if (type == Constant.TYPE_CONTENT_IMAGE) {//open an image
            // The image viewer takes its data from the static ZoomActivityData fields rather than
            // from params, so every field is set before the start, including bean, which is reset
            // to null. The adapter supplies the folder's image list and the index of the tapped
            // image.
            ImageContentList imageContentList = getFileListAdapter().getImageContentList(cloudContent.contentID);
            McsTypeChangeInfo mcsChangeinfo = new McsTypeChangeInfo();
            mcsChangeinfo.contentItems = imageContentList.imageList;
            ZoomActivityData.position = imageContentList.selectedImageIndex;
            ZoomActivityData.info = mcsChangeinfo;
            ZoomActivityData.showBottom = true;
            ZoomActivityData.bean = null;
            ZoomActivityData.groupID = mCloudId;
            ZoomActivityData.photoID = mCurrentFullPath;
            ZoomActivityData.zoomType = 3;
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("INTENT_CONTENT_CLASS", cloudContent);
            params.put("INTENT_CLOUD_TYPE", 2);
            params.put("INTENT_FAMILY_CLOUD_ID", mCloudId);
            params.put("INTENT_FULL_ID_PATH", mCurrentFullPath);
            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", params);
        }
    }

    /**
     * 获取缓存的列表数据
     * @param categoryId 目录ID
     * @param index 页码
     * @param isfirst 是否取第一页
     * @return 缓存数据的副本，无缓存时为null
     */
    public List<CloudSdkFamilyFileInfoModel> getCacheData(String categoryId, int index, boolean isfirst) {
        // The cache is keyed by folder ID, then by page number. With isfirst set, the page-1 entry
        // is returned; otherwise page index + 1 is returned, so getCacheData(id, 1, false) reads
        // page 2. A folder with no entry yields null, which callers take to mean no cache.
        if (mCacheCatalogList.get(categoryId) == null) {
            return null;
        }
        if (isfirst) {
            return SystemUtil.deepCopy(mCacheCatalogList.get(categoryId).get(1));
        }
        return SystemUtil.deepCopy(mCacheCatalogList.get(categoryId).get(index+1));
    }

    /**
     * 设置缓存的数据
     * @param categoryId 目录ID
     * @param index 页码
     * @param lstems 列表数据
     */
    public void putCacheData(String categoryId, int index, List<CloudSdkFamilyFileInfoModel> lstems) {
        // An empty ID and null or empty lists are not stored, so a folder with no items gets no
        // cache entry and is fetched again on the next visit.
        if (TextUtils.isEmpty(categoryId) || lstems == null || lstems.size() == 0) {
            return ;
        }
        // Reuses the folder's page map when present so earlier pages stay; the list is stored
        // under the given page number after passing through SystemUtil.deepCopy.
        ArrayMap<Integer, List<CloudSdkFamilyFileInfoModel>> listArrayMap = mCacheCatalogList.get(categoryId);
        if (listArrayMap == null) {
            listArrayMap = new ArrayMap<>();
        }
        listArrayMap.put(index,SystemUtil.deepCopy(lstems));
        mCacheCatalogList.put(categoryId,listArrayMap);
    }

    /**
     * 移除目录的缓存
     * @param cataId 目录ID
     */
    public void removeCacheData(String cataId) {
        // Does nothing until initView has bound the path layout; after that it drops every cached
        // page for the folder.
        if (mFilePathLayout == null) return;;
        mCacheCatalogList.remove(cataId);
    }

    /**
     * 更新缓存中文件夹或文件的名称
     * @param cataId 目录ID
     * @param cloudCatalog 改名后的文件夹
     * @param contentInfo 改名后的文件
     */
    public void updateCacheFileName(String cataId, CloudCatalogInfo cloudCatalog, CloudContent contentInfo) {
        // Walks every cached page of the folder. A catalog row is renamed when the renamed
        // catalog's ID contains the cached catalog ID, and content rows are handled the same way
        // with content IDs. Only cached entries change here; the adapter is left as it is.
        if (mFilePathLayout == null) return;
        ArrayMap<Integer, List<CloudSdkFamilyFileInfoModel>> tempList = mCacheCatalogList.get(cataId);
        if (tempList == null) return;
        for (Map.Entry<Integer, List<CloudSdkFamilyFileInfoModel>> entry : tempList.entrySet()) {
            List<CloudSdkFamilyFileInfoModel> cacheCloudSdkFamilyFileInfoModels = entry.getValue();
            for (int i = cacheCloudSdkFamilyFileInfoModels.size() - 1 ; i >= 0; i--) {
                if (cacheCloudSdkFamilyFileInfoModels.get(i).getCatalogInfo() != null && cloudCatalog != null) {
                    if (cloudCatalog.catalogID.contains(cacheCloudSdkFamilyFileInfoModels.get(i).getCatalogInfo().catalogID)) {
                        cacheCloudSdkFamilyFileInfoModels.get(i).getCatalogInfo().catalogName = cloudCatalog.catalogName;
                    }
                } else {
                    if (cacheCloudSdkFamilyFileInfoModels.get(i).getContentInfo() != null && contentInfo != null) {
                        if (contentInfo.contentID.contains(cacheCloudSdkFamilyFileInfoModels.get(i).getContentInfo().contentID)) {
                            cacheCloudSdkFamilyFileInfoModels.get(i).getContentInfo().contentName = contentInfo.contentName;
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the play URL and hands the whole content model, under the key data, to the audio player
     * route.
     */
    private void didSelectMusicWithFileNode(McsContentInfo contentInfo) {
        Logger.i("File", "音乐播放地址:" + contentInfo.presentURL);
        Map<String, Object> params = new HashMap<>();
        params.put("data", contentInfo);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity", params);
    }

    /**
     * Logs the three play URLs and hands the model, under the key data, to the video player route.
     */
    private void didSelectVideoWithFileNode(McsContentInfo contentInfo) {
        Logger.i("File", "视频高清播放地址:" + contentInfo.presentHURL);
        Logger.i("File", "视频标清播放地址:" + contentInfo.presentURL);
        Logger.i("File", "视频流畅播放地址:" + contentInfo.presentLURL);
        Map<String, Object> params = new HashMap<>();
        params.put("data", contentInfo);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity", params);
    }

    protected void onMusicItemClick() {
    }

    /**
     * Shorthand for a full page-1 reload with no success callback.
     */
    protected void requestDiskList(String path) {
        requestDiskList(path, true,null);
    }

    /**
     *
     * @param path 相对路径
     * @param isRefresh 是否清空前面的数据。true为清空。false为不清空
     * @param success 成功回调
     */
    protected void requestDiskList(String path, boolean isRefresh,OnSuccessListener success) {
        // Captures the current category ID at call time. onSuccess drops the response if the path
        // bar has since moved to another folder, so a slow reply cannot overwrite the newer list.
        String categoryId = mFilePathLayout.getCurrentCategoryId();
        // The full-screen LOADING status shows only for refreshes that a pull gesture did not
        // start.
        if (isRefresh && !mIsUpDownRefresh) {
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
        }
        mIsUpDownRefresh = false;
        QueryContentListReq req = new QueryContentListReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        req.commonAccountInfo = commonAccountInfo;
        req.catalogType = mCatalogType;
        req.path = path;
        req.cloudID = mCloudId;
        req.sortDirection = 1;
        req.contentSortType = 0;
        // Page size is 20. A refresh asks for page 1 and re-enables pull-up; a load-more asks for
        // mIndex + 1. For example, after pages 1 and 2 are shown mIndex is 2, so page 3 is
        // requested.
        if (isRefresh) {
            req.pageInfo = new PageInfo(20, 1);

            mPullRefreshLayout.setPullUpEnable(true);
        } else {
            req.pageInfo = new PageInfo(20, mIndex + 1);
        }
        Map<String, String> uniqueHeader = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String utl = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryContentListV2";
        String reqJson = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", utl, reqJson, uniqueHeader, new CloudSdkCallback<QueryContentListRsp>(false) {
            // Every error posts MSG_REFRESH_EMPTY first. The two listed error codes are treated as
            // the family no longer existing: the handler shows a toast, posts
            // RemoveFromFamilyEvent on EventBus and finishes. Any other code shows the generic
            // error toast.
            @Override
            public void onError(String errorCode, @Nullable String message, @Nullable Response response) {
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                if (errorCode.equals("1809011501")||errorCode.equals("1809012303")){
                    showToast("家庭不存在");
                    //家庭不存在，发送移出家庭事件
                    EventBus.getDefault().post(new RemoveFromFamilyEvent());
                    finish();
                }else {
                    showErrorToast(errorCode);
                }
            }

            @Override
            public void onSuccess(QueryContentListRsp queryContentListRsp, @Nullable String message, @Nullable Response response) {
                if (!mFilePathLayout.getCurrentCategoryId().equals(categoryId)) return;
                // Folders come first, then files. Each is wrapped in its own model with only one
                // of the two infos set, which is how onItemClick tells them apart.
                List<CloudSdkFamilyFileInfoModel> requestDatas = new ArrayList<>();
                Logger.i("MainTest", "获取云盘列表成功");
                //获取当前全路径
                mCurrentFullPath = queryContentListRsp.path;
                //文件夹
                List<CloudCatalogInfo> catalogList = queryContentListRsp.cloudCatalogList;
                if (catalogList != null) {
                    for (CloudCatalogInfo catalog : catalogList) {
                        CloudSdkFamilyFileInfoModel cloudOneDiskListItem = new CloudSdkFamilyFileInfoModel();
                        cloudOneDiskListItem.setCatalogInfo(catalog);
                        requestDatas.add(cloudOneDiskListItem);
                    }
                }
                //文件
                List<CloudContent> contentList = queryContentListRsp.cloudContentList;
                if (contentList != null) {
                    for (CloudContent content : contentList) {
                        CloudSdkFamilyFileInfoModel cloudOneDiskListItem = new CloudSdkFamilyFileInfoModel();
                        cloudOneDiskListItem.setContentInfo(content);
                        requestDatas.add(cloudOneDiskListItem);
                    }
                }
                // Adapter changes run on the UI thread. A refresh replaces the data and sets
                // mIndex to 1, while a load-more appends, increments mIndex and shows a
                // no-more-data toast when the page is empty.
                runOnUiThread(() -> {
                    if (isRefresh) {
                        mIndex = 1;
                        getFileListAdapter().setData(requestDatas);

                    } else {
                        getFileListAdapter().addData(requestDatas);
                        mIndex++;
                        if (requestDatas.size() == 0) {//下一页没有更多数据
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showContinuousToast(getContext(), getResources().getString(R.string.cloud_no_more_data));
                                }
                            });
                        }
                    }

                        getFileListAdapter().notifyDataSetChanged();
                        // The page is cached under the updated mIndex, so a first page lands under
                        // key 1 and the next under key 2, matching getCacheData; empty pages are
                        // skipped by putCacheData.
                        putCacheData(mFilePathLayout.getCurrentCategoryId(), mIndex, requestDatas);

                    //全选回调
                    if (onSelectAllListtener != null) {
                        onSelectAllListtener.onSelectAll();
                    }

                });
                // An empty page or a null result disables pull-up, so no further page is requested
                // until a refresh or a path change re-enables it.
                if (queryContentListRsp.result == null || requestDatas.size() == 0) {
                    mPullRefreshLayout.setPullUpEnable(false);
                }
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);

                // The success callback is posted to the UI thread after the adapter update has
                // been posted.
                if (success != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            success.onSuccess();
                        }
                    });
                }


            }
        });
    }

    /**
     * The layout is set before initView because initView looks its views up by ID; the catalog
     * filter is read before any request uses it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Intent intent = getIntent();
        if (intent != null) {
            mCatalogType = intent.getIntExtra(INTENT_CATALOG_TYPE, TYPE_CATALOG_DOC);
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first tries to step up a folder; only at the top level does it fall through
        // to the default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (processPreviousCatalog()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when a parent level existed and the screen moved to it; callers use this to
     * skip finishing. A cached parent first page is shown directly with mIndex reset and a status
     * update. Otherwise the path steps back and page 1 is fetched. Returns false at the top level.
     */
    protected boolean processPreviousCatalog() {
        CloudCatalogInfo info = mFilePathLayout.getPreviousLevel();
        if (mFilePathLayout != null && info != null && info.catalogID != null) {
            if (getCacheData(info.catalogID, 1, true) != null) {
                mIndex = 1;
                mFilePathLayout.backToPreviousLevel();
                mTitleBar.setTitle(info.catalogName);
                getFileListAdapter().setData(getCacheData(info.catalogID, 1, true));
                getFileListAdapter().notifyDataSetChanged();
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                mPullRefreshLayout.stopRefresh(300);
                mCurrentFullPath = mFilePathLayout.getFamilyFilePathIdParam();
            } else {
                mFilePathLayout.backToPreviousLevel();
                mTitleBar.setTitle(info.catalogName);
                requestDiskList(mFilePathLayout.getFamilyFilePathIdParam(), true,() -> {
                });

            }
            return true;
        }
        return false;
    }

    /**
     * Hides the progress, calls stopRefresh(100), then picks the status view: REFRESH when no
     * network is active, EMPTY when the adapter has no rows, and NONE otherwise. The network check
     * comes first, so it wins even when rows are shown.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH_EMPTY) {
            hideProgress();
            mPullRefreshLayout.stopRefresh(100);
            if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            } else if (getFileListAdapter().getItemCount() == 0) {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.EMPTY);
            } else {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
            }
        }
    }

    /**
     * Completion hook for a list load; callers in this class pass empty lambdas or null.
     */
    public interface OnSuccessListener{
        void onSuccess();
    }
    public interface OnSuccessValueListener{
        void onSuccess(String message);
    }
}
