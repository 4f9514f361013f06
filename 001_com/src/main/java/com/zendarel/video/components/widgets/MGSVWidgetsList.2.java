package com.zendarel.video.components.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.session.DeviceInfo;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Linear layout that hosts the widget list, plays feed videos inline, and handles audio focus and
 * screen orientation for them.
 */
@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {


    private Context mContext;

    private LinearLayout bigPlayImgsContentView;
    MGSVLinearnLayout contentView;

    private LRecyclerView mRecyclerViewContainer;

    /* recyclerview feed类型并做播放时,当前播放的itemView */
    private View curPlayingItemView;

    /* 音量切换开关 true:是关闭状态; false:打开状态*/
    private boolean isVolumeMute = true;

    /* 是否可以旋转 false:不能旋转; true:可以旋转*/
    private boolean canBigPlayImgsRotate = false;

    /* feed流中播放的定长文本数据默认是否静音 false: 不静音; true:静音*/
    private boolean isFeedVideoMute = false;

    /* widget类型 */
    private MGSVListType mWidgetType = MGSVListType.MGSV_LIST_NORMAL;
    /* widget类型 服务端下发的类型定义*/
    public enum MGSVListType {
        /**
         * The string passed to each constant is the type name the server sends for it.
         */
        MGSV_LIST_NORMAL("NORMAL"),
        MGSV_LIST_VIDEO("VIDEO_LIST");

        MGSVListType(String listType) {
            this.listType = listType;
        }

        private String listType;

        public String getListType() {
            return listType;
        }
    }
    /* 当前Activity/Fragment的状态*/
    private static int ACTIVITY_RESUME = 2;
    private final String DATA_PARSE_FAILURE = "数据解析错误";
    private boolean needReConnected = false;
    /*是否轮播*/
    private boolean carouselAutoPlay = false;
    /* 发出请求的次数*/
    private int requestTime = 0;
    /* 是否全部都完成了分组数据的请求*/
    private boolean finishAllGroup = false;



    /* 最后一条数据的索引位置*/
    private int lastFeedDataPlayPosition = -1;
    /* 音量焦点切换监听*/
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            try {
                    /* 当切换焦点时只需要暂停最开始播放的那个feed item即可,不需要暂停recommendItemView*/
                MGSVWidgetAdapter.WidgetListFeedViewHolder holder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (holder.playingWidget != null && holder.playingWidget.getControllerView() != null) {
                    holder.playingWidget.getControllerView().onAudioFocusLoss();

                }
            } catch (Exception e) {
                MGSVLogUtil.d("MGSVWidgetsList", "onAudioFocusLoss e:" + e);
            }
        }

        @Override
        public void onAudioFocusGain() {

        }
    };

    /**
     * Callbacks from the adapter's feed items. Most of them act on the holder of
     * curPlayingItemView, not on the view that raised the event.
     */
    private MGSVWidgetAdapter.FeedItemInterface feedItemInterface = new MGSVWidgetAdapter.FeedItemInterface() {


        @Override
        public void onItemClick(View itemView) {

            // Nothing happens while no item is playing. The branch is chosen by the playing item's
            // holder type, while the action uses the clicked view.
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder holder;
                holder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (holder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    playFeedDataItem(itemView);
                } else if (holder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    ActionJump(itemView, (MGSVWidgetAdapter.WidgetListShortWithLongHolder) holder);
                }
            }
        }

        // Any failure while reading the bean or starting the app is swallowed. The jump needs the
        // full chain longInfo, action and params, and an Activity context.
        private void ActionJump(View itemView, MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            try {
                MGSVShortVideoDataBean bean = (MGSVShortVideoDataBean) itemView.getTag();
                if (bean != null && bean.getLongInfo() != null && bean.getLongInfo().getAction() != null && bean.getLongInfo().getAction().getParams() != null) {
                    if (mBaseContext instanceof Activity) {
                        MGSVShortVideoDataBean.Action.Params params = bean.getLongInfo().getAction().getParams();
                        // The sqm map passed here may be null, because getSqmParams returns null
                        // whenever one of its required ids is missing.
                        MGSVDownloadSDKServer.doStartApp(
                                (Activity) mBaseContext,
                                "com.cmcc.valrerex",
                                params.getPageID(),
                                params.getContentID(),
                                getResources().getString(R.string.goto_migu_app_video_txt_one_line),
                                getSqmParams(bean, holder));
                    }
                }
            } catch (Exception e) {
            }
        }

        // Returns null unless bean, its comp data, holder, pID and the page, group and comp ids
        // are all present. Otherwise it returns an element_click map.
        private HashMap<String, String> getSqmParams(MGSVShortVideoDataBean bean, MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            if (bean == null) return null;
            if (bean.getShortWithLongCompDataBean() == null) return null;
            if (holder == null) return null;
            org.json.JSONObject jsonObject;
            CompDataBean comp = bean.getShortWithLongCompDataBean();
            String cID = bean.getpID();
            if (cID == null || comp.getPageId() == null || comp.getGroupId() == null || comp.getCompId() == null)
                return null;
            HashMap<String, String> sqmParams;
            String resourceSource = bean.getSource();
            String extra = "";
            // With no source, extra stays an empty string and no promotion block is built.
            if (resourceSource != null) {
                jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("source", resourceSource);
                    final MGSVPlayingWidget playingWidget =
                            holder.playingWidget;
                    if (playingWidget != null) {
                        // Player state 3 gives status 1; any other state gives status 2. The
                        // status key is left out when the holder has no playing widget.
                        if (playingWidget.getPlayerState() == 3) {
                            jsonObject.put("status", 1);
                        } else {
                            jsonObject.put("status", 2);
                        }
                    }

                    org.json.JSONObject pro = new org.json.JSONObject();
                    pro.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
                    pro.put("pageId", comp.getPageId());
                    pro.put("groupId", comp.getGroupId());
                    pro.put("programId", cID);
                    pro.put("programIdRcm", bean.getName());
                    String udid = DeviceInfo.getUdid(mContext);
                    pro.put("udid", udid);
                    String userId = MGSVSharedPreferUtil.read(mContext, "userId");
                    pro.put("userId", userId);
                    String channel = ManifestUtils.Companion.getNewChannelID(mContext);
                    pro.put("channelId", channel);
                    String productId = ManifestUtils.Companion.getProductID(mContext);
                    pro.put("productId", productId);

                    if (playingWidget != null) {
                        // Same state test as above: state 3 gives reason 7, any other state gives
                        // 6, and the key is left out without a widget.
                        if (playingWidget.getPlayerState() == 3) {
                            pro.put("pullUpAppReason", 7);
                        } else {
                            pro.put("pullUpAppReason", 6);
                        }
                    }
                    pro.put("promotionSession", MGSVSqm.getPromotionSession(mContext));
                    jsonObject.put("promotion", pro);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Serialized through the instrumentation wrapper rather than calling
                // jsonObject.toString() directly.
                extra = NBSJSONObjectInstrumentation.toString(jsonObject);
            }

            sqmParams = new HashMap<>();
            sqmParams.put("type", "element_click");
            // Epoch milliseconds, stored as a decimal string because the map holds only strings.
            sqmParams.put("eventTime", System.currentTimeMillis() + "");
            sqmParams.put("pageId", comp.getPageId());
            sqmParams.put("groupId", comp.getGroupId());
            sqmParams.put("compId", comp.getCompId());
            sqmParams.put("programId", cID);
            sqmParams.put("extra", extra);
            return sqmParams;
        }

        @Override
        public void onRetryItemClick(View itemView) {
            if (curPlayingItemView != null && mRecyclerViewContainer != null) {
                RecyclerView.ViewHolder holder;
                holder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (holder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    // This hides the tip view of the feedViewHolder field, which
                    // onCompletionForBigPlayImg sets, not the local holder.
                    feedViewHolder.finishTipView.setVisibility(GONE);
                }
            }
            playFeedDataItem(itemView);
        }

        @Override
        public void onVolumeSwitchClick(View itemView) {
            if (!isFeedVideoMute) {
                isVolumeMute = true;
                setVolumeMuteAndImage(true);
            } else {
                isVolumeMute = false;
                setVolumeMuteAndImage(false);
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onFullScreenEvent() {
            // Landscape is requested only while the page state equals ACTIVITY_RESUME (2).
            // needLand is set first to mark that the rotation was asked for.
            if (mBaseContext instanceof Activity && mCurrentActivityState == ACTIVITY_RESUME) {
                needLand = true;
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        @Override
        public void onCompletion() {
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder holder;
                holder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (holder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) holder;
                    onCompletionForBigPlayImg(feedViewHolder);
                } else if (holder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    onCompletionForShortWithLong((MGSVWidgetAdapter.WidgetListShortWithLongHolder) holder);
                }
            }
        }

        private void onCompletionForShortWithLong(MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            holder.finishStyle();
        }

        // Stores the holder so later callbacks (retry, back) can reach it.
        private void onCompletionForBigPlayImg(MGSVWidgetAdapter.WidgetListFeedViewHolder holder) {
            feedViewHolder = holder;
            // A recorded last position together with an empty contentView means no recommend view
            // is showing, so playback moves on to the next item.
            if (lastFeedDataPlayPosition >= 0) {
                if (contentView == null || contentView.getChildCount() == 0) {
                    stopLastFeedDataItem();
                    playNextItem();
                }
            }
            // 每次播放完成显示 播放按钮
            if (contentView != null && contentView.getChildCount() > 0) {
                MGSVPlayingWidget playingWidget = contentView.findViewById(R.id.recommend_feed_playing_widget);
                if (playingWidget != null) {
                    playingWidget.stopPlayback();
                }
                ImageView playImageBtn = contentView.findViewById(R.id.recommend_feed_play_btn);
                if (playImageBtn != null) {
                    playImageBtn.setVisibility(VISIBLE);
                    playImageBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            playFeedDataItem(curPlayingItemView);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }

        @Override
        public void onPrepared(MGSVPlayingWidget playingWidget) {
            // Starts only while resumed. The mute state is then reset from isFeedVideoMute on
            // every prepare, so a manual toggle does not carry over to the next video.
            if (playingWidget != null && mCurrentActivityState == ACTIVITY_RESUME) {
                playingWidget.start();
            }
            if (isFeedVideoMute) {
                isVolumeMute = true;
                setVolumeMuteAndImage(true);
            } else {
                isVolumeMute = false;
                setVolumeMuteAndImage(false);
            }
        }

        @Override
        public void onAdPrepared(MGSVPlayingWidget playingWidget) {
            // A prepared ad is paused when the page is not resumed and started otherwise. In both
            // cases it gets the current mute state.
            setVolumeSwitchGone();
            if (playingWidget != null && mCurrentActivityState != ACTIVITY_RESUME) {
                playingWidget.pause();
                playingWidget.setAdStartVolume(isVolumeMute);

            } else if (playingWidget != null) {
                playingWidget.startAd();
                playingWidget.setAdStartVolume(isVolumeMute);

            }
        }

        @Override
        public void onInfo(MGSVPlayingWidget playingWidget, int what, int extra) {
            // Only info code 3 triggers the logo update. It then uses argument 6 in portrait and 7
            // otherwise, or removes the logo when needClothHat is false.
            if (what == 3) {
                if (curPlayingItemView != null) {
                    MGSVRecommendFeedBean recommendFeedBean = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                    if (recommendFeedBean != null && recommendFeedBean.getMgsvPlayUrlBean() != null) {
                        if (recommendFeedBean.getMgsvPlayUrlBean().isUrlInfo_needClothHat()) {
                            if (isPortrait()) {
                                MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList onInfo: needClothHat isPortrait configLogo ");
                                playingWidget.configLogo(recommendFeedBean.getMgsvPlayUrlBean().getUrlInfo_rateType(), 6);
                            } else {
                                MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList onInfo: needClothHat !isPortrait configLogo ");

                                playingWidget.configLogo(recommendFeedBean.getMgsvPlayUrlBean().getUrlInfo_rateType(), 7);
                            }
                        } else {
                            playingWidget.configLogoRemove();
                        }

                    }
                }
            }
        }

        @Override
        public void onMagnification(MGSVPlayingWidget playingWidget, float mag) {
            playingWidget.setPlaybackRate(mag);
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onBackBtn() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;
                // Unlike the big-image variant, this also clears the lock on the feed widget
                // through feedViewHolder.
                feedViewHolder.playingWidget.setIsScreenLocked(false);
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        @Override
        public void onScreenLocked(boolean isScreenLock) {
            isScreenLocked = isScreenLock;
        }

    };

    /**
     * Callbacks for the big-image player. Rotation is allowed only in the play states recorded by
     * onGetVideoPlayState.
     */
    private MGSVWidgetAdapter.BigPlayImgsInterface bigPlayImgsInterface = new MGSVWidgetAdapter.BigPlayImgsInterface() {
        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onWindowDispatchKeyCodeBack() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        @Override
        public void onGetBigPlayImgsContentView(LinearLayout view) {
            bigPlayImgsContentView = view;
        }

        @Override
        public void onGetVideoPlayState(int curState) {
            MGSVLogUtil.i("bannertest==bigplay", "onGetVideoPlayState: " + curState);
            // States 2, 3 and 4 allow rotation; every other state, including unknown ones, blocks
            // it.
            switch (curState) {
                case 2:
                case 3:
                case 4:
                    canBigPlayImgsRotate = true;
                    break;
                default:
                    canBigPlayImgsRotate = false;

                    break;
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onFullScreenEvent() {
            if (mBaseContext instanceof Activity && mCurrentActivityState == ACTIVITY_RESUME) {
                needLand = true;
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onBackBtn() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    };
    /**
     * Starts at 1. It is updated alongside needLand and needPortrait when the orientation changes.
     */
    private int orientation = 1;
    private boolean needLand = false;
    private boolean needPortrait = false;
    /*是否允许转屏/全屏*/
    private boolean isScreenLocked = false;

    private MGSVAdInfoBean adInfoBean = null;
    private MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder;


    private int feedDataFirstIndex = 0;
    private List<MIGUNativeAdDataRef> adDataRefList = new ArrayList<>();
    private int feedAdDataIndex = 0;
    private int getFeedAdFailedNum = 0;
    private int feedAdIdIndex = 0;
    /**
     * Page size used when feed data is requested.
     */
    private int feedDataRequestSize = 10;

    /**
     * -1 means no position has been stored yet, the same as lastFeedDataPlayPosition.
     */
    private int lastFeedDataPlayPositionTemp = -1;


    /* 当前播放获取到的数据的索引位置*/
    private int feedDataIndex = -1;

    //获取标准的List数据的次数
    private int getDataResultNum = 0;
    //获取短文本流数据的页码数
    private int compsFeedPage = 0;
    /*组ID*/
    private String groupId = "";
    /*容器ID*/
    private String compsId = "";

    private int totalPage = 0;

    //是不是首次加载
    private boolean isFirstLoad = true;

    //当前页面的状态
    private int mCurrentActivityState = 0;
    private int mSystemUiVisibility = 0;
    private boolean isStatusViewVisible = false;

    //是否包含短长联动组件
    private boolean hasShortWithLong = false;
    //接口返回的数据量
    private int mShortWithLongDataCount = 0;

    /**
     * The type is stored and SDK info is set before initWidgetsView runs, so both are in place
     * during view setup.
     */
    public MGSVWidgetsList(Context context, MGSVListType widgetType) {
        super(context);
        this.mWidgetType = widgetType;
        MGSVSDK.setSDKInfo(context);
        initWidgetsView(context, true);
    }


    /**
     * 第一个条目完全可见
     */
    private boolean canFirstVisibleItemVisibleMost(LinearLayoutManager layoutManager) {
        // Passes the range 0 to childCount. For example, with 5 attached children it checks (0,
        // 5).
        return canOneVisibleItemVisibleMost(layoutManager, 0, layoutManager.getChildCount());
    }

    /**
     * 最后一个条目完全可见
     */
    private boolean canLastVisibleItemVisibleMost(LinearLayoutManager layoutManager) {
        // Passes the range childCount - 1 down to -1. With 5 attached children it checks (4, -1).
        return canOneVisibleItemVisibleMost(layoutManager, layoutManager.getChildCount() - 1, -1);
    }



}
