/*
 * Abstract base activity for browsing a cloud-disk folder tree. It fetches each folder's listing
 * from the server as paged XML requests and turns folders and files into list models. A
 * subclass-supplied adapter shows them, and each non-empty loaded page is cached per folder. Taps
 * on folders push a level onto the path bar and load that folder; taps on files go to image,
 * music, video or document viewers by content type. Going back through the path bar, the title-bar
 * back button or the back key shows a cached first page when one exists, and otherwise reloads
 * from the network. Network callbacks post UI work to the main thread and end by posting
 * MSG_REFRESH_EMPTY, whose handler picks the status view.
 */
package com.chinamobile.mcloud.sdk.common.file.filelist;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskReq;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskResult;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.event.CloudClearFileCacheEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFilePathLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public abstract class CloudSdkCommFileListActivity extends CloudSdkBaseActivity {
    /**
     * Request code used when opening the image zoom screen, so a returning result can be matched
     * to it (0x15 is 21).
     */
    public static final int REQUSTCODE_ZOOM_IMAGE = 0x15;
    /**
     * Value 300, passed to DoubleClickUtil.isFastClick as the fast-click window in the item,
     * path-bar and title-bar back handlers.
     */
    private static final long DOUBLE_CLICK_TIME = 300L;

    // 云盘目录数据缓存
    protected ArrayMap<String, ArrayMap<Integer, List<CloudSdkFileInfoModel>>> mCacheCatalogList = new ArrayMap<>();

    /**
     * List of the entries of the folder on screen; initFileListRecyclerView gives it a vertical
     * LinearLayoutManager.
     */
    protected RecyclerView mFileListRv;
    protected View mEmptyLayout;

    // 云盘路径：目录门户
    protected CloudSdkFilePathLayout mFilePathLayout;
    // 多状态布局
    protected CloudSdkCommonMultiStatusLayout mMultiStatusLayout;
    // 标题栏
    protected CloudSdkTitleBar mTitleBar;
    // 系统目录：图片、视频、音乐、应用收藏，应用同步盘目录信息。
    protected CloudSdkFileInfoModel mSysPhotoInfoModel;
    protected CloudSdkFileInfoModel mSysVideoInfoModel;
    protected CloudSdkFileInfoModel mSysMusicInfoModel;
    protected CloudSdkFileInfoModel mSysAppCollectionInfoModel;
    protected CloudSdkFileInfoModel mSysAppSyncPanInfoModel;
    // 下拉刷新布局
    protected CloudSdkPullRefreshLayout mPullRefreshLayout;
    /**
     * Handler message posted after every handled load attempt: success, transport failure or a
     * cache hit. handleMessage then stops the pull animation and chooses the status view.
     */
    protected final int MSG_REFRESH_EMPTY = 1002;
    // 分页数：第一页为1
    protected int mIndex = 1;
    /**
     * When false, response contentList entries are skipped, so only folders are listed and cached.
     */
    protected boolean mNeedDiskContent = true;
    protected ViewGroup mTitleBarLayout;

    /**
     * Run on the UI thread after requestDiskList has handled a server reply for the current
     * folder.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }

    public interface OnSuccessValueListener {
        void onSuccess(String value);
    }

    public abstract int getLayoutId();

    protected abstract CloudSdkCommFileListAdapter getFileListAdapter();

    protected abstract void initFileListAdapter();

    public abstract CloudSdkFileInfoModel getAdapterItem(int position);

    /**
     * Invoked on the UI thread after each successful listing has been applied to the adapter and
     * cached; null means no callback.
     */
    protected OnSelectModeListener onSelectModeLIstener;


    public interface OnSelectModeListener{

        void onSelectModeListener();
    }

    protected void setOnSelectModeLIstener(OnSelectModeListener onSelectModeLIstener){
        this.onSelectModeLIstener = onSelectModeLIstener;
    }
    /**
     * 文件Item被点击
     */
    protected void onItemFileClick(View view, int position,  McsContentInfo contentInfo) {
        // The default routing picks a viewer by contentType; subclasses can override this to
        // handle file taps differently.
        didSelectFileWithFileNode(position,contentInfo);
    }

    /**
     * 目录Item被点击
     */
    protected void onItemCatalogClick(View view,int position,McsCatalogInfo catalogInfo){

    }

    /**
     * 点击云盘目录项的回调
     *
     * @param view
     * @param position 被点击的Item的位置
     */
    protected void onItemClick(View view, int position) {
        // A null item from getAdapterItem makes the tap do nothing.
        CloudSdkFileInfoModel item = getAdapterItem(position);
        if (item == null) {
            return;
        }
        // A model carries either a folder or a file, and folders are checked first; a model with
        // neither does nothing.
        if (item.getCatalogInfo() != null) {
            // The path bar is extended before the request, so the reply's stale check against the
            // current category id accepts this folder's response.
            mFilePathLayout.addLevel(item.getCatalogInfo());
            mTitleBar.setTitle(item.getCatalogInfo().catalogName);
            //清空原有数据
            getFileListAdapter().setData(new ArrayList<>());
            // Clearing the list first stops the previous folder's entries from showing while the
            // new one loads.
            getFileListAdapter().notifyDataSetChanged();

            requestDiskList(item.getCatalogInfo().catalogID, true, new OnSuccessListener() {
                @Override
                public void onSuccess() {

                }
            });

            // Hook for subclasses, called after the load has been started; it is empty by default.
            onItemCatalogClick(view,position,item.getCatalogInfo());
        } else if (item.getContentInfo() != null) {
            onItemFileClick(view,position,item.getContentInfo());
        }
    }


    /**
     * 收到清除缓存事件时移除对应目录的缓存
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearFileCacheEvent(CloudClearFileCacheEvent event) {

        // Events with a null or empty folder id are ignored.
        if (!TextUtils.isEmpty(event.getCatalogId())) {
            removeCacheData(event.getCatalogId());
        }
    }


    /**
     * 选中图片
     */
    protected void didSelectImageWithFileNode(McsContentInfo contentInfo) {
        // The adapter supplies the folder's image entries and the index of the tapped one, which
        // becomes the zoom screen's start position.
        ImageContentList imageContentList = getFileListAdapter().getImageContentList(contentInfo.contentID);
        McsTypeChangeInfo mcsTypeChangeInfo = new McsTypeChangeInfo();
        mcsTypeChangeInfo.contentItems = imageContentList.imageList;

        // 跳转到图片查看大图
        ZoomActivityData.position = imageContentList.selectedImageIndex;
        // Input for the zoom screen goes through static fields on ZoomActivityData. Each field is
        // overwritten here, with bean cleared to null, just before the launch.
        ZoomActivityData.info = mcsTypeChangeInfo;
        ZoomActivityData.showBottom = true;
        ZoomActivityData.bean = null;
        ZoomActivityData.zoomType = 1;
        // Started by route for a result, tagged with REQUSTCODE_ZOOM_IMAGE.
        ActivityUtil.startActivityForResult(getActivity(), "/mcsCommunity/cloudSdk/CloudSdkZoomActivity", REQUSTCODE_ZOOM_IMAGE);

    }

    /**
     * 选中音乐
     */
    protected void didSelectMusicWithFileNode(McsContentInfo contentInfo) {
        // The whole content info goes to the player under key data; presentURL is only logged
        // here.
        Logger.i("File", "音乐播放地址:" + contentInfo.presentURL);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("data", contentInfo);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity", params);

    }

    /**
     * 选中视频
     */
    protected void didSelectVideoWithFileNode(McsContentInfo contentInfo) {
        // All three playback URLs are logged, and the player gets the full content info under key
        // data.
        Logger.i("File", "视频高清播放地址:" + contentInfo.presentHURL);
        Logger.i("File", "视频标清播放地址:" + contentInfo.presentURL);
        Logger.i("File", "视频流畅播放地址:" + contentInfo.presentLURL);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("data", contentInfo);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity", params);
    }

    /**
     * 选中文档
     */
    protected void didSelectDocumentWithFileNode(McsContentInfo contentInfo) {
        // Document preview takes the content under INTENT_CONTENT_CLASS with a cloud type of 0.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("INTENT_CONTENT_CLASS", contentInfo);
        params.put("INTENT_CLOUD_TYPE", 0);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", params);
    }

    /**
     * 用户选中其他文件
     */
    protected void didSelectOtherWithFileNode(McsContentInfo contentInfo) {
        // 与文档做一样的处理
        didSelectDocumentWithFileNode(contentInfo);
    }


    /**
     * Dispatches a tapped file by contentType. Type 2 goes to music and 3 to video. The document,
     * APK, shared PPT and shared Excel constants go to document preview, and the image constant
     * goes to the zoom screen. Anything else goes to didSelectOtherWithFileNode, which previews it
     * as a document. A null content info is ignored.
     */
    protected void didSelectFileWithFileNode(int position,McsContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }
        //音乐类型
        if (contentInfo.contentType == 2) {
            //插放音乐
            didSelectMusicWithFileNode(contentInfo);
        }
        //视频类型
        else if (contentInfo.contentType == 3) {
            //播放视频
            didSelectVideoWithFileNode(contentInfo);
        }
        //文档,apk,ppt,xls
        else if (contentInfo.contentType == Constant.TYPE_CONTENT_DOCUMENT || contentInfo.contentType == Constant.TYPE_CONTENT_APK || contentInfo.contentType == Constant.TYPE_CONTENT_SHARED_PPT || contentInfo.contentType == Constant.TYPE_CONTENT_SHARED_EXCEL) {
            //文档预览
            didSelectDocumentWithFileNode(contentInfo);
        }
        //显示图片大图
        else if (contentInfo.contentType == Constant.TYPE_CONTENT_IMAGE) {
            didSelectImageWithFileNode(contentInfo);
        }
        //其他类型
        else {
            didSelectOtherWithFileNode(contentInfo);
        }
    }

    /**
     * Both pull callbacks set isUpDownRefresh, so requestDiskList does not cover the list with the
     * full-screen loading status while the pull indicator is already showing.
     */
    private CloudSdkPullRefreshLayout.onRefreshListener onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {
        @Override
        public void onDownRefresh() {
            isUpDownRefresh = true;
            mPullRefreshLayout.setPullUpEnable(true);
            // 刷新数据时清空当前目录的缓存
            mCacheCatalogList.remove(mFilePathLayout.getCurrentCategoryId());
            // The current folder's cached pages are dropped first, so later back navigation cannot
            // show pages that this reload replaces.
            requestDiskList(mFilePathLayout.getCurrentCategoryId(), true, null);
        }

        @Override
        public void onUpRefresh() {
            isUpDownRefresh = true;
            // Pull-up asks for the page after mIndex; mIndex only moves on when the reply
            // succeeds.
            requestDiskList(mFilePathLayout.getCurrentCategoryId(), false, null);
        }
    };
    /**
     * 判断是否是正在进行上拉下拉操作
     */
    protected boolean isUpDownRefresh;

    /**
     * Unregisters from EventBus, pairing the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化系统分类目录信息
     */
    protected void initSystemCatalog() {
        // Builds placeholder models for five system folders. Each id is the user id followed by a
        // fixed suffix, and updateTime is now, formatted as yyyyMMddHHmmss. Call this before
        // requestDiskList, because the top-level merge in its reply only runs when
        // mSysPhotoInfoModel is non-null. Server entries with matching ids later replace these
        // catalog infos.
        String userId = CloudSdkAccountManager.getUserInfo().getUserId();
        mSysPhotoInfoModel = new CloudSdkFileInfoModel<>();
        mSysVideoInfoModel = new CloudSdkFileInfoModel<>();
        mSysMusicInfoModel = new CloudSdkFileInfoModel<>();
        mSysAppCollectionInfoModel = new CloudSdkFileInfoModel<>();
        mSysAppSyncPanInfoModel = new CloudSdkFileInfoModel<>();
        String time = DateUtil.format(System.currentTimeMillis(), "yyyyMMddHHmmss");
        McsCatalogInfo photoCatalogInfo = new McsCatalogInfo();
        McsCatalogInfo videoCatalogInfo = new McsCatalogInfo();
        McsCatalogInfo musicCatalogInfo = new McsCatalogInfo();
        McsCatalogInfo appCollectionCatalogInfo = new McsCatalogInfo();
        McsCatalogInfo appSyncPanInfo = new McsCatalogInfo();
        photoCatalogInfo.catalogID = userId + "00019700101000000043";
        photoCatalogInfo.catalogName = "手机图片";
        photoCatalogInfo.updateTime = time;
        videoCatalogInfo.catalogID = userId + "00019700101000000044";
        videoCatalogInfo.catalogName = "手机视频";
        videoCatalogInfo.updateTime = time;
        musicCatalogInfo.catalogID = userId + "00019700101000000228";
        musicCatalogInfo.catalogName = "手机音乐";
        musicCatalogInfo.updateTime = time;
        appCollectionCatalogInfo.catalogID = userId + "00019700101000000071";
        appCollectionCatalogInfo.catalogName = "我的应用收藏";
        appCollectionCatalogInfo.updateTime = time;
        appSyncPanInfo.catalogID = userId + "00019700101000000101";
        appSyncPanInfo.catalogName = "中国移动云盘同步盘";
        appSyncPanInfo.updateTime = time;
        mSysPhotoInfoModel.setCatalogInfo(photoCatalogInfo);
        mSysVideoInfoModel.setCatalogInfo(videoCatalogInfo);
        mSysMusicInfoModel.setCatalogInfo(musicCatalogInfo);
        mSysAppCollectionInfoModel.setCatalogInfo(appCollectionCatalogInfo);
        mSysAppSyncPanInfoModel.setCatalogInfo(appSyncPanInfo);
    }

    /**
     * 路径变化时重新启用上拉和下拉
     */
    protected void onPathChange() {
        // Any path change re-enables both pulls, since pull-up may have been switched off when the
        // previous folder ran out of pages.
        mPullRefreshLayout.setPullUpEnable(true);
        mPullRefreshLayout.setPullDownEnable(true);
    }

    /**
     * 路径回退按钮被点击，或者手机物理返回键被点击是会走到这里。
     * @return 是否已回到上一级目录
     */
    protected boolean processPreviousCatalog() {
        // Returns true when there was a previous level to go to, so callers know the back action
        // was consumed. At the top level it returns false and the caller finishes or defers to the
        // system.
        McsCatalogInfo folder = mFilePathLayout.getPreviousLevel();
        if (mFilePathLayout != null && folder != null && folder.catalogID != null) {
            // 如果手机缓存里有上一级目录显示的文件列表数据
            if (getCacheData(folder.catalogID, 1, true) != null) {
                // On a cache hit, the previous folder's first cached page is shown without a
                // request. mIndex is reset to 1 to match it, so the next pull-up asks for entries
                // 21 to 40.
                mIndex = 1;
                mFilePathLayout.backToPreviousLevel();
                mTitleBar.setTitle(folder.catalogName);
                //使用缓存数据
                getFileListAdapter().setData(getCacheData(folder.catalogID, 1, true));
                getFileListAdapter().notifyDataSetChanged();
                // The refresh message brings the status view in line with the new data;
                // stopRefresh ends any pull animation.
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                mPullRefreshLayout.stopRefresh(300);
            } else {
                // On a cache miss, the path bar steps back first so the reply passes the
                // current-folder check, and then page 1 is loaded.
                mFilePathLayout.backToPreviousLevel();
                mTitleBar.setTitle(folder.catalogName);
                requestDiskList(folder.catalogID, true, new OnSuccessListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Handles a tap on a path-bar segment by jumping to that level; taps inside the fast-click
     * window are ignored. As in processPreviousCatalog, a cached first page is shown directly and
     * anything else is fetched from page 1.
     */
    protected void onPathItemClick(McsCatalogInfo currentPathNode) {
        if (!DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) {
            //有缓存时直接使用缓存数据更新adapter
            if (getCacheData(currentPathNode.catalogID, 1, true) != null) {
                //回退到指定层级
                mFilePathLayout.jumpSpecifiedLevel(currentPathNode);
                mTitleBar.setTitle(currentPathNode.catalogName);
                mIndex = 1;
                getFileListAdapter().setData(getCacheData(currentPathNode.catalogID, 1, true));
                getFileListAdapter().notifyDataSetChanged();
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                mPullRefreshLayout.stopRefresh(300);
            } else {
                // 回退到指定层级
                mFilePathLayout.jumpSpecifiedLevel(currentPathNode);
                mTitleBar.setTitle(currentPathNode.catalogName);
                requestDiskList(currentPathNode.catalogID, true, new OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }


    /**
     * 获取缓存
     *
     * @param catalogId   目录ID
     * @param index       当前页索引
     * @param isUpRefresh 为true时取第一页
     */
    public List<CloudSdkFileInfoModel> getCacheData(String catalogId, int index, boolean isUpRefresh) {
        // Looks up the cache by folder, then by page. With isUpRefresh true it always reads page
        // 1, otherwise page index + 1, so index 1 reads page 2. Returns null when the folder has
        // no entry; otherwise it returns what SystemUtil.deepCopy gives for the stored page.
        List<CloudSdkFileInfoModel> list = null;
        if (mCacheCatalogList.get(catalogId) == null) {
            return null;
        }
        if (isUpRefresh) {
            list = SystemUtil.deepCopy(mCacheCatalogList.get(catalogId).get(1));
        } else {
            list = SystemUtil.deepCopy(mCacheCatalogList.get(catalogId).get(index + 1));
        }
        return list;
    }

    /**
     * 保存缓存
     *
     * @param catalogId 目录ID
     * @param index     页索引
     * @param list      文件列表
     */
    public void putCacheData(String catalogId, int index, List<CloudSdkFileInfoModel> list) {
        //拦截不加缓存
        if (TextUtils.isEmpty(catalogId) || list == null || list.size() == 0) {
            // Null or empty folder ids and null or empty lists are not stored. A folder that only
            // ever loaded empty pages therefore has no entry, and navigating back to it goes to
            // the network.
            return;
        }
        // Pages are keyed by the index passed in. requestDiskList passes mIndex after updating it,
        // so a refresh is stored under 1 and the first pull-up under 2.
        ArrayMap<Integer, List<CloudSdkFileInfoModel>> itemMap = mCacheCatalogList.get(catalogId);
        if (itemMap == null) {
            itemMap = new ArrayMap<Integer, List<CloudSdkFileInfoModel>>();
        }
        // The stored list goes through SystemUtil.deepCopy, and an existing page with the same
        // index is replaced.
        itemMap.put(index, SystemUtil.deepCopy(list));
        mCacheCatalogList.put(catalogId, itemMap);
    }

    /**
     * 移除缓存
     *
     * @param catalogId 目录ID
     */
    public void removeCacheData(String catalogId) {
        // Does nothing before initView has set up the path layout.
        if (mFilePathLayout == null) {
            return;
        }
        mCacheCatalogList.remove(catalogId);
    }

    /**
     * Shorthand for a page-1 reload of the given folder with no callback.
     */
    protected void requestDiskList(String catalogId) {
        requestDiskList(catalogId, true, null);
    }

    //更新缓存名称
    public void updateCacheFileName(String catalogID, McsCatalogInfo itemCatalog, McsContentInfo modelContent) {
        // Renames cached entries in place across every cached page of catalogID, so a rename shows
        // when the folder is later shown from cache. A folder entry is renamed when itemCatalog's
        // id contains the entry's id, and a file entry when modelContent's id contains the entry's
        // content id. Either argument may be null to skip that kind of entry. Returns early before
        // initView or when the folder has no cache.
        if (mFilePathLayout == null) {
            return;
        }
        ArrayMap<Integer, List<CloudSdkFileInfoModel>> cacheList = mCacheCatalogList.get(catalogID);
        if (cacheList == null) {
            return;
        }
        for (int key : cacheList.keySet()) {
            List<CloudSdkFileInfoModel> datalist = cacheList.get(key);
            for (int i = datalist.size() - 1; i >= 0; i--) {
                if (datalist.get(i).getCatalogInfo() != null && itemCatalog != null) {
                    if (itemCatalog.catalogID.contains(datalist.get(i).getCatalogInfo().catalogID)) {
                        datalist.get(i).getCatalogInfo().catalogName = itemCatalog.catalogName;
                    }
                } else if (datalist.get(i).getContentInfo() != null && modelContent != null) {
                    if (modelContent.contentID != null && modelContent.contentID.contains(datalist.get(i).getContentInfo().contentID)) {
                        datalist.get(i).getContentInfo().contentName = modelContent.contentName;
                    }
                }
            }
        }
    }

    /**
     * Fetches one page of a folder listing. isRefresh true asks for entries 1 to 20 and replaces
     * the adapter data; false asks for the page after mIndex and appends it. The XML reply is
     * merged with the system folder models at the top level, then applied and cached on the UI
     * thread. MSG_REFRESH_EMPTY and the optional listener follow.
     */
    protected void requestDiskList(final String catalogID, final boolean isRefresh, OnSuccessListener listener) {
        if (isRefresh) {
            // The full-screen loading status is shown only for refreshes not started by a pull.
            // The flag is then cleared so the next call decides afresh.
            if (!isUpDownRefresh) {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
            }
        }
        isUpDownRefresh = false;
        McsGetDiskReq getDiskReq = new McsGetDiskReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        getDiskReq.catalogID = catalogID;
        // 设置文件的排序方式
        boolean isSortByFileName = SharePreferencesUtil.getBoolean("is_sort_by_file_name", true);
        // Content sort type follows a stored preference and is 1 when the preference is unset.
        // Folders use sort type 0, and both use direction 1.
        getDiskReq.contentSortType = isSortByFileName ? 1 : 0;
        getDiskReq.sortDirection = 1;
        getDiskReq.catalogSortType = 0;
        getDiskReq.msisdn = userInfo.getAccount();
        getDiskReq.catalogType = -1;

        // 如果是下拉⻚⾯重新加载，startNumber置为1
        if (isRefresh) {
            getDiskReq.startNumber = 1;
            //从第一页重新加载，重新启用上拉
            getDiskReq.endNumber = 20;
            // A refresh starts from the first page again, so pull-up is re-enabled in case the
            // last page had switched it off.
            mPullRefreshLayout.setPullUpEnable(true);
        } else {
            // 起始⻚-结束⻚规则为:(第N⻚-1)*每⻚数量+1；第N⻚*每⻚数量；
            getDiskReq.startNumber = mIndex * 20 + 1;
            // Page size is 20 and mIndex counts the pages already shown. With mIndex 1 this asks
            // for 21 to 40; with mIndex 2 it asks for 41 to 60.
            getDiskReq.endNumber = (mIndex + 1) * 20;
        }
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";

        Map<String, String> mapHeader = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        // Adapter, toast and listener work inside this callback is posted with runOnUiThread.
        CloudSdkBaseNetWork.getInstance().requestXml("", url, XmlUtil.Object2XmlString(getDiskReq), mapHeader, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On transport failure nothing is cached and the adapter is unchanged; the status
                // view is refreshed and a network-error toast is shown.
                e.printStackTrace();
                hideProgress();
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                SystemUtil.networkErrorToast(CloudSdkCommFileListActivity.this, "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 当前目录已切换时忽略返回结果
                if (!mFilePathLayout.getCurrentCategoryId().endsWith(catalogID)) {
                    // The reply is dropped when the current category id does not end with the
                    // requested id, that is, the user has moved to another folder. No status
                    // update or listener call happens in that case.
                    return;
                }
                McsGetDiskRsp getDiskRsp = null;
                List<CloudSdkFileInfoModel> list = new ArrayList<CloudSdkFileInfoModel>();
                // The whole body is read as a string and parsed. A null parse result skips both
                // branches and ends in pull-up being disabled below.
                getDiskRsp = XmlUtil.xml2Object(response.body().string(), McsGetDiskRsp.class);
                if (getDiskRsp != null && getDiskRsp.resultCode == 0) {
                    Logger.i("MainTest", "获取云盘列表成功");
                    // 如果是最外层手机图片和手机视频作为第一项显示
                    if (isRefresh && mFilePathLayout.isTopLevel() && mSysPhotoInfoModel != null) {
                        // Photo and video are the first two entries of a top-level page-1 listing
                        // whether or not the server returned them. Top-level pull-up pages do not
                        // repeat them.
                        list.add(mSysPhotoInfoModel);
                        list.add(mSysVideoInfoModel);
                    }

                    if (getDiskRsp.getDiskResult != null && getDiskRsp.getDiskResult.catalogList != null) {
                        for (McsCatalogInfo catalogInfo : getDiskRsp.getDiskResult.catalogList) {
                            // 判断是否是系统目录，如果是则使用已有的系统目录对象，如果该目录在返回数据中存在，则更新系统目录信息
                            if (mSysPhotoInfoModel != null && mFilePathLayout.isTopLevel()) {
                                // At the top level, a server folder whose id equals a system
                                // model's id updates that model instead of adding a new entry.
                                // Photo and video are not added again, since they already head the
                                // list. Music, app collection and sync folders are added only when
                                // the server returns them, at the position they arrive.
                                if (CloudSdkStringUtil.safeEquals(catalogInfo.catalogID, mSysPhotoInfoModel.getCatalogInfo().catalogID)) {
                                    mSysPhotoInfoModel.setCatalogInfo(catalogInfo);
                                } else if (CloudSdkStringUtil.safeEquals(catalogInfo.catalogID, mSysVideoInfoModel.getCatalogInfo().catalogID)) {
                                    mSysVideoInfoModel.setCatalogInfo(catalogInfo);
                                } else if (CloudSdkStringUtil.safeEquals(catalogInfo.catalogID, mSysMusicInfoModel.getCatalogInfo().catalogID)) {
                                    // The same model object is added and then updated, so the
                                    // order of these two calls does not matter.
                                    list.add(mSysMusicInfoModel);
                                    mSysMusicInfoModel.setCatalogInfo(catalogInfo);
                                } else if (CloudSdkStringUtil.safeEquals(catalogInfo.catalogID, mSysAppCollectionInfoModel.getCatalogInfo().catalogID)) {
                                    list.add(mSysAppCollectionInfoModel);
                                    mSysAppCollectionInfoModel.setCatalogInfo(catalogInfo);
                                } else if (CloudSdkStringUtil.safeEquals(catalogInfo.catalogID, mSysAppSyncPanInfoModel.getCatalogInfo().catalogID)) {
                                    list.add(mSysAppSyncPanInfoModel);
                                    mSysAppSyncPanInfoModel.setCatalogInfo(catalogInfo);
                                } else {
                                    CloudSdkFileInfoModel catalogInfoModel = new CloudSdkFileInfoModel();
                                    catalogInfoModel.setCatalogInfo(catalogInfo);
                                    list.add(catalogInfoModel);
                                }
                            } else {
                                CloudSdkFileInfoModel catalogInfoModel = new CloudSdkFileInfoModel();
                                catalogInfoModel.setCatalogInfo(catalogInfo);
                                list.add(catalogInfoModel);
                            }
                        }
                    }

                    // Files follow all folders in the list, in server order.
                    if (mNeedDiskContent && getDiskRsp.getDiskResult != null && getDiskRsp.getDiskResult.contentList != null) {
                        for (McsContentInfo itemContent : getDiskRsp.getDiskResult.contentList) {
                            CloudSdkFileInfoModel contentInfoModel = new CloudSdkFileInfoModel();
                            contentInfoModel.setContentInfo(itemContent);
                            list.add(contentInfoModel);
                        }
                    }

                    final List<CloudSdkFileInfoModel> finalList = list;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaces the adapter data and resets mIndex to 1. A
                            // pull-up appends and advances mIndex even when the page came back
                            // empty, in which case a no-more-data toast is shown.
                            if (isRefresh) {
                                mIndex = 1;
                                getFileListAdapter().setData(finalList);
                            } else {
                                getFileListAdapter().addData(finalList);
                                mIndex++;
                                if (finalList.size() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showContinuousToast(getContext(), getResources().getString(R.string.cloud_no_more_data));
                                        }
                                    });
                                }
                            }
                            getFileListAdapter().notifyDataSetChanged();
                            //添加到缓存
                            putCacheData(catalogID, mIndex, finalList);
                            if(onSelectModeLIstener != null){

                                onSelectModeLIstener.onSelectModeListener();
                            }
                        }
                    });
                } else if (getDiskRsp != null && getDiskRsp.resultCode == 9149) {
                    // For this result code, a folder-missing toast is shown and the view steps
                    // back one level. It then forces a pull-down reload of the folder now current,
                    // which also drops that folder's cache.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showContinuousToast(getContext(), "文件夹不存在");
                            processPreviousCatalog();
                            onRefreshListener.onDownRefresh();
                        }
                    });
                }
                // Pull-up is switched off when the reply could not be parsed, had no result body
                // or produced no entries. Paging then stays off until a refresh or path change
                // re-enables it.
                if (getDiskRsp == null || getDiskRsp.getDiskResult == null || list.size() == 0) {
                    mPullRefreshLayout.setPullUpEnable(false);
                }
                // Posted for every reply that passed the folder check, including non-zero result
                // codes, so the pull animation stops.
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                // The listener runs for any reply that passed the folder check, not only for
                // result code 0.
                if (listener != null) {
                    //主线程刷新ui
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess();
                        }
                    });

                }
                hideProgress();
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH_EMPTY) {
            mPullRefreshLayout.stopRefresh(100);
            // Status priority: no active network shows REFRESH; otherwise an empty adapter shows
            // EMPTY; otherwise the status overlay is cleared with NONE.
            if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            } else if (getFileListAdapter().getItemCount() == 0) {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.EMPTY);
            } else {
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
            }
            hideProgress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The subclass layout must contain the ids looked up in initView, initTitleBar and
        // initFileListRecyclerView.
        setContentView(getLayoutId());
        // Registered before view setup, so cache-clear events reach this activity from creation
        // until onDestroy.
        EventBus.getDefault().register(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sets up the status layout, path bar and pull-refresh layout before the title bar and list.
     * The handlers wired later depend on these views.
     */
    protected void initView() {

        mMultiStatusLayout = findViewById(R.id.multi_status_layout);
        mMultiStatusLayout.setEmptyText(getString(R.string.no_content_yet));
        // The status layout's refresh button reloads the current folder from page 1.
        mMultiStatusLayout.setRefreshBtnClickListener(v -> requestDiskList(mFilePathLayout.getCurrentCategoryId(), true, null));

        mFilePathLayout = findViewById(R.id.top_path_layout);
        mFilePathLayout.setOnItemClickListener(currentPathNode -> onPathItemClick(currentPathNode));
        mFilePathLayout.setOnPathChangeListener(pathLayout -> onPathChange());
        mPullRefreshLayout = (CloudSdkPullRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mPullRefreshLayout.setOnRefresh(onRefreshListener);
        initTitleBar();
        initFileListRecyclerView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back goes up one folder when possible and consumes the key; at the top level the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (processPreviousCatalog()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void initTitleBar() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBarLayout = findViewById(R.id.fl_title_bar);
        SystemUtil.resizeTitleBar(mTitleBarLayout);
        SystemUtil.translucentStatusBar(this);
        //设置状态栏字体颜色
        SystemUtil.refreshStatusBarTextColor(this, true);
        mTitleBar.setBackClickListener(v -> {
            // Fast repeat taps are ignored. Otherwise back goes up one level, or closes the screen
            // at the top level.
            if (DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) return;
            if (processPreviousCatalog()) {
                return;
            }
            finish();
        });
    }


    protected void initFileListRecyclerView() {
        mEmptyLayout = findViewById(R.id.layout_empty);
        mFileListRv = findViewById(R.id.recyclerview_file_list);
        // initFileListAdapter must create the adapter before getFileListAdapter is used below.
        initFileListAdapter();
        mFileListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mFileListRv.setAdapter(getFileListAdapter());
        if (getFileListAdapter() != null) {
            getFileListAdapter().setOnItemClickListener((view, position) -> {
                // Item taps inside the fast-click window are dropped, so one tap cannot open a
                // folder or viewer twice.
                if (!DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) {
                    onItemClick(view, position);
                }
            });
        }
    }

    /**
     * These lifecycle overrides only wrap the super calls with tracing instrumentation calls.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
