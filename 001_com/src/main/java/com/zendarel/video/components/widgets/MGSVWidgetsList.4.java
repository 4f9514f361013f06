package com.zendarel.video.components.widgets;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerViewAdapter;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVUserInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.listener.MGSVWidgetListListener;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout  {

    private LRecyclerView mRecyclerViewContainer;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MGSVWidgetAdapter mWidgetsListAdapter;
    private MGSVGroupBean mMGSVGroupBean;
    private MyHandler handler;
    private MGSVWidgetListListener mgsvWidgetListListener;
    private long startTime;
    private boolean isUserVisibleHint = false;
    private boolean mIsFresh = false;

    /**
     * "1" turns on autoplay while scrolling. Any other value only resumes or pauses the last
     * played row.
     */
    private String autoPlay = "0";

    /**
     * Stays -1 until the height is first reported.
     */
    private int recyclerViewHeight = -1;

    /**
     * -1 means no recommend feed is placed. getNextGroup uses this to decide finishAllGroup.
     */
    private int recommendFeedIndex = -1;

    private int compsFeedIndex = -1;

    private Map<String, String> compMap = new HashMap();

    private boolean finishAllGroup;


    /**
     * Counts finished follow-up results for a feed page. refreshComplete fires once this reaches
     * 2: one result for user info and one for play times.
     */
    private int getDataResultNum;

    private List<MGSVWidgetItemDataBean> groupDatas;

    private int feedDataFirstIndex, feedDataIndex;

    private boolean isFirstLoad;

    private MGSVWidgetAdapter.FeedItemInterface feedItemInterface;

    private int lastFeedDataPlayPosition;

    /**
     * -1 means no stop is pending. Otherwise it holds the position that was stopped.
     */
    private int lastFeedDataPlayPositionTemp;

    private MGSVAdInfoBean adInfoBean;



    /**
     * Appends a page of feed items, with ad rows between them, then starts the user-info and
     * play-time requests for the page.
     */
    private void getFeedDataSuccess(Object object) {
        try {
            // Results that arrive while mIsFresh is set are dropped.
            if (!mIsFresh) {
                List<MGSVRecommendFeedBean> feedList = (List<MGSVRecommendFeedBean>) object;
                if (feedList != null && feedList.size() > 0) {
                    List<String> gkeid = new ArrayList();
                    List<String> playTimeIds = new ArrayList<>();
                    for (MGSVRecommendFeedBean feedBean : feedList) {
                        feedBean.setCompStyle(compMap.get(feedBean.getCompId()));
                        // An ad row goes in before this feed item when size + 1 -
                        // feedDataFirstIndex - startPosition is zero or a multiple of
                        // displayStride + 1. With feedDataFirstIndex 3, startPosition 2 and stride
                        // 4, ads go in when groupDatas holds 4, 9 and 14 rows.
                        if (adInfoBean != null
                                && (groupDatas.size() + 1 - feedDataFirstIndex - adInfoBean.getStartPosition()) >= 0
                                && (groupDatas.size() + 1 - feedDataFirstIndex - adInfoBean.getStartPosition())
                                % (adInfoBean.getDisplayStride() + 1) == 0) {
                            MIGUNativeAdDataRef ref = getAdData();
                            if (ref != null) {
                                MGSVWidgetItemDataBean dataBean = new MGSVWidgetItemDataBean();
                                MGSVRecommendFeedBean adFeedBean = new MGSVRecommendFeedBean();
                                adFeedBean.setMiguNativeAdDataRef(ref);
                                dataBean.setmMGSVRecommendFeedBean(adFeedBean);
                                groupDatas.add(dataBean);
                                mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
                            }

                        }
                        MGSVWidgetItemDataBean dataBean = new MGSVWidgetItemDataBean();
                        dataBean.setmMGSVRecommendFeedBean(feedBean);
                        groupDatas.add(dataBean);
                        mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
                        // Items that already carry an ad reference are left out of the play-time
                        // request.
                        if (feedBean.getMiguNativeAdDataRef() == null) {
                            playTimeIds.add(feedBean.getPID());
                        }
                    }
                    // Runs only on the first load. The item callback is attached, and one second
                    // later the first fully visible feed row is handled for playback.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        mWidgetsListAdapter.setFeedItemInterface(feedItemInterface);
                        mRecyclerViewContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFirstCompletelyVisibleFeedDataAndPlay(mRecyclerViewContainer);
                            }
                        }, 1000);
                    }
                    // A request that is not needed counts as already finished, so the counter can
                    // still reach 2.
                    if (gkeid.size() > 0) {
                        getFeedGKEData(gkeid);
                    } else {
                        getDataResultNum++;
                    }
                    if (playTimeIds.size() > 0) {
                        getFeedVideoPlayTimes(playTimeIds);
                    } else {
                        getDataResultNum++;
                    }

                    // Allows loading more again once a page has been added.
                    mRecyclerViewContainer.setNoMore(false);
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVWidgetsList", "e:" + e);
        }
    }


    private void getFeedGKEData(List<String> gkeid) {
        MGSVServer mgsvServer = MGSVServer.getMGSVServer(mAppContext);
        mgsvServer.getUserInfo(gkeid, new MGSVNetHandler() {
            @Override
            public void onFail(String string) {
                getDataResultNum++;
                if (getDataResultNum >= 2) {
                    // Passes the number of rows from feedDataIndex on. With feedDataIndex 10 and
                    // 20 rows, that is 10.
                    mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                }

                // A failure still advances the counter first, then sends message 9 to the handler.
                Message message = handler.obtainMessage();
                message.what = 9;
                message.sendToTarget();
            }

            @Override
            public void onSuccess(String string) {
                Map<String, MGSVUserInfoBean> gkeMap = MGSVParseTools.parseUserInfo(string);
                if (gkeMap != null) {
                    // Rows are changed and notified inside post, on the UI thread.
                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // When feedDataIndex is negative, nothing is updated and the counter
                            // is not advanced, so refreshComplete is not reached from here.
                            if (feedDataIndex >= 0) {
                                for (int i = feedDataIndex; i < groupDatas.size(); i++) {
                                    MGSVRecommendFeedBean feedBean = groupDatas.get(i).getmMGSVRecommendFeedBean();
                                    if (feedBean != null) {
                                        // User info is matched by the feed item's author. Authors
                                        // missing from the map get null.
                                        feedBean.setUserInfoBean(gkeMap.get(feedBean.getAuthor()));
                                    }
                                }
                                // Wrapper adapter positions are taken as groupDatas index plus
                                // one. The string goes in as the change payload.
                                mLRecyclerViewAdapter.notifyItemRangeChanged(feedDataIndex + 1, groupDatas.size() - feedDataIndex, "getFeedGKEData");
                                getDataResultNum++;
                                if (getDataResultNum >= 2) {
                                    mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                                }
                            }
                        }
                    });
                } else {
                    getDataResultNum++;
                    if (getDataResultNum >= 2) {
                        mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                    }
                }
            }
        });
    }



    private void getFeedVideoPlayTimes(List<String> ids) {
        MGSVServer mgsvServer = MGSVServer.getMGSVServer(mAppContext);
        mgsvServer.getPlayTime(ids, new MGSVNetHandler() {
            @Override
            public void onFail(String string) {
                getDataResultNum++;
                if (getDataResultNum >= 2) {
                    mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                }

                Message message = handler.obtainMessage();
                message.what = 9;
                message.sendToTarget();
            }

            @Override
            public void onSuccess(String string) {
                Map<String, String> playTimeMap = MGSVParseTools.parsePlayTime(string);
                if (playTimeMap != null) {
                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedDataIndex >= 0) {
                                for (int i = feedDataIndex; i < groupDatas.size(); i++) {
                                    MGSVRecommendFeedBean feedBean = groupDatas.get(i).getmMGSVRecommendFeedBean();
                                    if (feedBean != null) {
                                        feedBean.setPlayTimes(playTimeMap.get(feedBean.getPID()));
                                    }
                                }
                                mLRecyclerViewAdapter.notifyItemRangeChanged(feedDataIndex + 1, groupDatas.size() - feedDataIndex, "getFeedVideoPlayTimes");
                                getDataResultNum++;
                                if (getDataResultNum >= 2) {
                                    mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                                }
                            }
                        }
                    });
                } else {
                    getDataResultNum++;
                    if (getDataResultNum >= 2) {
                        mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                    }
                }
            }
        });
    }

    /**
     * Finds the first feed row in the visible range and plays, stops, resumes or pauses to match
     * the autoPlay setting. Any exception, including a layout manager that is not linear, is only
     * logged.
     */
    private void getFirstCompletelyVisibleFeedDataAndPlay(RecyclerView recyclerView) {
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // When the helpers report that the first or last partly visible row is mostly shown,
            // that row is counted in the range.
            if (canFirstVisibleItemVisibleMost(linearLayoutManager)) {
                firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
            if (canLastVisibleItemVisibleMost(linearLayoutManager)) {
                lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
            int position = getFirstCompletelyVisibleFeedDataPosition(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
            if ("1".equals(autoPlay)) {  //滑动自动播放
                if (position == -1) { //当前屏幕没有完全可见的视频
                    // Keeping the stopped position in the temp field makes the row play again once
                    // a feed row is back in full view, even if it is the same row.
                    lastFeedDataPlayPositionTemp = lastFeedDataPlayPosition;
                    stopLastFeedDataItem();
                } else if (position <= lastCompletelyVisibleItemPosition) {
                    // Plays when a different row comes first, or when playback was stopped before.
                    // Clearing temp to -1 marks that no stop is pending.
                    if (lastFeedDataPlayPosition != position
                            || (lastFeedDataPlayPositionTemp != -1)) {
                        lastFeedDataPlayPositionTemp = -1;
                        playFeedDataItem(linearLayoutManager.findViewByPosition(position));
                    }
                }
            } else {  //滑动不自动播放
                if (lastFeedDataPlayPosition >= firstCompletelyVisibleItemPosition
                        && lastFeedDataPlayPosition <= lastCompletelyVisibleItemPosition) { //获取的是屏幕中完全可见的，找到最后播放的，有就继续播放
                    startLastFeedDataItem();
                } else {
                    pauseLastFeedDataItem();
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVWidgetsList", "e:" + e);
        }
    }


    /**
     * Scans forward from position to the first row whose view type is 1. Returns -1 when there is
     * none or no adapter. Recursion depth equals the rows skipped.
     */
    private int getFirstCompletelyVisibleFeedDataPosition(int position) {
        if (mLRecyclerViewAdapter != null && mLRecyclerViewAdapter.getItemCount() > position) {
            if (mLRecyclerViewAdapter.getItemViewType(position) == 1) {
                return position;
            } else {
                return getFirstCompletelyVisibleFeedDataPosition(position + 1);
            }
        }

        return -1;
    }



    /**
     * Returns -1 when there are no groups or the id is not found.
     */
    private int getGroupIdIndex(String groupId) {
        int groupIdNum = 0;
        if (mMGSVGroupBean.getGroups() != null) {
            groupIdNum = mMGSVGroupBean.getGroups().size();
        }
        if (groupIdNum == 0) {
            return -1;
        }
        for (int i = 0; i < groupIdNum; i++) {
            String groupIdStr = mMGSVGroupBean.getGroups().get(i).getId();
            if (groupIdStr.equals(groupId)) {
                return i;
            }
        }
        return -1;
    }

    private MGSVGroupItemBean getMGSVGroupItemBean(String groupId) {
        int groupIdNum = 0;
        if (mMGSVGroupBean.getGroups() != null) {
            groupIdNum = mMGSVGroupBean.getGroups().size();
        }
        for (int i = 0; i < groupIdNum; i++) {
            String groupIdStr = mMGSVGroupBean.getGroups().get(i).getId();
            if (groupIdStr.equals(groupId)) {
                return mMGSVGroupBean.getGroups().get(i);
            }
        }
        return null;
    }

    /**
     * An unknown id leaves index at 0, so the first group's id is returned. Returns "" when there
     * are no groups or the id is the last one.
     */
    private String getNexGroupId(String groupId) {
        int groupIdNum = 0;
        if (mMGSVGroupBean.getGroups() != null) {
            groupIdNum = mMGSVGroupBean.getGroups().size();
        }
        if (groupIdNum == 0) {
            return "";
        }
        int index = 0;
        for (int i = 0; i < groupIdNum; i++) {
            String groupIdStr = mMGSVGroupBean.getGroups().get(i).getId();
            if (groupIdStr.equals(groupId)) {
                index = i + 1;
                break;
            }
        }
        if (index >= groupIdNum) {
            return "";
        }
        return mMGSVGroupBean.getGroups().get(index).getId();
    }



    /**
     * Asks the handler (message 4) to load the group after lastestGroupId. When no group follows,
     * it finishes the list or reports failure.
     */
    private void getNextGroup(String lastestGroupId, int lastAddCompPosition) {
        if (TextUtils.isEmpty(lastestGroupId)) {
            return;
        }
        String newGroupId = getNextGroupId(lastestGroupId);
        if (!TextUtils.isEmpty(newGroupId)) {
            Message message = handler.obtainMessage();
            message.what = 4;
            message.obj = newGroupId;
            // arg2 carries the position where the last component was added.
            message.arg2 = lastAddCompPosition;
            message.sendToTarget();
        } else {
            // No group follows. The list counts as filled if it has rows or either feed index is
            // set.
            if (groupDatas != null && groupDatas.size() > 0
                    || compsFeedIndex != -1 || recommendFeedIndex != -1) {
                if (recommendFeedIndex == -1) {
                    // finishAllGroup is true only when no recommend feed is placed.
                    finishAllGroup = true;
                } else {
                    finishAllGroup = false;
                }

                if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgsWidget() != null) {
                    mWidgetsListAdapter.getBigPlayImgsWidget().setVisibleHint(isUserVisibleHint);
                }
                if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgs12Widget() != null) {
                    mWidgetsListAdapter.getBigPlayImgs12Widget().setVisibleHint(isUserVisibleHint);
                }
                // The scroll range is read in a posted task and is reported only when a listener
                // is set.
                mRecyclerViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mgsvWidgetListListener != null) {
                            recyclerViewHeight = mRecyclerViewContainer.computeVerticalScrollRange();
                            mgsvWidgetListListener.widgetListHeight(recyclerViewHeight);
                        }
                    }
                });
            } else {
                // Nothing was produced by any group, so this reports failure with code 4000.
                setDataFail("");
                pageLoadEvent(startTime, "4000", "MGSVWidgetsList getDisplayLayoutPages groupDatas is null or equal to 0");
            }
        }
    }

    /**
     * 得到下一个组的groudID
     *
     * @param groupId 当前groupId
     * @return nextGroupId 后边groupId，否则返回空
     */
    private String getNextGroupId(String groupId) {
        int groupIdNum = 0;
        if (mMGSVGroupBean.getGroups() != null) {
            groupIdNum = mMGSVGroupBean.getGroups().size();
        }
        if (groupIdNum == 0) {
            return "";
        }
        // Returns "" when the current id is unknown or last. Later groups with empty ids are
        // skipped.
        int groupIdIndex = getGroupIdIndex(groupId);
        if (groupIdIndex == -1) {
            return "";
        }
        groupIdIndex++;
        if (groupIdIndex >= groupIdNum) {
            return "";
        }
        for (int i = groupIdIndex; i < groupIdNum; i++) {
            if (!TextUtils.isEmpty(mMGSVGroupBean.getGroups().get(i).getId())) {
                return mMGSVGroupBean.getGroups().get(i).getId();
            }
        }
        return "";
    }

}
