package com.zendarel.video.components.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zendarel.bussiness.nativead.MIGUNativeVideoAdDataRef;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;

@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {

    private LRecyclerView mRecyclerViewContainer;

    MGSVLinearnLayout contentView;
    private View loadingView; //加载loading
    private String groupId;
    private MGSVWidgetAdapter mWidgetsListAdapter;
    private boolean needPortrait; //正在向正常角度变换
    private boolean needLand; //正在向横屏角度变换
    private boolean isScreenLocked; //重力旋转锁定
    private boolean isLoadSuccess;

    private String comStyle;

    /**
     * 刷新
     */
    private boolean mIsFresh = false;

    private long startTime; // 请求开始时间
    private boolean isCompUploadEvent;
    private String mProgramListID;
    private boolean isReloadSqm;

    //播放及暂停相关
    private boolean isFeedVideoMute = false;
    private int lastFeedDataPlayPosition; //用来存储最近一条信息流或者短视频播放位置
    private View curPlayingItemView;

    private List<MGSVWidgetItemDataBean> groupDatas;
    private MGSVGroupBean mMGSVGroupBean;
    private MyHandler handler;
    private Context mContext;
    /**
     * Generation counter for group loading. Each callback carries the value it started with and is
     * ignored once this field has moved on.
     */
    private int requestTime;

    private OrientationEventListener mOrientationListener;
    private int orientation;
    private RotationObserver mRotationObserver;

    /**
     * 埋点 页面显示
     */
    private void sqmPageShow() {
        // Fires once per reload: it needs a list id, a successful load and the reload flag, which
        // it then clears.
        if (!TextUtils.isEmpty(mProgramListID) && isReloadSqm && isLoadSuccess) {
            isReloadSqm = false;
            MGSVSqm.pageShowEvent(mContext, mProgramListID);
        }
    }

    public static void startDownload(Context context, String string) {
        // A null context is ignored, and download errors are only logged.
        if (context == null) return;
        try {
            MGSVDownloadSDKServer.getInstance(context).doStartDown(string, "com.cmcc.valrerex", true);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }

    private void startLastFeedDataItem() {
        /**
         * 恢复播放上一次暂停全局变量中记录的item
         */
        try {
            /**
             * 拿到上一个正在播放的信息流item
             * 调用播放
             */
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder vh = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (vh instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) vh;
                    // The view tag must be an MGSVRecommendFeedBean for this holder; a wrong type
                    // throws and is swallowed by the catch at the end.
                    MGSVRecommendFeedBean recommendFeedBean = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                    if (recommendFeedBean != null) {
                        // 播放器状态 4 或 3 时恢复播放
                        if (feedViewHolder.playingWidget != null && feedViewHolder.playingWidget.getControllerView() != null
                                && !feedViewHolder.playingWidget.getControllerView().isUserClickedPause()
                                && (feedViewHolder.playingWidget.getPlayerState() == 4 || feedViewHolder.playingWidget.getPlayerState() == 3)) {
                            feedViewHolder.playingWidget.start();
                        }
                    }

                } else if (vh instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    MGSVWidgetAdapter.WidgetListShortWithLongHolder holder = (MGSVWidgetAdapter.WidgetListShortWithLongHolder) vh;
                    MGSVShortVideoDataBean shortVideoDataBean = (MGSVShortVideoDataBean) curPlayingItemView.getTag();
                    if (shortVideoDataBean != null) {
                        if (holder.playingWidget != null && holder.playingWidget.getControllerView() != null
                                && !holder.playingWidget.getControllerView().isUserClickedPause()
                                && (holder.playingWidget.getPlayerState() == 4 || holder.playingWidget.getPlayerState() == 3)) {
                            holder.playingWidget.start();
                        }
                    }
                }
            } else {
                //当前没有正在播放的item
                mRecyclerViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        getFirstCompletelyVisibleFeedDataAndPlay(mRecyclerViewContainer);
                    }
                });
            }
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVWidgetsList", "e:" + e);
        }


    }

    private void startListener() {
        mOrientationListener = new OrientationEventListener(mContext) {
            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onOrientationChanged(int orientation) {
                // && binds tighter than ||, so this reads as 0..30 or 330..359, i.e. near
                // portrait. -1 (unknown, e.g. lying flat) and the gaps 31..229 and 311..329 fall
                // through both branches and change nothing.
                if (orientation >= 0 && orientation <= 30 || orientation >= 330) {
                    needPortrait = false;
                    // needLand means a switch to landscape is still pending, so the sensor must
                    // not pull back to portrait until the device reaches the landscape range.
                    if (isScreenLocked || needLand) {
                        return;
                    }
                    // A rotation is requested only from an Activity, when canRotation allows it
                    // and the SDK-wide rotateDisable flag is off.
                    if (mBaseContext instanceof Activity && MGSVWidgetsList.this.canRotation() && !MGSVSDK.rotateDisable) {
                        ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                } else if (orientation >= 230 && orientation <= 310) {
                    needLand = false;
                    // Same rule in reverse: a pending portrait switch blocks sensor-driven
                    // landscape. needLand was cleared above only because the device is now in the
                    // landscape range.
                    if (isScreenLocked || needPortrait) {
                        return;
                    }
                    if (mBaseContext instanceof Activity && MGSVWidgetsList.this.canRotation() && !MGSVSDK.rotateDisable) {
                        ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }

            }
        };
    }

    private void startRequestGroup(Object obj, final int requestTime) {
        // Without a group id the chain ends. A failure with code 9999 is reported unless a load
        // event was already uploaded.
        if (obj == null) {
            if (!isCompUploadEvent) {
                pageLoadEvent(startTime, "9999", "MGSVWidgetsList startRequestGroup obj is null");
            }
            return;
        }

        // While mIsFresh is true, no group is requested.
        if (!mIsFresh) {
            final String gId = obj.toString();
            for (int i = 0, size = mMGSVGroupBean.getGroups().size(); i < size; i++) {
                MGSVGroupItemBean sItem = mMGSVGroupBean.getGroups().get(i);
                // Skip a group unless its id matches, it has at least one component, and its first
                // component is MATCH_LIST or an ad. Only such groups are added locally without a
                // network call; if none match, the loop ends and the request below runs.
                if (!gId.equals(sItem.getId()) || sItem.getComponents().size() <= 0 || (!"MATCH_LIST".equals(sItem.getComponents().get(0).getCompType()) && !MGSVDisplayKey.TYPE_AD.equals(sItem.getComponents().get(0).getCompType()))) {
                    continue;
                }


                MGSVWidgetItemDataBean groupData = new MGSVWidgetItemDataBean();
                groupData.setmMGSVGroupItemBean(sItem);
                groupDatas.add(groupData);

                try {
                    // Adapter notification is wrapped so an adapter exception cannot stop the
                    // loading view from being hidden below.
                    mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (mRecyclerViewContainer != null) {
                    mRecyclerViewContainer.setVisibility(View.VISIBLE);
                }

                // A newer request has bumped requestTime, so stop here. The group just added stays
                // in the list, but the chain for the old generation must not continue.
                if (requestTime != MGSVWidgetsList.this.requestTime) {
                    return;
                }

                getNextGroup(gId, requestTime);
                return;
            }

            // Local startTime shadows the field, so the load duration is measured from this
            // request rather than from the page start.
            final long startTime = System.currentTimeMillis();
            MGSVServer.getMGSVServer(mAppContext).getDisplayLayoutGroups(mProgramListID, gId, new MGSVNetHandler2() {
                @Override
                public void onSuccess(String response) {
                    Message msg = handler.obtainMessage();
                    msg.what = 5;
                    MGSVGroupDataBean mMgsvGroupDataBean = MGSVParseTools.parseMGSVGroupDataBean(response);

                    // Compare the generation captured when the request was sent with the current
                    // one. If the channel changed while the request was in flight, drop the
                    // response so a stale group never reaches the handler. The load event is still
                    // reported once, with code 9999.
                    if (MGSVWidgetsList.this.requestTime != requestTime) {
                        //如果网络慢，快速切换频道了
                        if (!isCompUploadEvent) {
                            pageLoadEvent(startTime, "9999", "getDisplayLayoutGroups 方法 请求不同步");
                        }
                        return;
                    }
                    // arg1 tells the handler what obj holds: 1 means a parsed MGSVGroupDataBean, 0
                    // means the raw group id when parsing gave null.
                    if (mMgsvGroupDataBean == null) {
                        msg.obj = gId;
                        msg.arg1 = 0;
                        msg.arg2 = requestTime;
                    } else {
                        msg.obj = mMgsvGroupDataBean;
                        msg.arg1 = 1;
                        msg.arg2 = requestTime;
                    }
                    msg.sendToTarget();

                    String code = MGSVSqm.getCode(response);
                    // The page load event is uploaded at most once, on the first response whose
                    // code is "0"; isCompUploadEvent latches after that.
                    if (TextUtils.equals(code, "0") && !isCompUploadEvent) {
                        isCompUploadEvent = true;
                        pageLoadEvent(startTime, code, "");
                    }
                }

                @Override
                public void onFail(String errorCode, Exception exception) {
                    Message msg = handler.obtainMessage();
                    msg.what = 5;

                    msg.obj = gId;
                    msg.arg1 = 0;

                    msg.sendToTarget();
                    dealFailEvent(startTime, errorCode, exception);
                }
            });
        }
    }


    /**
     * 旋转监听
     */
    private void startRotationObserver() {
        startListener();
        // The listener is enabled only when getRotationStatus returns 1; otherwise orientation
        // changes come only through the observer.
        if (getRotationStatus(mContext) == 1) {
            if (mOrientationListener != null)
                mOrientationListener.enable();
        }

        // The observer is created once and reused across start and stop cycles.
        if (mRotationObserver == null) {
            mRotationObserver = new RotationObserver(new Handler());
        }
        mRotationObserver.startObserver();
    }


    /**
     * Order matters: stop the previous feed item and release every other player first, so only one
     * video plays. Then record the new item.
     */
    private void stopLastAndPlayFeedItem(View currentItemView, MGSVWidgetAdapter.WidgetListFeedViewHolder widgetListFeedViewHolder, MGSVRecommendFeedBean feedBean) {
        //暂停掉上一条信息流代码
        stopLastFeedDataItem();
        this.releaseAllVideo();
        this.releaseBannerVideo();
        releaseCarouselVideo();
        curPlayingItemView = currentItemView;
        // Keep the adapter position so stopLastFeedDataItem can find this item's view again after
        // scrolling; curPlayingItemView is only its fallback.
        lastFeedDataPlayPosition = mRecyclerViewContainer.getChildAdapterPosition(curPlayingItemView);
        widgetListFeedViewHolder.playingWidget.setVideoCopyRight("", "");
        widgetListFeedViewHolder.playingWidget.setVisibility(View.VISIBLE);
        widgetListFeedViewHolder.recommendFeedUserPicOrPlayIcon.setVisibility(View.GONE);
        widgetListFeedViewHolder.recommendFeedUserNameOrPlayTimes.setVisibility(View.GONE);
        widgetListFeedViewHolder.recommendFeedVideoDuration.setVisibility(View.GONE);
        widgetListFeedViewHolder.recommendFeedPlayBtn.setVisibility(View.GONE);
        if (widgetListFeedViewHolder.playingWidget.getControllerView() != null && curPlayingItemView.getTag() != null) {
            widgetListFeedViewHolder.playingWidget.getControllerView().setDataVideoType(((MGSVRecommendFeedBean) curPlayingItemView.getTag()).getVideoType());
        }
        if (feedBean.getMiguNativeAdDataRef() != null) {
            // 视频类广告素材
            if (feedBean.getMiguNativeAdDataRef().getMaterialStyle() == 7) {
                widgetListFeedViewHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
                MIGUNativeVideoAdDataRef videoAdDataRef = (MIGUNativeVideoAdDataRef) feedBean.getMiguNativeAdDataRef();
                widgetListFeedViewHolder.playingWidget.setVideoAdInfo("", "", 0, "AD", null);
                widgetListFeedViewHolder.playingWidget.setVideoPath(videoAdDataRef.getVideoUrl());
                widgetListFeedViewHolder.recommendFeedCoverImage.setVisibility(View.GONE);
            }
        } else {
            // VR playback is chosen only when the play url bean says "VR". A missing bean falls
            // back to the normal player.
            if (feedBean.getMgsvPlayUrlBean() != null && TextUtils.equals(feedBean.getMgsvPlayUrlBean().getContent_playerType(), "VR")) {
                widgetListFeedViewHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
            } else {
                widgetListFeedViewHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
            }
            // The mute choice is kept in isFeedVideoMute, so it carries over from one feed item to
            // the next.
            widgetListFeedViewHolder.playingWidget.setAdStartVolume(isFeedVideoMute);
            MGSVPlayUrlBean playUrlBean = feedBean.getMgsvPlayUrlBean();
            if (playUrlBean != null) {
                MGSVLogUtil.i("PROVINCE_AD", "MGSVWidgetList setVideoAdInfo comStyle: " + comStyle);
                widgetListFeedViewHolder.playingWidget.setVideoAdInfo(playUrlBean.getContent_contId(), playUrlBean.getContent_contentLevel(), playUrlBean.getContent_duration(), comStyle, MGSVRouterUtils.newOnAdClickListener(mContext));
            }
            widgetListFeedViewHolder.playingWidget.setVideoPath(feedBean.getUrl());

            widgetListFeedViewHolder.recommendFeedCoverImage.setVisibility(View.GONE);
        }
        //横屏状态下
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.contentView != null && this.contentView.getChildCount() > 0) {
                widgetListFeedViewHolder.playingWidget.resetControllerView(true);
                widgetListFeedViewHolder.playingWidget.setDataVideoType(curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVRecommendFeedBean) curPlayingItemView.getTag()).getVideoType() : "");
                return;
            }
        }
        widgetListFeedViewHolder.playingWidget.resetControllerView(false);
        widgetListFeedViewHolder.playingWidget.setDataVideoType(curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVRecommendFeedBean) curPlayingItemView.getTag()).getVideoType() : "");
    }

    private void stopLastAndPlayFeedItemForShortWithLong(View currentItemView, MGSVWidgetAdapter.WidgetListShortWithLongHolder widgetListShortWithLongHolder, MGSVShortVideoDataBean shortVideoData) {
        //暂停掉上一条信息流代码
        stopLastFeedDataItem();
        this.releaseAllVideo();
        this.releaseBannerVideo();
        releaseCarouselVideo();
        curPlayingItemView = currentItemView;
        lastFeedDataPlayPosition = mRecyclerViewContainer.getChildAdapterPosition(curPlayingItemView);

        if (widgetListShortWithLongHolder.playingWidget.getControllerView() != null && curPlayingItemView.getTag() != null) {
            widgetListShortWithLongHolder.playingWidget.getControllerView().setDataVideoType(((MGSVShortVideoDataBean) curPlayingItemView.getTag()).getVideoType());
        }

        if (shortVideoData.getMgsvPlayUrlBean() != null && TextUtils.equals(shortVideoData.getMgsvPlayUrlBean().getContent_playerType(), "VR")) {
            widgetListShortWithLongHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
        } else {
            widgetListShortWithLongHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
        }
        widgetListShortWithLongHolder.playingWidget.setAdStartVolume(isFeedVideoMute);
        MGSVPlayUrlBean playUrlBean = shortVideoData.getMgsvPlayUrlBean();
        if (playUrlBean != null) {
            MGSVLogUtil.i("PROVINCE_AD", "MGSVWidgetList setVideoAdInfo comStyle: " + comStyle);
            widgetListShortWithLongHolder.playingWidget.setVideoAdInfo(playUrlBean.getContent_contId(), playUrlBean.getContent_contentLevel(), playUrlBean.getContent_duration(), comStyle, MGSVRouterUtils.newOnAdClickListener(mContext));
        }
        widgetListShortWithLongHolder.playingWidget.setVideoPath(shortVideoData.getUrl());

        widgetListShortWithLongHolder.playingWidget.resetControllerView(false);
        widgetListShortWithLongHolder.playingWidget.setDataVideoType(curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVShortVideoDataBean) curPlayingItemView.getTag()).getVideoType() : "");

        widgetListShortWithLongHolder.playingStyle();
    }

    private void stopLastFeedDataItem() {
        /**
         * 暂停上一次播放的iten 信息流的widget
         */
        try {
            if (lastFeedDataPlayPosition >= 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewContainer.getLayoutManager();
                // findViewByPosition returns null once the item is scrolled off or not laid out.
                // The last playing view is used instead; if it is detached, the exception is
                // caught below.
                View view = layoutManager.findViewByPosition(lastFeedDataPlayPosition);

                if (view == null) {
                    view = curPlayingItemView;
                }
                RecyclerView.ViewHolder vh = mRecyclerViewContainer.getChildViewHolder(view);

                if (vh instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    stopLastFeedDataItemForBigPlayImg(view, (MGSVWidgetAdapter.WidgetListFeedViewHolder) vh);
                } else if (vh instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    stopLastFeedDataItemForShortWithLong(view, (MGSVWidgetAdapter.WidgetListShortWithLongHolder) vh);
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVWidgetsList", "e:" + e);
        }

    }

    private void stopLastFeedDataItemForBigPlayImg(View view, MGSVWidgetAdapter.WidgetListFeedViewHolder widgetListFeedViewHolder) {
        MGSVRecommendFeedBean recommendFeedBean = (MGSVRecommendFeedBean) view.getTag();
        if (widgetListFeedViewHolder != null && recommendFeedBean != null) {
            widgetListFeedViewHolder.playingWidget.stopPlayback();
            widgetListFeedViewHolder.playingWidget.setVisibility(View.GONE);
            widgetListFeedViewHolder.recommendFeedCoverImage.setVisibility(View.VISIBLE);
            // The description's tag holds a Boolean, and a missing tag counts as shown.
            if (widgetListFeedViewHolder.recommendFeedDescriptionText.getTag() == null || (boolean) widgetListFeedViewHolder.recommendFeedDescriptionText.getTag()) {
                widgetListFeedViewHolder.recommendFeedDescriptionText.setVisibility(View.VISIBLE);
            }
            // Overlays come back only for normal items or style 7 video ads. Ads hide the user
            // name and picture, while duration and play button return for both.
            if (recommendFeedBean.getMiguNativeAdDataRef() == null || recommendFeedBean.getMiguNativeAdDataRef().getMaterialStyle() == 7) {
                if (recommendFeedBean.getMiguNativeAdDataRef() != null && recommendFeedBean.getMiguNativeAdDataRef().getMaterialStyle() == 7) {
                    widgetListFeedViewHolder.recommendFeedUserNameOrPlayTimes.setVisibility(View.GONE);
                    widgetListFeedViewHolder.recommendFeedUserPicOrPlayIcon.setVisibility(View.GONE);
                } else {
                    widgetListFeedViewHolder.recommendFeedUserNameOrPlayTimes.setVisibility(View.VISIBLE);
                    widgetListFeedViewHolder.recommendFeedUserPicOrPlayIcon.setVisibility(View.VISIBLE);
                }

                widgetListFeedViewHolder.recommendFeedVideoDuration.setVisibility(View.VISIBLE);
                widgetListFeedViewHolder.recommendFeedPlayBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    private void stopLastFeedDataItemForShortWithLong(View view, MGSVWidgetAdapter.WidgetListShortWithLongHolder widgetListShortWithLongHolder) {
        if (widgetListShortWithLongHolder != null) {
            widgetListShortWithLongHolder.playingWidget.stopPlayback();
            widgetListShortWithLongHolder.defaultStyle();
        }
    }

    private void stopRotationObserver() {
        // Disabling is tied to the same status check as enabling in startRotationObserver. The
        // listener is nulled so the next start builds a new one.
        if (mOrientationListener != null && getRotationStatus(mContext) == 1) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
    }
}
