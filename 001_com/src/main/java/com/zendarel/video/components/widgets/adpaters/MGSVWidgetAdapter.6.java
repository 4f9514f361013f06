package com.zendarel.video.components.widgets.adpaters;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.MGSVWebViewActivity;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.util.ToastManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;
import java.util.Map;

import app.AppContext;

/**
 * 各个组件之间的界面逻辑。
 */
@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {

    /**
     * These values are passed to hideWithAni and showWithAni to pick the direction.
     */
    private int ANIMATION_TOP = 0x01; //顶部出现或者隐藏
    private int ANIMATION_RIGHT = 0x02;//从右侧出现或者隐藏

    private String contentID;// 内容id

    private FeedItemInterface feedItemInterface;

    // 0 表示按宽度 16:9 计算播放区域高度
    private int feedItemHeight = 0;

    /**
     * 本地的handler
     */
    private static class MyHandler extends MgHandler<WidgetListViewHolder> {

        public MyHandler(WidgetListViewHolder t) {
            super(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When getRef yields null the message is dropped.
            WidgetListViewHolder reference = getRef();
            if (null == reference) {
                return;
            }

            switch (msg.what) {
                case WidgetListViewHolder.SET_DATA_SUCCESS:
                    // Both cases call toString on msg.obj, so any sender of these codes must set
                    // obj.
                    reference.setDataSuccess(msg.obj.toString());
                    break;
                case WidgetListViewHolder.SET_DATA_FAIL:
                    reference.setDataFail(msg.obj.toString());
                    break;
            }
        }
    }

    @NBSInstrumented
    public class WidgetListViewHolder extends MGSVBaseRecyclerViewHolder {

        public LinearLayout mItemLayout; //组件配置子项根布局
        public View mDivider; //分隔线
        public MyHandler handler;//处理数据应答的handler

        //数据返回后的动作
        private static final int SET_DATA_SUCCESS = 1;
        private static final int SET_DATA_FAIL = 2;

        public WidgetListViewHolder(View itemView) {
            super(itemView);
            handler = new MyHandler(this);
            mItemLayout = (LinearLayout) getView(R.id.widget_item_container);
            mDivider = (View) getView(R.id.widget_divider);
        }
    }


    @NBSInstrumented
    public class WidgetListFeedViewHolder extends MGSVBaseRecyclerViewHolder implements IMGSVUserAndSDKCallback {

        public String compStyleHolder;

        public RelativeLayout playingWidgetContainer;
        public MGSVPlayingWidget playingWidget;
        public ImageView recommendFeedCoverImage;
        public ImageView recommendFeedPlayBtn;
        public ImageView recommendFeedVolumeSwitch;
        public TextView recommendFeedDescriptionText;
        public ImageView recommendFeedUserPicOrPlayIcon;
        public TextView recommendFeedUserNameOrPlayTimes;
        public TextView recommendFeedVideoDuration;
        public LinearLayout recommend_feed_bottom_info;


        public RelativeLayout finishTipView;// 视频试看结束的信息提示浮层

        public ImageView sixBackBtn; // 返回按钮

        private RelativeLayout mVideoPauseAdContainer; //暂停播放广告容器
        private ImageView mVideoPauseAdPic; // 视频暂停广告大图

        public String urlType;

        private Object adData;

        //组件配置子项根布局
        public View itemView;

        private MGSVAdObject mMGSVAdObject;

        /**
         * Created once per holder and bound to this holder.
         */
        MyFeedHandler myFeedHandler = new MyFeedHandler(this);

        /**
         * Codes sent to myFeedHandler from the pause ad listener.
         */
        public final static int MSG_PAUSE_DIALOG_AD_SUCCESS = 4;
        public final static int MSG_PAUSE_DIALOG_AD_FAIL = 5;

        private TextView adSubTitle;
        private TextView adMark;
        private TextView adClickBtn;
        private TextView playErrorCodeTips;

        //广告相关view
        private LinearLayout adLayout;

        private WidgetListFeedViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            playingWidgetContainer = (RelativeLayout) itemView.findViewById(R.id.recommend_feed_playing_widget_container);
            playingWidget = (MGSVPlayingWidget) itemView.findViewById(R.id.recommend_feed_playing_widget);
            recommendFeedCoverImage = (ImageView) itemView.findViewById(R.id.recommend_feed_cover_image);
            recommendFeedPlayBtn = (ImageView) itemView.findViewById(R.id.recommend_feed_play_btn);
            recommendFeedVolumeSwitch = (ImageView) itemView.findViewById(R.id.play_feed_volume_switch);
            recommendFeedDescriptionText = (TextView) itemView.findViewById(R.id.recommend_feed_description_text);
            // Not clickable, so taps on the description fall through to the item.
            recommendFeedDescriptionText.setClickable(false);
            recommendFeedUserPicOrPlayIcon = (ImageView) itemView.findViewById(R.id.recommend_feed_user_pic_or_play_icon);
            recommendFeedUserNameOrPlayTimes = (TextView) itemView.findViewById(R.id.recommend_feed_user_name_or_play_times);
            recommendFeedVideoDuration = (TextView) itemView.findViewById(R.id.recommend_feed_video_duration);

            recommend_feed_bottom_info = (LinearLayout) itemView.findViewById(R.id.recommend_feed_bottom_info);

            finishTipView = (RelativeLayout) itemView.findViewById(R.id.finish_tip_view_feed);
            finishTipView.setVisibility(View.GONE);
            finishTipView.findViewById(R.id.video_retry_button_feed).setOnClickListener(this);
            finishTipView.findViewById(R.id.jump_button_feed).setOnClickListener(this);
            sixBackBtn = (ImageView) finishTipView.findViewById(R.id.six_back_btn_feed);
            sixBackBtn.setOnClickListener(this);

            playingWidgetContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout so getMeasuredWidth is known. A nonzero feedItemHeight
                    // wins; otherwise height is width*9/16 in integer math, e.g. 1080 px wide
                    // gives 607.
                    playingWidgetContainer.getLayoutParams().height = (feedItemHeight != 0) ? feedItemHeight : (playingWidgetContainer.getMeasuredWidth() * 9 / 16);
                }
            });

            playingWidget.setNeedStartOnWindowFocusChanged(false);

            // The holder casts mContext to Activity here and in the click handling, so the adapter
            // must be built with an Activity.
            playingWidget.initVideoView((Activity) mContext, MGSVBaseIxveVik.VideoType.NORMAL, MGSVConfig.getConfigKey(mContext), MGSVConfig.getVersion(mContext), imgsvPlayerListener, this);

            if (playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().setSmallVideo(true, true);
            }

            // Marks the widget as a feed item.
            playingWidget.setFeedVideo(true);

            // 广告倒计时布局
            adSubTitle = (TextView) itemView.findViewById(R.id.ad_sub_title);
            adMark = (TextView) itemView.findViewById(R.id.ad_mark);
            adClickBtn = (TextView) itemView.findViewById(R.id.ad_click_btn);
            playErrorCodeTips = (TextView) itemView.findViewById(R.id.tv_error_code_tips);
            //广告相关view
            adLayout = (LinearLayout) itemView.findViewById(R.id.ad_layout);
            // Setting even a null listener makes the ad layout clickable, so it consumes taps that
            // would otherwise reach the player beneath.
            adLayout.setOnClickListener(null);
            recommendFeedVolumeSwitch.setOnClickListener(this);
        }

        @Override
        public void onClickEventToUser(MGSVViewClickEvents event, Map<String, Object> params) {
            switch (event) {
                case MGSV_VIDEO_PLAY: // 视频播放
                    // The screen is kept on while playing and released on pause.
                    MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mContext).getWindow(), true);
                    break;
                case MGSV_VIDEO_PAUSE: // 视频暂停
                    // 打开暂停广告
                    MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mContext).getWindow(), false);
                    // The pause ad is requested only when the style is set and is none of the four
                    // big play styles 09 to 12; those styles never load one.
                    if (!TextUtils.isEmpty(compStyleHolder) && !(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_09.equals(compStyleHolder)
                            || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10.equals(compStyleHolder)
                            || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11.equals(compStyleHolder)
                            || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12.equals(compStyleHolder))) {
                        if (mMGSVAdObject == null) {
                            mMGSVAdObject = new MGSVAdObject(mContext);
                        }
                        // contentID belongs to the adapter and is shared by every holder. If this
                        // item's tag has an empty content ID, the value left by an earlier item is
                        // sent with the request.
                        if (itemView != null && !TextUtils.isEmpty(((MGSVRecommendFeedBean) itemView.getTag()).getContentID())) {
                            contentID = ((MGSVRecommendFeedBean) itemView.getTag()).getContentID();
                        }
                        // The ad slot ID is whatever was saved in shared preferences under the key
                        // "PAUSE".
                        mMGSVAdObject.nativeADInit((Activity) mContext, MGSVSharedPreferUtil.read(mContext, "PAUSE"), "PAUSE", null, contentID, new MIGUNativeAdListener() {
                            @Override
                            public void onAdLoaded(List<MIGUNativeAdDataRef> migNADataRefs) {
                                MGSVLogUtil.i("PROVINCE_AD", "MGSVWidgetAdapterFeed流暂停广告 adId " + MGSVSharedPreferUtil.read(mContext, "PAUSE"));

                                if (null != migNADataRefs && migNADataRefs.size() > 0) {
                                    for (int i = 0; i < migNADataRefs.size(); i++) {
                                        MGSVLogUtil.i("PROVINCE_AD", "MGSVWidgetAdapterFeed流暂停广告 onAdLoaded: i " + i + " MaterialStyle " + migNADataRefs.get(i).getMaterialStyle());
                                        if (migNADataRefs.get(i).getMaterialStyle() == 0) {
                                            MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef) migNADataRefs.get(i);
                                            MGSVLogUtil.i("PROVINCE_AD","MGSVWidgetAdapterFeed流暂停广告 onAdLoaded:AdType " + adData.getAdType());
                                        }
                                    }
                                }

                                // The loaded list goes to myFeedHandler as the message object
                                // rather than being bound here, so this callback does no view
                                // work.
                                Message msg = myFeedHandler.obtainMessage();
                                msg.what = MSG_PAUSE_DIALOG_AD_SUCCESS;
                                msg.obj = migNADataRefs;
                                msg.sendToTarget();
                            }

                            @Override
                            public void onAdFailed(MIGUAdError adError) {
                                // The failure message carries no object, only its what code.
                                Message msg = myFeedHandler.obtainMessage();
                                msg.what = MSG_PAUSE_DIALOG_AD_FAIL;
                                msg.sendToTarget();
                            }
                        });
                    }
                    break;
                case MGSV_FULLSCREEN:
                    if (feedItemInterface != null) {
                        feedItemInterface.onFullScreenEvent();
                    }
                    break;
                case MGSV_BACK:
                    if (feedItemInterface != null) {
                        feedItemInterface.onBackBtn();
                    }
                    break;
                case MGSV_BOTTOM_UI_HIDE:
                    // Animation runs only in player states 3 or 4. A view with no tag is animated;
                    // a view tagged false is left alone.
                    if (playingWidget.getPlayerState() == 3 || playingWidget.getPlayerState() == 4) {
                        if (recommendFeedDescriptionText.getTag() == null || (boolean) recommendFeedDescriptionText.getTag()) {
                            hideWithAni(recommendFeedDescriptionText, ANIMATION_TOP);
                        }
                        if (recommendFeedVolumeSwitch.getTag() == null || (boolean) recommendFeedVolumeSwitch.getTag()) {
                            hideWithAni(recommendFeedVolumeSwitch, ANIMATION_RIGHT);
                        }
                    }
                    break;
                case MGSV_BOTTOM_UI_SHOW:
                    if (playingWidget.getPlayerState() == 3 || playingWidget.getPlayerState() == 4) {
                        if (recommendFeedDescriptionText.getTag() == null || (boolean) recommendFeedDescriptionText.getTag()) {
                            showWithAni(recommendFeedDescriptionText, ANIMATION_TOP);
                        }
                        if (recommendFeedVolumeSwitch.getTag() == null || (boolean) recommendFeedVolumeSwitch.getTag()) {
                            showWithAni(recommendFeedVolumeSwitch, ANIMATION_RIGHT);
                        }
                    }
                    break;

                case MSGV_POSITION_CHANGED:
                    // params must hold an Integer under the event name; a missing entry fails on
                    // unboxing.
                    int playPosition = (int) params.get(event.name());
                    // Only "trial", "normal" and "tourist" get a tip check; any other urlType
                    // skips it, case ignored.
                    if ("trial".equalsIgnoreCase(urlType)) {
                        showTipForTrial(playPosition); //交由组件进行播放时间位置控制
                    } else if ("normal".equalsIgnoreCase(urlType) || "tourist".equalsIgnoreCase(urlType)) {
                        showTipForNormalOrTourist(playPosition);
                    }

                    // Once the player reports state 3 on a position change, a visible pause ad is
                    // hidden.
                    if (playingWidget.getPlayerState() == 3) {
                        if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                            mVideoPauseAdContainer.setVisibility(View.GONE);
                        }
                    }
                    break;

                case MGSV_CLICK_PAY:
                    String pay_h5 = (String) params.get(event.name());
                    Intent intent_pay = new Intent(mContext, MGSVWebViewActivity.class);
                    // NEW_TASK lets startActivity succeed even when mContext is not an Activity.
                    intent_pay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent_pay.putExtra("web_H5", pay_h5);
                    mContext.startActivity(intent_pay);
                    break;

                case MGSV_MAGNIFICATION_ITEM_CLICK_LIST:
                    //倍速播放
                    String currentMagnification = (String) params.get("MGSVContentInfoDataBean");
                    // Any label that matches none of the four branches plays at 0.75.
                    float speedRate = 0.75f;
                    if ("1.0X".endsWith(currentMagnification)) {
                        speedRate = 1.0f;
                    } else if ("1.25X".endsWith(currentMagnification)) {
                        speedRate = 1.25f;
                    } else if ("1.5X".endsWith(currentMagnification)) {
                        speedRate = 1.5f;
                    } else if ("2.0X".endsWith(currentMagnification)) {
                        speedRate = 2.0f;
                    }

                    ToastManager.showBottomLeftToast(mContext, "当前列表已切换为" + String.valueOf(speedRate).replace("f", "") + "倍速度播放");
                    playingWidget.setPlaybackRate(speedRate);
                    playingWidget.setCurrentMagnification(currentMagnification);
                    break;

                case MGSV_SCREEN_LOCKED:
                    if (feedItemInterface != null) {
                        feedItemInterface.onScreenLocked(true);
                    }
                    break;
                case MGSV_SCREEN_UNLOCKED:
                    if (feedItemInterface != null) {
                        feedItemInterface.onScreenLocked(false);
                    }
                    break;
                default:
                    break;
            }
        }

        /*
         *
         * 暂停播放 移动端广告
         */
        public void setPauseAdDataSuccess(Object obj) {
            // Any exception here is printed and swallowed; the caller sees no error and the ad
            // stays hidden.
            try {
                this.adData = obj;

                initPauseAdView();
                // The cast is unchecked; a wrong type throws and is swallowed by the outer catch,
                // leaving the ad hidden.
                List<MIGUNativeAdDataRef> migNADataRefs = (List<MIGUNativeAdDataRef>) obj;
                if (migNADataRefs != null && migNADataRefs.size() > 0) {
                    // Only the first entry is shown, and only if its material style is 0; other
                    // styles show nothing.
                    MIGUNativeAdDataRef firstRef = migNADataRefs.get(0);
                    if (firstRef.getMaterialStyle() == 0) {
                        final MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef) firstRef;
                        // The event listener is attached before the exposure below is reported.
                        adData.onEventListener(mMIGUAdItemEventListener);
                        //第一次曝光
                        ViewGroup.LayoutParams params = mVideoPauseAdPic.getLayoutParams();
                        // Fixed size of 400 by 300 px, independent of screen density.
                        params.height = 300;
                        params.width = 400;
                        mVideoPauseAdPic.setLayoutParams(params);
                        MGSVGlideTools.setImageWithGlide(AppContext.getContext(), adData.getImage(), mVideoPauseAdPic);
                        // Exposure is reported as soon as the image load is started, not when it
                        // finishes.
                        adData.onExposured(mVideoPauseAdPic);
                        //点击
                        mVideoPauseAdPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (TextUtils.equals(adData.getAdType(), "download")) {
                                    if (playingWidget != null) {
                                        playingWidget.initDownloadDialog(adData);
                                    }
                                } else if (TextUtils.equals(adData.getAdType(), "brand")) {

                                } else {
                                    adData.onClicked(9, 9, 9, 9, mVideoPauseAdPic);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        try {
                            // A failure reading the channel is only logged; the ad is still shown
                            // without the playersource parameter.
                            String channelID = ManifestUtils.Companion.getChannelID(mContext);
                            if (!TextUtils.isEmpty(channelID)) {
                                adData.setParameter("playersource", channelID);
                            }
                        } catch (Exception e) {
                            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                        }
                        // The container is made visible last, after image, listener and parameters
                        // are set. A null container means nothing is shown.
                        if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() != View.VISIBLE) {
                            mVideoPauseAdContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
