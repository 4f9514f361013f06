package com.zendarel.video.components.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

@SuppressLint("ViewConstructor")
public class MGSVWidgetsList extends MGSVBaseLinearLayout {
    /**
     * mCurrentActivityState is compared against this value. Starting playback and requesting
     * landscape happen only when the two are equal.
     */
    private static int ACTIVITY_RESUME = 2;

    private Context mContext;
    MGSVLinearnLayout contentView;

    //大图展示
    private LinearLayout bigPlayImgsContentView;
    /**
     * Starts muted, so an ad prepared before any feed video has applied isFeedVideoMute begins
     * silent.
     */
    private boolean isVolumeMute = true;
    private boolean canBigPlayImgsRotate = false;
    private boolean isFeedVideoMute = false;// 外部控制内容卡内的视频小视频（非广告）播放起始音量开关，true 为关闭声音，false 为打开声音。（默认为false）

    private MGSVListType mWidgetType = MGSVListType.MGSV_LIST_NORMAL;

    private final String DATA_PARSE_FAILURE = "数据解析错误";

    private boolean isFirstLoad = true;

    /**
     * Starts at 0, so until it is set to ACTIVITY_RESUME, prepared videos are not started,
     * prepared ads are paused, and full-screen requests are ignored.
     */
    private int mCurrentActivityState = 0;

    private int mSystemUiVisibility = 0;

    private MyHandler handler;


    /**
     * Any failure while reaching the playing item's controller is logged and dropped, so a focus
     * loss with nothing playing (null curPlayingItemView) or with a different holder type has no
     * effect. Focus gain does nothing, so playback is not resumed here.
     */
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            try {
               MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if(feedViewHolder.playingWidget!=null && feedViewHolder.playingWidget.getControllerView()!=null) {
                    feedViewHolder.playingWidget.getControllerView().onAudioFocusLoss();
                }
            }catch (Exception e){
                MGSVLogUtil.d("MGSVWidgetsList","onAudioFocusLoss e:"+e);
            }
        }

        @Override
        public void onAudioFocusGain() {

        }
    };

    /**
     * getListType returns the tag string ("NORMAL" or "VIDEO_LIST"), which differs from the
     * constant's name.
     */
    public enum MGSVListType {
        MGSV_LIST_NORMAL("NORMAL"),
        MGSV_LIST_VIDEO("VIDEO_LIST");

        private String listType;

        MGSVListType(String type) {
            this.listType = type;
        }

        public String getListType() {
            return listType;
        }
    }

    /**
     * Mirrors the system auto-rotate setting onto mOrientationListener: 1 enables it, 0 disables
     * it, and any other value leaves it unchanged.
     */
    private class RotationObserver extends ContentObserver {
        /**
         * This initializer reads mContext when the observer is constructed, so a RotationObserver
         * can only be created after mContext is set.
         */
        ContentResolver mResolver = mContext.getContentResolver();

        RotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (getRotationStatus(mContext) == 1) {
                if (mOrientationListener != null) {
                    mOrientationListener.enable();
                }
            } else if (getRotationStatus(mContext) == 0) {
                if (mOrientationListener != null) {
                    mOrientationListener.disable();
                }
            }
        }

        /**
         * Only the exact auto-rotate URI is watched. Every start needs a matching stopObserver, or
         * the resolver keeps this observer, and through it the enclosing list, alive.
         */
        void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor
                    (Settings.System.ACCELEROMETER_ROTATION), false, this);
        }
        void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * The list type and SDK info are set before initWidgetsView runs.
     */
    public MGSVWidgetsList(Context context, MGSVListType widgetType, boolean isVolume, int maskColor) {
        super(context);
        mWidgetType = widgetType;
        MGSVSDK.setSDKInfo(context);
        initWidgetsView(context, isVolume, maskColor);
    }

    private boolean needReConnected = false;

    private boolean carouselAutoPlay = false;
    //RecyclerView 的 LRecyclerView 的实例
    private LRecyclerView mRecyclerViewContainer;

    private int requestTime = 0;

    private boolean finishAllGroup = false;

    /**
     * -1 means no feed item has played yet. Completion auto-advances only when this is 0 or more.
     */
    private int lastFeedDataPlayPosition = -1;

    //正在播放自动更视频播放的item
    private View curPlayingItemView;

    private MGSVWidgetAdapter.FeedItemInterface feedItemInterface = new MGSVWidgetAdapter.FeedItemInterface() {
        @Override
        public void onRetryItemClick(View view) {
            if (curPlayingItemView != null && mRecyclerViewContainer != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (viewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    feedViewHolder.finishTipView.setVisibility(View.GONE);
                }
            }
            playFeedDataItem(view);
        }

        @Override
        public void onMagnification(MGSVPlayingWidget playingWidget, float v) {
            playingWidget.setPlaybackRate(v);
        }

        // The new state comes from isFeedVideoMute, not from the current isVolumeMute: with
        // isFeedVideoMute false every click mutes, and with it true every click unmutes.
        @Override
        public void onVolumeSwitchClick(View v) {
            if(!isFeedVideoMute){
                isVolumeMute = true;
                setVolumeMuteAndImage(true);
            }else{
                isVolumeMute = false;
                setVolumeMuteAndImage(false);
            }
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onBackBtn() {
            // Only acts inside an Activity. The lock is cleared and needPortrait set before the
            // orientation request, so the resulting configuration change sees these flags.
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;//标志是否锁屏；
                feedViewHolder.playingWidget.setIsScreenLocked(false);
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onFullScreenEvent() {
            if (mBaseContext instanceof Activity) {
                // Landscape is requested only while the host is resumed. In any other state the
                // full-screen request is dropped and needLand stays as it was.
                if (mCurrentActivityState == ACTIVITY_RESUME) {
                    needLand = true;
                    ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        }

        @Override
        public void onScreenLocked(boolean isScreenLock) {
            isScreenLocked = isScreenLock;
        }

        // Playback starts only while the host is resumed. Each prepare resets the volume from
        // isFeedVideoMute, so a toggle made on the previous item does not carry over.
        @Override
        public void onPrepared(MGSVPlayingWidget playingWidget) {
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

        // Ads never show the volume switch. Both branches apply the current isVolumeMute as the
        // ad's start volume, so an ad inherits the last feed mute state.
        @Override
        public void onAdPrepared(MGSVPlayingWidget playingWidget) {
            setVolumeSwitchGone();
            if (playingWidget != null && mCurrentActivityState != ACTIVITY_RESUME) {
                playingWidget.pause();
                playingWidget.setAdStartVolume(isVolumeMute);
            } else if (playingWidget != null) {
                playingWidget.startAd();
                playingWidget.setAdStartVolume(isVolumeMute);
            }
        }

        // The logo is set only once the first video frame renders. The playing item's tag must be
        // an MGSVRecommendFeedBean or the cast throws. Portrait and landscape pass different
        // second arguments to configLogo.
        @Override
        public void onInfo(MGSVPlayingWidget playingWidget, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && curPlayingItemView != null) {
                MGSVRecommendFeedBean recommendFeedBean = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                if (recommendFeedBean != null && recommendFeedBean.getMgsvPlayUrlBean() != null) {
                    if (recommendFeedBean.getMgsvPlayUrlBean().isUrlInfo_needClothHat()) {
                        if(isPortrait()){
                            MGSVLogUtil.i("BANNER_LOGO","MGSVWidgetsList onInfo: needClothHat isPortrait configLogo ");
                            playingWidget.configLogo(recommendFeedBean.getMgsvPlayUrlBean().getUrlInfo_rateType(),6);
                        }else{
                            MGSVLogUtil.i("BANNER_LOGO","MGSVWidgetsList onInfo: needClothHat !isPortrait configLogo ");
                            playingWidget.configLogo(recommendFeedBean.getMgsvPlayUrlBean().getUrlInfo_rateType(),7);
                        }
                    } else {
                        playingWidget.configLogoRemove();
                    }
                }
            }
        }

        // Completion is routed by the playing item's holder type. Other holder types, or no
        // playing item, are ignored.
        @Override
        public void onCompletion() {
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (viewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    onCompletionForBigPlayImg((MGSVWidgetAdapter.WidgetListFeedViewHolder) viewHolder);
                } else if (viewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    onCompletionForShortWithLong((MGSVWidgetAdapter.WidgetListShortWithLongHolder) viewHolder);
                }
            }
        }

        private void onCompletionForShortWithLong(MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder) {
            viewHolder.finishStyle();
        }

        // Keeps the finished holder in feedViewHolder for later callbacks. Auto-advance to the
        // next item happens only after some item has played and contentView is empty. Otherwise
        // the widget in contentView is stopped and its play button shown.
        private void onCompletionForBigPlayImg(MGSVWidgetAdapter.WidgetListFeedViewHolder viewHolder) {
            feedViewHolder = viewHolder;
            if (lastFeedDataPlayPosition >= 0 && (contentView == null || contentView.getChildCount() == 0)) {
                stopLastFeedDataItem();
                playNextItem();
            }
            if (contentView != null && contentView.getChildCount() > 0) {
                MGSVPlayingWidget widget = contentView.findViewById(R.Id.recommend_feed_playing_widget);
                if (widget != null) {
                    widget.stopPlayback();
                }
                ImageView playBtn = contentView.findViewById(R.Id.recommend_feed_play_btn);
                if (playBtn != null) {
                    playBtn.setVisibility(View.VISIBLE);
                    // The listener reads curPlayingItemView at click time, so it replays whatever
                    // item is current then, not necessarily the one that just finished.
                    playBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playFeedDataItem(curPlayingItemView);
                        }
                    });
                }
            }
        }

        // Nothing happens while no item is playing. The branch is chosen by the holder of the
        // currently playing item, not by the clicked view.
        @Override
        public void onItemClick(View view) {
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (viewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    playFeedDataItem(view);
                } else if (viewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    ActionJump(view, (MGSVWidgetAdapter.WidgetListShortWithLongHolder) viewHolder);
                }
            }
        }

        // The jump needs the clicked view's tag to be an MGSVShortVideoDataBean with long info, an
        // action and params, and the list must sit in an Activity. Any exception ends the click
        // without effect.
        private void ActionJump(View v, MGSVWidgetAdapter.WidgetListShortWithLongHolder longHolder) {
            try {
                MGSVShortVideoDataBean.Action.Params params;
                Object tag = v.getTag();
                if (tag instanceof MGSVShortVideoDataBean) {
                    MGSVShortVideoDataBean shortWithLongBean = (MGSVShortVideoDataBean) tag;//Short With Long
                    if (shortWithLongBean != null && shortWithLongBean.getLongInfo() != null && shortWithLongBean.getLongInfo().getAction() != null && shortWithLongBean.getLongInfo().getAction().getParams() != null && mBaseContext instanceof Activity) {
                        params = shortWithLongBean.getLongInfo().getAction().getParams();
                        MGSVDownloadSDKServer.doStartApp((Activity) mBaseContext,
                                "com.cmcc.valrerex",
                                params.getPageID(),
                                params.getContentID(),
                                getResources().getString(R.string.goto_migu_app_video_txt_one_line),
                                getSqmParams(shortWithLongBean, longHolder)
                        );
                    }
                }
            } catch (Exception e) {
            }
        }

        // Returns null unless the bean, its comp data, the holder, programId, pageId, groupId and
        // compId are all non-null. "extra" stays an empty string when source is null. If a JSON
        // put fails, whatever was filled so far is still serialized.
        private HashMap<String, String> getSqmParams(MGSVShortVideoDataBean mgsvShortVideoDataBean, MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder) {
            if (mgsvShortVideoDataBean != null && mgsvShortVideoDataBean.getShortWithLongCompDataBean() != null && viewHolder != null) {
                CompDataBean shortWithLongCompDataBean = mgsvShortVideoDataBean.getShortWithLongCompDataBean();
                String programId = mgsvShortVideoDataBean.getpID();
                if (programId != null && shortWithLongCompDataBean.getPageId() != null && shortWithLongCompDataBean.getGroupId() != null && shortWithLongCompDataBean.getCompId() != null) {
                    String extra = "";
                    String source = mgsvShortVideoDataBean.getSource();
                    if (source != null) {
                        JSONObject extraJson = new JSONObject();
                        try {
                            extraJson.put("source", source);
                            MGSVPlayingWidget playingWidget = viewHolder.playingWidget;
                            if (playingWidget != null) {
                                if (playingWidget.getPlayerState() == 3) {//若视频为播放状态，上传“1”，视频为非播放状态，上传“2”
                                    extraJson.put("status", 1);
                                } else {
                                    extraJson.put("status", 2);
                                }
                            }
                            JSONObject promotionJson = new JSONObject();
                            promotionJson.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
                            promotionJson.put("pageId", shortWithLongCompDataBean.getPageId());
                            promotionJson.put("groupId", shortWithLongCompDataBean.getGroupId());
                            promotionJson.put("programId", programId);
                            promotionJson.put("programIdRcm", mgsvShortVideoDataBean.getName());
                            promotionJson.put("udid", DeviceInfo.getUdid(mContext));
                            promotionJson.put("userId", MGSVSharedPreferUtil.read(mContext, "userId"));
                            promotionJson.put("channelId", ManifestUtils.Companion.getNewChannelID(mContext));
                            promotionJson.put("productId", ManifestUtils.Companion.getProductID(mContext));

                            // Goes with the status field above: player state 3 sends status 1 with
                            // pullUpAppReason 7, and any other state sends 2 with 6. With no
                            // playing widget, both keys are omitted.
                            if (playingWidget != null) {
                                if (playingWidget.getPlayerState() == 3) {
                                    promotionJson.put("pullUpAppReason", 7);
                                } else {
                                    promotionJson.put("pullUpAppReason", 6);
                                }
                            }
                            promotionJson.put("promotionSession", MGSVSqm.getPromotionSession(mContext));
                            extraJson.put("promotion", promotionJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        extra = extraJson.toString();
                    }

                    HashMap<String, String> SqmParams = new HashMap<>();
                    SqmParams.put("type", "element_click");
                    // Epoch milliseconds at the moment of the click, sent as a decimal string.
                    SqmParams.put("eventTime", String.valueOf(System.currentTimeMillis()));
                    SqmParams.put("pageId", shortWithLongCompDataBean.getPageId());
                    SqmParams.put("groupId", shortWithLongCompDataBean.getGroupId());
                    SqmParams.put("compId", shortWithLongCompDataBean.getCompId());
                    SqmParams.put("programId", programId);
                    SqmParams.put("extra", extra);
                    return SqmParams;
                }
            }
            return null;
        }

    };

    private MGSVWidgetAdapter.BigPlayImgsInterface bigPlayImgsInterface = new MGSVWidgetAdapter.BigPlayImgsInterface() {
        @Override
        public void onGetBigPlayImgsContentView(LinearLayout bigPlayImgsContentView) {
            MGSVWidgetsList.this.bigPlayImgsContentView = bigPlayImgsContentView;
        }

        // Rotation of the big-image player is allowed only for states 2, 3 and 4. Every other
        // state turns it off.
        @Override
        public void onGetVideoPlayState(int state) {
            MGSVLogUtil.i("bannertest==bigplay", "onGetVideoPlayState: " + state);
            if (state == 2 || state == 3 || state == 4) {
                canBigPlayImgsRotate = true;
            } else {
                canBigPlayImgsRotate = false;
            }
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onWindowDispatchKeyCodeBack() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;//标志是否锁屏；
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onFullScreenEvent() {
            if (mBaseContext instanceof Activity) {
                if (mCurrentActivityState == ACTIVITY_RESUME) {
                    needLand = true;
                    ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onBackBtn() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;//标志是否锁屏；
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    };


    /**
     * The orientation state starts as portrait with no pending switch and the screen unlocked.
     * needLand and needPortrait are only set just before an orientation request.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;//默认竖向
    private boolean needLand = false;//默认不需要横屏
    private boolean needPortrait = false;//默认不需要竖屏
    private boolean isScreenLocked = false;//标志是否锁屏；

    private OrientationEventListener mOrientationListener;

    private MGSVAdInfoBean adInfoBean = null;

    private int feedDataFirstIndex = 0;
    //请求广告返回数据
    private List<MIGUNativeAdDataRef> adDataRefList = new ArrayList<>();
    private int feedAdDataIndex = 0;
    private int getFeedAdFailedNum = 0;

    private int feedAdIdIndex = 0;

    private int feedDataRequestSize = 10;

    private int lastFeedDataPlayPositionTemp = -1;
    //正在播放大图下标
    private int feedDataIndex = -1;

    //大图轮播数据请求成功个数
    private int getDataResultNum = 0;

    private int compsFeedPage = 0;

    private MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder;

    private String groupId = "";

    private String compsId = "";

    private int totalPage = 0;

    private boolean isStatusViewVisible = false;

    private boolean hasShortWithLong = false;
    private int mShortWithLongDataCount = 0;

}
