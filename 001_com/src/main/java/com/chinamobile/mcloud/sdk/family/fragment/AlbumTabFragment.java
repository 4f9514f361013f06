/*
 * Shows the current family cloud's albums in a two-column grid, with a header slot that holds the
 * create-album header, the empty view or the error view. Loading starts once the view exists and
 * the tab is visible: initData builds the presenter and asks it for page 1, pull-down reloads page
 * 1 and pull-up asks for the next page. Presenter callbacks (the IAlbumTabView methods) post
 * messages to the base fragment's handler, and handleMessage applies the UI change. A page-1
 * result for the cloud already on screen is merged by photo ID, so items are removed, inserted and
 * refreshed in place rather than the whole list being replaced. The fragment registers with
 * EventBus when its view is created, unregisters in onDestroy, and reloads when an import of type
 * 1 finishes.
 */
package com.chinamobile.mcloud.sdk.family.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.common.event.ImportUploadEvent;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyCreateStartActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyAlbumDetailActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyMainActivity;
import com.chinamobile.mcloud.sdk.family.adapter.AlbumAdapter;
import com.chinamobile.mcloud.sdk.family.presenter.AlbumTabPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IAlbumTabView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册Tab界面
 */
@NBSInstrumented
public class AlbumTabFragment extends CloudSdkBaseFragment implements IAlbumTabView {
    /**
     * Message codes posted by the view callbacks below and dispatched in handleMessage; each
     * callback sends exactly one of them.
     */
    private static final int MSG_HAS_ALBUM_VIEW = 0x01;//有相册
    private static final int MSG_FAMILY_EMPTY_VIEW = 0x02;//显示相册为空界面
    private static final int MSG_FAMILY_FAILURE_VIEW = 0x03;//获取相册失败
    private static final int MSG_CHANGE_FAMILY_CLOUD = 0x04;//切换家庭云

    private Context mContext;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRecyclerView;
    private AlbumAdapter albumAdapter;
    /**
     * Set from the FamilyCloud in initData or from switchFamily. It is sent with every page query
     * and passed as "cloudId" when creating an album. A page-1 result is merged only if the
     * adapter's first item carries this ID.
     */
    private String mCurrentFamilyCloudId;

    /**
     * headLayout holds at most one child at a time: each show method clears it, then adds the
     * create-album header, the empty view or the failure view.
     */
    private LinearLayout headLayout;
    private View mAlbumRlvHead;

    //页码
    private int pageIndex = 1;
    private FamilyCloud mFamilyCloud;
    private AlbumTabPresenter mAlbumTabPresenter;
    /**
     * Becomes true in onCreateView and is never reset here; isCanLoadData uses it to ignore
     * visibility changes that arrive before the view exists.
     */
    protected boolean isInit = false;
    /**
     * 相册为空的展示View
     */
    private View mFamilyAlbumEmpty;
    /**
     * 网络请求异常时的界面
     */
    private View mFailureView;
    /**
     * Pull-down restarts at page 1 and pull-up fetches the next page; each one re-enables the
     * opposite direction.
     */
    private CloudSdkPullRefreshLayout.onRefreshListener onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {

        @Override
        public void onDownRefresh() {
            refreshLoad();
        }

        @Override
        public void onUpRefresh() {
            doUpRefresh();
        }
    };

    /**
     * 处理导入完成的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportUploadEvent(ImportUploadEvent event) {
        // Only importType 1 reloads; other import types leave the list as it is.
        if (event.importType == 1) {
            refreshLoad();
        }
    }

    /**
     * pageIndex is raised before the request, so after page 1 is shown the next pull-up asks for
     * page 2.
     */
    private void doUpRefresh() {
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setPullDownEnable(true);
        }
        pageIndex++;
        loadData();
    }

    /**
     * Pull-up is turned back on because noMoreAlbumList or the empty and error views may have
     * disabled it.
     */
    public void refreshLoad(){
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setPullUpEnable(true);
        }
        pageIndex = 1;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.chinamobile.mcloud.sdk.family.fragment.AlbumTabFragment", container);
        View view = inflater.inflate(R.layout.fragment_album_tab, container, false);
        // isInit is set before the view is ready, but no load runs yet: onViewCreated calls
        // isCanLoadData only after this method returns.
        isInit = true;
        initView(view);
        // greenrobot EventBus throws if a subscriber registers twice, so recreating the view must
        // not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.chinamobile.mcloud.sdk.family.fragment.AlbumTabFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both this and setUserVisibleHint check for loading, so data loads on whichever comes
        // last: the view being created or the tab becoming visible. If the tab is already visible,
        // both calls can start a page-1 load.
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void initView(View view) {
        // mContext is the hosting activity. Later code uses it to inflate views and to start
        // activities.
        mContext = getActivity();
        mPullRefreshLayout = (CloudSdkPullRefreshLayout) view.findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(onRefreshListener);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A tapped album is stored through FamilyCommonUtil before the detail screen is started.
        albumAdapter = new AlbumAdapter(getActivity(), (item, position) -> {
            FamilyCommonUtil.setCurrentCloudPhoto(item);
            getActivity().startActivity(new Intent(mContext, FamilyAlbumDetailActivity.class));
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(albumAdapter);
        headLayout = view.findViewById(R.id.ly_album_head);
        // The create-album header is added first, so it is the default header. The failure and
        // empty views are inflated once here and reused later.
        initAlbumHead();
        initFamilyFailureView();
        initFamilyEmptyView();
    }

    private void initAlbumHead() {
        mAlbumRlvHead = View.inflate(mContext, R.layout.layout_main_album_list_head, null);
        TextView tv_album_head_add = mAlbumRlvHead.findViewById(R.id.tv_album_head_add);
        tv_album_head_add.setOnClickListener(v -> {
            // Fast repeated taps are dropped so the create screen is not opened twice.
            if (DoubleClickUtil.isFastClick()) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("cloudId", mCurrentFamilyCloudId);
            ActivityUtil.startActivity("/mcsFamily/cloudSdk/CloudSdkFamilyGalleryCreateActivity", map);
            //埋点
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.creatalbum");
        });
        headLayout.removeAllViews();
        headLayout.addView(mAlbumRlvHead);
    }

    /**
     * isInit stays false until onCreateView, so a visibility change before the view exists loads
     * nothing. Data loads when the tab is the one shown.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            initData();
        }
    }

    private void initData() {
        // The presenter is created before the null check. If no family cloud exists, later
        // loadData calls still reach the presenter, but mCurrentFamilyCloudId is still unset.
        mAlbumTabPresenter = new AlbumTabPresenter(mContext, this);
        mFamilyCloud = FamilyCommonUtil.getFamilyCloud();
        if (mFamilyCloud == null) {
            return;
        }
        mCurrentFamilyCloudId = mFamilyCloud.cloudID;
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        // Does nothing until initData has built the presenter, for example on a pull-to-refresh
        // before the tab was ever shown.
        if (mAlbumTabPresenter != null) {
            mAlbumTabPresenter.queryCloudPhoto(mCurrentFamilyCloudId, pageIndex);
        }
    }

    /**
     * 处理返回的消息
     */
    @Override
    protected void handleMessage(Message msg) {
        // msg.obj is a List of CloudPhoto for the album case and a String cloud ID for the failure
        // and switch cases; the empty case carries nothing.
        switch (msg.what) {
            case MSG_HAS_ALBUM_VIEW://有相册接口
                hasAlbumsData((List<CloudPhoto>) msg.obj);
                break;
            case MSG_FAMILY_EMPTY_VIEW://家庭云为空
                showFamilyEmptyView();
                break;
            case MSG_FAMILY_FAILURE_VIEW://获取相册失败
                showAlbumFailureView((String) msg.obj);
                break;
            case MSG_CHANGE_FAMILY_CLOUD://切换家庭云
                startChangeFamilyCloud((String) msg.obj);
                break;
                default:
                    break;
        }
    }

    private void startChangeFamilyCloud(String familyCloudId) {
        if (!StringUtil.isEmpty(familyCloudId)) {//切换家庭云
            // The host activity must be a FamilyMainActivity, otherwise this cast throws
            // ClassCastException.
            FamilyMainActivity activity = (FamilyMainActivity) getActivity();
            activity.switchFamily(familyCloudId);
        }
    }

    @Override
    public void getAlbumFailure(String familyCloudId) {
        // Each presenter callback wraps its payload in a message for the handler and stops the
        // pull-refresh animation, passing 300 as the delay.
        Message message = mHandler.obtainMessage(MSG_FAMILY_FAILURE_VIEW, familyCloudId);
        message.sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void hasAlbumsView(List<CloudPhoto> list) {
        Message message = mHandler.obtainMessage(MSG_HAS_ALBUM_VIEW, list);
        message.sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void changeFamilyCloud(String familyCloudId) {
        Message message = mHandler.obtainMessage(MSG_CHANGE_FAMILY_CLOUD, familyCloudId);
        message.sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
    }

    /**
     * 没有相册界面
     */
    @Override
    public void familyEmptyView() {
        Message message = mHandler.obtainMessage(MSG_FAMILY_EMPTY_VIEW);
        message.sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
    }

    /**
     * 没有相册
     */
    public void showFamilyEmptyView() {
        // Does nothing until initFamilyEmptyView has inflated the view. Pull-up is turned off
        // because there are no more pages, pull-down stays on so the user can retry, and the
        // adapter's backing list is cleared.
        if (mFamilyAlbumEmpty != null) {
            headLayout.removeAllViews();
            headLayout.addView(mFamilyAlbumEmpty);
            mRecyclerView.setVisibility(View.GONE);
            mPullRefreshLayout.setPullUpEnable(false);
            mPullRefreshLayout.setPullDownEnable(true);
            albumAdapter.getCollection().clear();
        }
    }

    /**
     * 得到相册列表
     */
    private void hasAlbumsData(List<CloudPhoto> lifeMoments) {
        // A successful result always restores the create-album header and the grid, whatever the
        // header slot showed before.
        headLayout.removeAllViews();
        headLayout.addView(mAlbumRlvHead);
        mRecyclerView.setVisibility(View.VISIBLE);

        // On page 1 the first album is recorded through FamilyCommonUtil, so the result must hold
        // at least one item. The old list is merged only if its first item belongs to the current
        // cloud. After switchFamily changes the ID, the old first item's cloud differs and the
        // list is replaced outright.
        if (pageIndex == 1) {
            FamilyCommonUtil.setFirstCloudPhoto(lifeMoments.get(0));
            if (albumAdapter.getItemCount() > 0) {
                CloudPhoto dataPhoto = albumAdapter.getCollection().get(0);
                if (mCurrentFamilyCloudId.equals(dataPhoto.getCloudID())) {//当前云
                    dealAlbumListA(lifeMoments);
                } else {
                    albumAdapter.setCollection(lifeMoments);
                }
            } else {
                albumAdapter.setCollection(lifeMoments);
            }
        } else {
            // Pages after the first are appended to the end without any diffing.
            albumAdapter.appendCollection(lifeMoments);
        }
        albumAdapter.notifyDataSetChanged();
        // Fewer than 99 items marks the last page: 40 items disables pull-up, 99 keeps it on. A
        // null list also keeps pull-up on.
        if (lifeMoments != null && lifeMoments.size() < 99) {//最后一页
            noMoreAlbumList();
        } else {
            mPullRefreshLayout.setPullUpEnable(true);
        }
    }

    /**
     * Merges a fresh page 1 into the list on screen. If the shared albums appear in a different
     * order, the list is replaced. Otherwise: remove albums that are gone, insert new ones at
     * their new positions, then refresh changed ones. Example: old [A,B,C], new [A,D,C]; shared
     * [A,C] keep their order, B is removed at 1, D is inserted at 1, giving [A,D,C].
     */
    private void dealAlbumListA(List<CloudPhoto> newCloudAlbumList) {
        List<CloudPhoto> oldCloudAlbumList = albumAdapter.getCollection();
        //得到新老相册重复的数据
        Map<String, List<CloudPhoto>> diffMap = getSameList(newCloudAlbumList, oldCloudAlbumList);
        if (!isSameSort(diffMap)) {//不同重新设置
            albumAdapter.setCollection(newCloudAlbumList);
            return;
        }

        //处理删除的item
        List<Integer> deleteList = getDeleteItemInOldList(oldCloudAlbumList, diffMap.get("sameOldList"));
        // Positions come largest first, so removing one never shifts a position that is still
        // waiting to be removed.
        if (deleteList.size() > 0) {//如果有删除的 则处理
            for (int i = 0; i < deleteList.size(); i++) {
                //doDeleteByPosition
                albumAdapter.removeDataByPosition(deleteList.get(i));
            }
        }

        //处理新增的
        Map<String, Object> diffNewMap = getNewItemInNewList(newCloudAlbumList, diffMap.get("sameNewList"));
        List<CloudPhoto> addSourceList = (List<CloudPhoto>) diffNewMap.get("otherList");
        List<Integer> addIndexList = (List<Integer>) diffNewMap.get("indexList");
        // Inserts run only when there is exactly one position per new item. Positions rise in
        // new-list order, so each insert lands at its final index.
        if (addSourceList != null && addIndexList != null && addSourceList.size() == addIndexList.size() && addSourceList.size() > 0) {
            for (int i = 0; i < addIndexList.size(); i++) {
                //addDataByPosition
                albumAdapter.addDataByPosition(addIndexList.get(i), addSourceList.get(i));
            }
        }

        //处理相同但是修改过的
        List<CloudPhoto> chageList = getChageList(diffMap.get("sameOldList"), diffMap.get("sameNewList"));
        // Changed items are located by photo ID in oldCloudAlbumList, the list taken from the
        // adapter at the start of this method.
        Map<String, Object> diffUpdateMap = getNewItemInOldList(oldCloudAlbumList, chageList);
        List<CloudPhoto> changeUpdateList = (List<CloudPhoto>) diffUpdateMap.get("otherList");
        List<Integer> changeUpdateIndexList = (List<Integer>) diffUpdateMap.get("indexList");
        if (changeUpdateList != null && changeUpdateIndexList != null && changeUpdateList.size() == changeUpdateIndexList.size() && changeUpdateList.size() > 0) {
            // The per-item refreshes run on the RecyclerView's message queue 800 ms later, using
            // the position and item lists captured here.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < changeUpdateIndexList.size(); i++) {
                        //notify
                        albumAdapter.notifyItemByPosition(changeUpdateIndexList.get(i), changeUpdateList.get(i));
                    }
                }
            }, 800);
        }

    }

    /**
     * Pairs the two shared lists by index; isSameSort has already checked that their photo IDs
     * line up. An album counts as changed if either side has no update time, or if the update time
     * or the name differs. The new-side item is returned. Lists of unequal size give an empty
     * result.
     */
    private List<CloudPhoto> getChageList(List<CloudPhoto> sameOldList, List<CloudPhoto> sameNewList) {
        List<CloudPhoto> chageList = new ArrayList<>();
        if (sameOldList != null && sameNewList != null && sameOldList.size() != 0 && sameNewList.size() != 0 && sameOldList.size() == sameNewList.size()) {
            for (int i = 0; i < sameOldList.size(); i++) {
                if (sameOldList.get(i).getLastUpdateTime() == null || sameNewList.get(i).getLastUpdateTime() == null) {
                    chageList.add(sameNewList.get(i));
                    continue;
                }
                //更新时间和相册名称 一个变化 就更新
                if (!sameNewList.get(i).getLastUpdateTime().equals(sameOldList.get(i).getLastUpdateTime()) || !sameNewList.get(i).getPhotoName().equals(sameOldList.get(i).getPhotoName())) {
                    chageList.add(sameNewList.get(i));
                }
            }
        }
        return chageList;
    }

    /**
     * Returns positions in the old list of albums missing from the new list, largest first. An
     * empty list yields nothing. If no albums are shared, every position is returned.
     */
    private List<Integer> getDeleteItemInOldList(List<CloudPhoto> oldCloudAlbumList, List<CloudPhoto> sameOldList) {
        List<Integer> diffList = new ArrayList<>();
        if (oldCloudAlbumList == null || oldCloudAlbumList.size() == 0) {//老集合为空 直接返回
            return diffList;
        }
        if (sameOldList == null || sameOldList.size() == 0) {
            for (int i = 0; i < oldCloudAlbumList.size(); i++) {
                diffList.add(i);
            }
        } else {
            // The copy lets getOtherList remove entries without touching the adapter's list. The
            // copy still holds the same objects, so the albums it keeps get hasLoadCover reset to
            // 0.
            List<CloudPhoto> temp = new ArrayList<>();
            temp.addAll(oldCloudAlbumList);
            List<CloudPhoto> tempList = getOtherList(temp, sameOldList, false);
            for (int i = 0; i < oldCloudAlbumList.size(); i++) {
                CloudPhoto source = oldCloudAlbumList.get(i);
                for (int j = 0; j < tempList.size(); j++) {
                    // Albums with an empty photo ID never match, so they are never reported as
                    // deleted.
                    if (StringUtil.isEmpty(source.getPhotoID())) {
                        continue;
                    }
                    if (source.getPhotoID().equals(tempList.get(j).getPhotoID())) {
                        diffList.add(i);
                    }
                }
            }
        }
        //按下标降序排列
        Collections.sort(diffList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                if (o1 > o2) {
                    return -1;
                }
                return 1;
            }
        });
        return diffList;
    }


    /**
     * 处理新的相册集合
     */
    private Map<String, Object> getNewItemInNewList(List<CloudPhoto> newCloudAlbumList, List<CloudPhoto> sameNewList) {
        // Returns "otherList", the new albums whose IDs are absent from sameNewList in new-list
        // order, and "indexList", their positions in the new list. Example: new [A,D,C], shared
        // [A,C] gives [D] and [1]. A null or empty new list gives an empty map, so the caller
        // reads nulls and skips inserting.
        Map<String, Object> diffMap = new HashMap<>();

        List<Integer> diffList = new ArrayList<>();//差异的下标
        List<CloudPhoto> tempList = new ArrayList<>();

        if (newCloudAlbumList != null && newCloudAlbumList.size() != 0) {
            if (sameNewList == null || sameNewList.size() == 0) {
                // With nothing shared, every new album is an insert at its own index.
                tempList.addAll(newCloudAlbumList);
                for (int i = 0; i < newCloudAlbumList.size(); i++) {
                    diffList.add(i);
                }
            } else {
                tempList.addAll(newCloudAlbumList);
                tempList = getOtherList(tempList, sameNewList, false);
                for (CloudPhoto source : tempList) {
                    for (int j = 0; j < newCloudAlbumList.size(); j++) {
                        CloudPhoto desc = newCloudAlbumList.get(j);
                        if (StringUtil.isEmpty(source.getPhotoID())) {
                            continue;
                        }
                        if (source.getPhotoID().equals(desc.getPhotoID())) {
                            diffList.add(j);
                        }
                    }
                }
            }
            diffMap.put("otherList", tempList);
            diffMap.put("indexList", diffList);
        }
        return diffMap;
    }


    /**
     * For each old position whose photo ID matches a changed album, records that position and the
     * changed album. Each matched album's hasLoadCover is reset to 0. Example: old [A,D,C],
     * changed [C'] gives [2] and [C']. Empty or null input gives an empty map.
     */
    private Map<String, Object> getNewItemInOldList(List<CloudPhoto> oldCloudAlbumList, List<CloudPhoto> sameOldList) {
        Map<String, Object> diffMap = new HashMap<>();
        List<Integer> diffList = new ArrayList<>();//差异的下标
        if (oldCloudAlbumList != null && oldCloudAlbumList.size() >= 1 && sameOldList != null && sameOldList.size() != 0) {
            List<CloudPhoto> tempList = new ArrayList<>();
            for (int i = 0; i < oldCloudAlbumList.size(); i++) {
                CloudPhoto source = oldCloudAlbumList.get(i);
                for (int j = 0; j < sameOldList.size(); j++) {
                    CloudPhoto desc = sameOldList.get(j);
                    if (StringUtil.isEmpty(source.getPhotoID())) {
                        continue;
                    }
                    if (source.getPhotoID().equals(desc.getPhotoID())) {
                        diffList.add(i);
                        desc.setHasLoadCover(0);
                        tempList.add(desc);
                    }
                }
            }
            diffMap.put("otherList", tempList);
            diffMap.put("indexList", diffList);
        }
        return diffMap;
    }


    /**
     * 判断集合是否相同
     */
    private boolean isSameSort(Map<String, List<CloudPhoto>> diffMap) {
        // True when the shared albums keep their relative order in both lists. The loop compares
        // photo IDs index by index over the new side's length. Example: old [A,B,C], new [C,A]
        // gives shared old [A,C] and new [C,A], so the result is false and the caller replaces the
        // list.
        List<CloudPhoto> sameNewList = diffMap.get("sameNewList");
        List<CloudPhoto> sameOldList = diffMap.get("sameOldList");
        boolean isOldSort = true;
        for (int i = 0; i < sameNewList.size(); i++) {
            CloudPhoto oldTemp = sameOldList.get(i);
            CloudPhoto newTemp = sameNewList.get(i);
            if (!oldTemp.getPhotoID().equals(newTemp.getPhotoID())) {
                isOldSort = false;
                break;
            }
        }
        Logger.d("TAG","isOldSort--->"+isOldSort);
        return isOldSort;
    }

    /**
     * 返回两个集合删除的集合
     *
     * @param source 原集合
     * @param remove 需要移除的集合
     */
    private List<CloudPhoto> getOtherList(List<CloudPhoto> source, List<CloudPhoto> remove, boolean isInit) {
        // Changes and returns source itself. Every entry whose photo ID equals an ID in remove is
        // dropped; each entry that survives a pass gets hasLoadCover set to 0. Both calls in this
        // fragment pass false for isInit, so the first-element drop below does not run here.
        for (CloudPhoto descData : remove) {
            Iterator<CloudPhoto> sourceData = source.iterator();
            while (sourceData.hasNext()) {
                CloudPhoto wrapData = sourceData.next();
                if (descData.getPhotoID().equals(wrapData.getPhotoID())) {
                    sourceData.remove();
                } else {
                    wrapData.setHasLoadCover(0);
                }
            }
        }
        if (isInit && source != null && source.size() >= 1) {
            source.remove(0);
        }
        return source;
    }


    /**
     * 获取两个集合相同的部分
     *
     * @param new_person 新集合
     * @param old_person 老集合
     */
    private Map<String, List<CloudPhoto>> getSameList(List<CloudPhoto> new_person, List<CloudPhoto> old_person) {

        // sameOldList keeps old albums whose photo ID also appears in the new list, in old order.
        // sameNewList keeps new albums whose ID appears in the old list, in new order. Albums with
        // empty IDs are skipped on the outer side. The inner break keeps each outer album at most
        // once.
        List<CloudPhoto> sameNewList = new ArrayList<>();
        List<CloudPhoto> sameOldList = new ArrayList<>();

        for (int i = 0; i < old_person.size(); i++) {
            for (int j = 0; j < new_person.size(); j++) {
                CloudPhoto wrapData = old_person.get(i);
                CloudPhoto desc = new_person.get(j);
                if (StringUtil.isEmpty(wrapData.getPhotoID())) {
                    continue;
                }
                if (wrapData.getPhotoID().equals(desc.getPhotoID())) {
                    sameOldList.add(wrapData);
                    break;
                }
            }
        }

        for (int i = 0; i < new_person.size(); i++) {
            for (int j = 0; j < old_person.size(); j++) {
                CloudPhoto wrapData = new_person.get(i);
                CloudPhoto descData = old_person.get(j);
                if (StringUtil.isEmpty(wrapData.getPhotoID())) {
                    continue;
                }
                if (wrapData.getPhotoID().equals(descData.getPhotoID())) {
                    sameNewList.add(wrapData);
                    break;
                }
            }
        }

        Map<String, List<CloudPhoto>> diffMap = new HashMap<>();
        diffMap.put("sameNewList", sameNewList);
        diffMap.put("sameOldList", sameOldList);

        return diffMap;
    }

    /**
     * 没有更多相册
     */
    @Override
    public void noMoreAlbumList() {
        // Only pull-up is disabled, so pull-down can still reload page 1.
        mPullRefreshLayout.setPullUpEnable(false);
    }

    /**
     * 显示失败的界面
     */
    public void showAlbumFailureView(String familyCloudId) {
        // Puts the empty-album view in the header slot, if it has been inflated, and hides the
        // grid. Pull-down stays on so the user can load again.
        headLayout.removeAllViews();
        if (mFamilyAlbumEmpty != null) {
            headLayout.addView(mFamilyAlbumEmpty);
        }
        mRecyclerView.setVisibility(View.GONE);

        mPullRefreshLayout.setPullUpEnable(false);
        mPullRefreshLayout.setPullDownEnable(true);
    }

    /**
     * 相册为空时 该View
     */
    private void initFamilyEmptyView() {
        // Inflated only once; its title bar is hidden, and its create button opens the same create
        // route as the header's add button.
        if (mFamilyAlbumEmpty == null) {
            mFamilyAlbumEmpty = View.inflate(mContext, R.layout.layout_family_album_empty, null);
            View btnCreateAlbum = mFamilyAlbumEmpty.findViewById(R.id.btn_create_album);
            mFamilyAlbumEmpty.findViewById(R.id.titleBar).setVisibility(View.GONE);
            btnCreateAlbum.setOnClickListener(v -> {
                if (DoubleClickUtil.isFastClick()) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("cloudId", mCurrentFamilyCloudId);
                ActivityUtil.startActivity("/mcsFamily/cloudSdk/CloudSdkFamilyGalleryCreateActivity", map);
                //埋点
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.creatalbum");
            });
        }
    }

    /**
     * 加载失败 点击重试
     */
    private void initFamilyFailureView() {
        if (mFailureView == null) {
            mFailureView = View.inflate(mContext, R.layout.layout_load_error, null);
            View reload = mFailureView.findViewById(R.id.tv_reload);
            // Retry repeats the request for the current pageIndex and cloud.
            reload.setOnClickListener(v -> loadData());
        }
    }

    /**
     * 有网络的情况下显示加载失败
     */
    @Override
    public void showNetErrorView() {
        // Only acts once the failure view has been inflated. It replaces the header content with
        // the reload view and stops the refresh animation, since no other callback does so on this
        // path.
        if (mFailureView != null) {
            headLayout.removeAllViews();
            headLayout.addView(mFailureView);
            mRecyclerView.setVisibility(View.GONE);
            mPullRefreshLayout.stopRefresh(300);
            mPullRefreshLayout.setPullUpEnable(false);
            mPullRefreshLayout.setPullDownEnable(true);
        }
    }

    /**
     * A non-empty ID reloads page 1 for that cloud. The result then replaces the list, because the
     * old first item belongs to another cloud. An empty ID shows the empty view.
     */
    public void switchFamily(String familyId) {
        if (!TextUtils.isEmpty(familyId)) {
            mCurrentFamilyCloudId = familyId;
            pageIndex = 1;
            loadData();
        } else {
            showFamilyEmptyView();
        }
    }

    @Override
    public void showFamilyCloudNotFound() {
        // Opens the create-family start screen through the host activity kept in mContext.
        mContext.startActivity(new Intent(getActivity(), CloudSdkFamilyCreateStartActivity.class));
    }

    /**
     * Movie results are part of the view interface but need no UI in this tab.
     */
    @Override
    public void getMovieListSuccess(List<CloudContent> list) {

    }

    @Override
    public void getMovieListFail() {

    }

    /**
     * True while the grid is hidden by the empty, failure or net-error view; false before the view
     * exists.
     */
    public boolean isAlbumEmpty() {
        if (mRecyclerView == null) {
            return false;
        }
        return mRecyclerView.getVisibility() != View.VISIBLE;
    }
    /**
     * Tracing handle for the NBS instrumentation agent; the fragment itself never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * The lifecycle overrides from here on only add NBS agent timing around the matching super
     * call.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports whether the fragment is visible to the agent as it pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume timing brackets super.onResume so the agent measures only this fragment's resume
        // work.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.chinamobile.mcloud.sdk.family.fragment.AlbumTabFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.family.fragment.AlbumTabFragment");
    }

    @Override
    public void onStart() {
        // Start timing brackets super.onStart in the same way as resume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.chinamobile.mcloud.sdk.family.fragment.AlbumTabFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.family.fragment.AlbumTabFragment");
    }

}
