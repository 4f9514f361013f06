/*
 * Builds a banner card that shows a cover image and play button for the first data item, fetches a
 * play URL on tap or after a one-second auto-play delay, and passes the tagged button to a
 * VideoStatusListener so playback can start through startPlay. Player events come back through an
 * IMGSVPlayerListener that swaps between the cover state (cover, play button, description) and the
 * playing state (player, volume switch). User events arrive in onClickEventToUser, which keeps the
 * screen on while playing and, on pause for most styles, requests a native pause ad. Ad results
 * and the delayed error-tip hide go through a Handler that holds the view weakly. isVolumeMute is
 * shared state that every pause, resume, release and playback step reapplies through
 * setVolumeMuteAndImage.
 */
package com.zendarel.video.components.widgets.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.MGSVWebViewActivity;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.MGSVGetBannerVideoInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.listener.player.VideoStatusListener;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Banner组件:包含播放器的一个Widget
 */
@NBSInstrumented
public class MGSVDisplayComponentBigSmallVideoPlayImg extends MGSVBaseLinearLayoutWithDataSourceRequest implements IMGSVUserAndSDKCallback {

    /**
     * Cast to Activity when the player is initialised, so the component must be built with an
     * Activity context or construction throws ClassCastException.
     */
    private Context mContext;
    public ImageView bannerCoverImage;
    public ImageView bannerPlayBtn;
    public TextView bannerErrorCodeTips;
    public TextView bannerDescriptionText;
    public ImageView bannerVolumeSwitch;
    public MGSVPlayingWidget playingWidget;
    public RelativeLayout playingWidgetContainer;
    /**
     * Set by every error callback and cleared by the next prepared callback; while it is set,
     * prepared skips reapplying the configured mute.
     */
    private boolean isPlayError = false;
    private VideoStatusListener statusListener;
    /**
     * The view passed to startPlay; its tag bean supplies the video type and the logo settings
     * used once rendering starts.
     */
    private View curPlayingItemView;
    private String contentID;
    /**
     * Starts muted; it mirrors the volume icon and the controller's mute state, and only
     * setVolumeMuteAndImage changes it.
     */
    private boolean isVolumeMute = true;
    /**
     * False only for comp type TYPE_BIG_PLAY_IMG with style STYLE_BIG_PLAY_IMG_11; that style
     * hides the title and control bar and gets a 16:9 container.
     */
    private boolean needTitleAndControlBar = true;
    /**
     * Message what codes dispatched by MyHandler: 30 hides the error tip, 10 shows a loaded pause
     * ad, 20 handles a failed ad request.
     */
    private static final int HANDLER_PLAY_ERROR_CODE_TIPS = 30;
    private static final int HANDLER_REQUEST_AD_FINISH_SUCCESS = 10;
    private static final int HANDLER_REQUEST_AD_FINISH_FAIL = 20;
    private MyHandler handler;
    /**
     * Pause-ad views are looked up from the controller view in initPauseAdView and stay null until
     * the first ad result arrives.
     */
    private ImageView mVideoPauseAdPic;
    private ImageView mVideoPauseAdClose;
    private RelativeLayout mVideoPauseAdContainer;

    private MGSVGroupItemComponentBean groupItemComponentBean;
    private Animation mAnimationTopIn;
    private Animation mAnimationTopOut;
    private MGSVAdObject mMGSVAdObject;
    /**
     * Holds the last ad list passed to setPauseAdDataSuccess.
     */
    private Object adData;
    /**
     * Copied from the group bean; it is passed to the status listener, the controller and the ad
     * info, and it decides whether pause ads are requested.
     */
    private String compStyle;

    /**
     * initWidgets looks views up by id, so the layout from getResLayoutId must already be inflated
     * when super returns.
     */
    public MGSVDisplayComponentBigSmallVideoPlayImg(Context context, MGSVGroupItemComponentBean groupItemComponentBean, int layoutParamsWidth, int layoutParamsHeight) {
        super(context);
        initWidgets(context, groupItemComponentBean, layoutParamsWidth, layoutParamsHeight);
    }

    /**
     * Holds the component through a WeakReference so the delayed error-tip message does not keep a
     * detached view alive; it is created with the no-argument Handler constructor, so it runs on
     * the looper of the constructing thread.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MGSVDisplayComponentBigSmallVideoPlayImg> mWidgets;

        private MyHandler(MGSVDisplayComponentBigSmallVideoPlayImg rGDisplayComponentBigSmallVideo) {
            mWidgets = new WeakReference<MGSVDisplayComponentBigSmallVideoPlayImg>(rGDisplayComponentBigSmallVideo);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the component has been collected, the message is dropped without any effect.
            MGSVDisplayComponentBigSmallVideoPlayImg videoPlayImg = mWidgets.get();
            if (videoPlayImg != null) {
                switch (msg.what) {
                    case HANDLER_PLAY_ERROR_CODE_TIPS:
                        videoPlayImg.showPlayErrorCodeTips();
                        break;
                    case HANDLER_REQUEST_AD_FINISH_SUCCESS:
                        // msg.obj is the ad list that onAdLoaded placed in the message.
                        videoPlayImg.setPauseAdDataSuccess(msg.obj);
                        break;
                    case HANDLER_REQUEST_AD_FINISH_FAIL:
                        videoPlayImg.setAdDataFail();
                        break;
                }
            }
        }

    }


    private BannerInterface bannerInterface;

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_layout_banner_video_play;
    }

    private void initWidgets(Context context, MGSVGroupItemComponentBean groupItemComponentBean, int layoutParamsWidth, int layoutParamsHeight) {
        mContext = context;
        // Created only once, so messages already queued keep a single target.
        if (handler == null) {
            handler = new MyHandler(this);
        }
        this.groupItemComponentBean = groupItemComponentBean;
        if(this.groupItemComponentBean != null) {
            this.compStyle = groupItemComponentBean.getCompStyle();
        }
        playingWidgetContainer = (RelativeLayout) findViewById(R.id.play_banner_widget_container);
        if(groupItemComponentBean != null && TextUtils.equals(groupItemComponentBean.getCompType(), MGSVDisplayKey.TYPE_BIG_PLAY_IMG)
                && TextUtils.equals(groupItemComponentBean.getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11)){
            needTitleAndControlBar = false;
        }else{
            needTitleAndControlBar = true;
        }
        // Integer.MAX_VALUE for both sizes means no explicit size was given. Only the style-11
        // case is then resized: width becomes match parent, and after layout the height becomes
        // 9/16 of the measured width, for example 1080 px wide gives 1080*9/16 = 607 with integer
        // division. Other styles keep the layout file's size.
        if (layoutParamsWidth == Integer.MAX_VALUE && layoutParamsHeight == Integer.MAX_VALUE) {
            if(needTitleAndControlBar){
            }else{
                playingWidgetContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Posted so the height is computed after a layout pass, when getMeasuredWidth has
                // a real value instead of 0.
                playingWidgetContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        playingWidgetContainer.getLayoutParams().height = playingWidgetContainer.getMeasuredWidth() * 9 / 16;
                        playingWidgetContainer.requestLayout();
                    }
                });
            }
        } else {
            // Explicit sizes from the caller are applied directly, with no aspect-ratio
            // adjustment.
            playingWidgetContainer.getLayoutParams().width = layoutParamsWidth;
            playingWidgetContainer.getLayoutParams().height = layoutParamsHeight;
        }
        playingWidget = (MGSVPlayingWidget) findViewById(R.id.play_banner_widget);
        bannerCoverImage = (ImageView) findViewById(R.id.play_banner_cover_image);
        bannerPlayBtn = (ImageView) findViewById(R.id.play_banner_btn);
        bannerErrorCodeTips = (TextView) findViewById(R.id.tv_error_code_tips);
        bannerDescriptionText = (TextView) findViewById(R.id.play_banner_description_text);
        bannerDescriptionText.setClickable(false);
        bannerVolumeSwitch = (ImageView) findViewById(R.id.play_banner_volume_switch);
        // The volume switch stays hidden until playback starts.
        bannerVolumeSwitch.setVisibility(View.GONE);
        showWithAni(bannerDescriptionText);

        // The last argument decides whether the player shows its title and control bar, using the
        // style rule worked out above.
        playingWidget.initVideoView((Activity) mContext, MGSVBaseIxveVik.VideoType.NORMAL,
                MGSVConfig.getConfigKey(mContext), MGSVConfig.getVersion(mContext), imgsvPlayerListener, this, needTitleAndControlBar);
        playingWidget.setNeedStartOnWindowFocusChanged(false);
        playingWidget.hideAdFullScreenBtn();
        if (playingWidget.getControllerView() != null) {
            playingWidget.getControllerView().setSmallVideo(true, false);
            playingWidget.getControllerView().setCompStyle(this.compStyle);
        }
        // The component starts muted; this sets the icon, the controller and isVolumeMute
        // together.
        setVolumeMuteAndImage(true);
        playingWidget.setIsNeedShowAlertIn4G(false);
        playingWidget.resetControllerView(false);
        // curPlayingItemView is still null during construction, so an empty video type is passed
        // here; startPlay sets the real value later.
        playingWidget.getControllerView().setDataVideoType((curPlayingItemView != null && curPlayingItemView.getTag() != null) ?
                ((MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag()).getMgsvDisplayCompDataBean().getVideoType() : "");
        // Clips the player container to rounded corners of 9 dp, converted to pixels for the
        // current density.
        MGSVViewDisplayUtil.setClipViewCornerRadius(playingWidgetContainer, MGSVViewDisplayUtil.dp2px(mContext, 9.0F));
    }

    @Override
    public void setData(MGSVDisplayCompBean groupItemComponentBean) {
        if (groupItemComponentBean != null && groupItemComponentBean.getData() != null && groupItemComponentBean.getData().size() > 0) {
            MGSVGetBannerVideoInfoBean showViewBean = new MGSVGetBannerVideoInfoBean();
            showViewBean.setMgsvDisplayCompDataBean(groupItemComponentBean.getData().get(0));
            showView(showViewBean);
        }
    }

    public void setOnVideoStatusListener(VideoStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Gets a play URL for the bean tagged on the view and then notifies the status listener. A URL
     * already cached on the tag is reused without a request; otherwise the URL is fetched, stored
     * back on the tag, and the notification comes from the UI thread. Any exception, for example a
     * tag of another type, is caught and only logged.
     */
    private void getBannerVideoInfo(final View view) {

        try {
            final MGSVGetBannerVideoInfoBean bannerBean = (MGSVGetBannerVideoInfoBean) view.getTag();
            if (bannerBean != null) {
                // A second tap or a replay finds the URL from the first fetch and skips the
                // network.
                if (bannerBean.getUrl() != null) {
                    MGSVLogUtil.i("BannerVideo", "playFeedDataItem: bannerBean.getUrl() " + bannerBean.getUrl());
                    if (statusListener != null) {
                        statusListener.hasVideoStartPlay(compStyle, view, true);
                    }

                } else {
                    final long startTime = System.currentTimeMillis();
                    // A missing pID is reported as a quality event with a fixed code, but the
                    // request is still sent with that pID.
                    if (TextUtils.isEmpty(bannerBean.getMgsvDisplayCompDataBean().getpID())) {
                        MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, "4001", "", "MGSVDisplayComponentBigSmallVideoPlayImg.class bannerBean.getMgsvDisplayCompDataBean().getpID() is null", "");
                    }
                    MGSVServer.getMGSVServer(mAppContext).getVideoInfo(bannerBean.getMgsvDisplayCompDataBean().getpID(), false, false, false, RateTypeUtil.getRateType(mAppContext), new MGSVNetHandler2() {
                        @Override
                        public void onSuccess(String message) {
                            // Parsing runs in the network callback; all view updates are posted to
                            // playingWidget so that they run on the UI thread.
                            final MGSVPlayUrlBean mMGSVPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(mAppContext),message);
                            playingWidget.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A parse result of null leaves the tag unchanged and the
                                    // listener is not notified, so the play button stays visible.
                                    if (mMGSVPlayUrlBean != null) {
                                        playingWidget.setVideoCopyRight("", "");//banner不显示copyright
                                        bannerBean.setMgsvPlayUrlBean(mMGSVPlayUrlBean);
                                        bannerBean.setUrl(mMGSVPlayUrlBean.getUrlInfo_url());
                                        view.setTag(bannerBean);
                                        if (statusListener != null) {
                                            statusListener.hasVideoStartPlay(compStyle, view, true);
                                        }
                                    }
                                }
                            });
                            // Quality reporting: a null parse reports the parser's result code; a
                            // success is reported only when URL, content id and content name are
                            // all non-empty; any other result reports nothing.
                            if (mMGSVPlayUrlBean == null) {
                                MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, MGSVParseTools.getResultCode(), "", "MGSVDisplayComponentBigSmallVideoPlayImg.class mMGSVPlayUrlBean is null", "");
                            } else if (!TextUtils.isEmpty(mMGSVPlayUrlBean.getUrlInfo_url()) &&
                                    !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contId()) &&
                                    !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contName())) {
                                MGSVSqm.playingProcessQualityEvent(mAppContext, mMGSVPlayUrlBean.getContent_contId(), startTime, MGSVParseTools.getResultCode(), mMGSVPlayUrlBean.getUrlInfo_url(), "", mMGSVPlayUrlBean.getContent_contName());
                            }

                        }

                        @Override
                        public void onFail(String message, Exception e) {
                            // A failure shows a toast on the UI thread, and no listener call is
                            // made.
                            playingWidget.post(new Runnable() {
                                @Override
                                public void run() {
                                    MGSVViewDisplayUtil.ToastTips(mAppContext, "获取播放地址失败", false);
                                }
                            });
                            if (bannerBean.getMgsvDisplayCompDataBean() != null) {
                                MGSVSqm.playingProcessQualityEvent(mAppContext, bannerBean.getMgsvDisplayCompDataBean().getpID(), startTime, MGSVSqm.handleException(e), "", message, "");
                            }
                        }
                    });

                }

            }
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVWidgetsList", "e:" + e);
        }
    }

    /**
     * Binds the cover image at screen width by 16:9 (720 px wide loads a 720x405 image), sets the
     * same image as the 4G alert background, and wires the play and volume buttons.
     */
    private void showView(final MGSVGetBannerVideoInfoBean bean) {

        MGSVGlideTools.setImageWithGlide(mContext, bean.getMgsvDisplayCompDataBean().getPics().getImage(false, false),
                MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16,
                bannerCoverImage, false);
        playingWidget.set4GAlertBackground(bean.getMgsvDisplayCompDataBean().getPics().getImage(false, false),
                MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16);
        playingWidget.setVideoTitle(bean.getMgsvDisplayCompDataBean().getName());
        bannerPlayBtn.setVisibility(View.VISIBLE);
        // The bean rides on the button's tag; getBannerVideoInfo reads it back and then stores the
        // fetched URL there.
        bannerPlayBtn.setTag(bean);
        // Saved for the pause-ad request in onClickEventToUser.
        contentID = bean.getMgsvDisplayCompDataBean().getContentID();
        bannerPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getBannerVideoInfo(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Style 11 shows no description text.
        if(needTitleAndControlBar) {
            bannerDescriptionText.setText(bean.getMgsvDisplayCompDataBean().getName());
        }
        bannerVolumeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Toggles the current state; the new value is written to the icon, the controller
                // and isVolumeMute in one call.
                if (!isVolumeMute) {
                    setVolumeMuteAndImage(true);
                } else {
                    setVolumeMuteAndImage(false);//不静音
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Auto-play runs when there is no group bean, when autoPlay is empty, or when it is "1";
        // any other value waits for a tap. The one-second delay lets the view settle before the
        // URL request.
        if (groupItemComponentBean == null || TextUtils.isEmpty(groupItemComponentBean.getAutoPlay()) || "1".equals(groupItemComponentBean.getAutoPlay())) {
            bannerPlayBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBannerVideoInfo(bannerPlayBtn);
                }
            }, 1000);
        }
    }

    /**
     * Expects a view whose tag is a MGSVGetBannerVideoInfoBean with its URL already filled in. It
     * records the view, shows the player, hides the play button and cover, picks the VR player
     * when the play bean's playerType is "VR" (NORMAL otherwise), and passes the URL to the
     * widget.
     */
    public void startPlay(View view) {
        final MGSVGetBannerVideoInfoBean bannerVideoInfo = (MGSVGetBannerVideoInfoBean) view.getTag();
        curPlayingItemView = view;
        if (playingWidget.getControllerView() != null) {
            if (bannerVideoInfo.getMgsvDisplayCompDataBean() != null)
                playingWidget.getControllerView().setDataVideoType(bannerVideoInfo.getMgsvDisplayCompDataBean().getVideoType());
        }
        playingWidget.setVisibility(View.VISIBLE);
        bannerVolumeSwitch.setVisibility(View.VISIBLE);
        bannerPlayBtn.setVisibility(View.GONE);
        if (bannerVideoInfo == null) {
            return;
        }
        if (bannerVideoInfo.getMgsvPlayUrlBean() != null && TextUtils.equals(bannerVideoInfo.getMgsvPlayUrlBean().getContent_playerType(), "VR")) {
            playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
        } else {
            playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
        }
        MGSVLogUtil.i("playUrl", "startPlay: url " + bannerVideoInfo.getUrl());
        // Ads start muted under the same rule as the content: no bean, an empty mute flag, or "1".
        playingWidget.setAdStartVolume(groupItemComponentBean == null || TextUtils.isEmpty(groupItemComponentBean.getMute()) || "1".equals(groupItemComponentBean.getMute()));
        MGSVPlayUrlBean mgsvPlayUrlBean = bannerVideoInfo.getMgsvPlayUrlBean();
        if(mgsvPlayUrlBean != null){
            // Ad info needs the play URL bean's content id, level and duration; without that bean
            // no ad info is set.
            playingWidget.setVideoAdInfo(mgsvPlayUrlBean.getContent_contId(), mgsvPlayUrlBean.getContent_contentLevel(), mgsvPlayUrlBean.getContent_duration(), compStyle, MGSVRouterUtils.newOnAdClickListener(mContext));
        }
        playingWidget.setVideoPath(bannerVideoInfo.getUrl());
        bannerCoverImage.setVisibility(View.GONE);
        if(needTitleAndControlBar) {
            bannerDescriptionText.setText(bannerVideoInfo.getMgsvDisplayCompDataBean().getName());
        }
        // Playback always starts muted here; prepared later applies the configured mute unless an
        // error came before it.
        setVolumeMuteAndImage(true);
        MGSVLogUtil.i("BannerVideo", "startPlay: isVolumeMute " + isVolumeMute);
        playingWidget.resetControllerView(false);
        // curPlayingItemView now holds the view just recorded, so the controller gets that item's
        // video type.
        playingWidget.getControllerView().setDataVideoType((curPlayingItemView != null && curPlayingItemView.getTag() != null) ?
                ((MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag()).getMgsvDisplayCompDataBean().getVideoType() : "");
    }

    /**
     * Moves the card between the cover state and the playing state in response to player events;
     * none of the boolean callbacks claims the event, since all return false.
     */
    private IMGSVPlayerListener imgsvPlayerListener = new IMGSVPlayerListener() {

        @Override
        public void onStopTrackingTouch() {

        }

        @Override
        public void onStartTrackingTouch() {

        }

        // Shows the volume switch and description, then applies the configured mute only when this
        // prepare does not follow an error; the error flag is cleared afterwards so the next
        // prepare behaves normally.
        @Override
        public void prepared(MGSVPlayingWidget view) {
            bannerVolumeSwitch.setVisibility(View.VISIBLE);
            showWithAni(bannerDescriptionText);
            if (playingWidget != null && playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().setSmallVideo(true, false);
                if (!isPlayError) {
                    if (groupItemComponentBean == null || TextUtils.isEmpty(groupItemComponentBean.getMute()) || "1".equals(groupItemComponentBean.getMute())) {
                        setVolumeMuteAndImage(true);
                    } else {
                        setVolumeMuteAndImage(false);//不静音
                    }
                }
                if (isPlayError) {
                    isPlayError = false;
                }
            }
            if (bannerInterface != null) {
                bannerInterface.onPreparedPlay(view);
            }
        }

        @Override
        public boolean onAdError(MGSVPlayingWidget view, int what, int extra) {
            return false;
        }

        // During an ad the volume switch and description are hidden; prepared shows them again
        // when the content starts.
        @Override
        public void onAdPrepared(MGSVPlayingWidget view) {
            bannerVolumeSwitch.setVisibility(View.GONE);
            hideWithAni(bannerDescriptionText);
            if (bannerInterface != null) {
                bannerInterface.onAdPreparedPlay(view);
            }
        }

        @Override
        public void completion(MGSVPlayingWidget view, int playType) {
            // Only playType 0 resets the card to the cover state with the play button; any other
            // value is ignored here.
            if (playType == 0) {
                playingWidget.stopPlayback();
                bannerPlayBtn.setVisibility(View.VISIBLE);
                bannerCoverImage.setVisibility(View.VISIBLE);
                showWithAni(bannerDescriptionText);
                bannerVolumeSwitch.setVisibility(View.GONE);
                MGSVLogUtil.i("BannerVideo", "completion: ");
            }
        }

        @Override
        public boolean info(MGSVPlayingWidget view, int what, int extra) {
            // On the first rendered video frame the logo is added or removed according to the
            // current item's play bean; nothing happens if the item or its play bean is missing.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (curPlayingItemView != null) {
                    MGSVGetBannerVideoInfoBean bannerVideoInfo = (MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag();
                    if (bannerVideoInfo != null && bannerVideoInfo.getMgsvPlayUrlBean() != null) {
                        if (bannerVideoInfo.getMgsvPlayUrlBean().isUrlInfo_needClothHat()) {
                            view.configLogo(bannerVideoInfo.getMgsvPlayUrlBean().getUrlInfo_rateType(), 6);
                        } else {
                            view.configLogoRemove();
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public boolean error(MGSVPlayingWidget view, int what, int extra) {
            // Error 10000023 skips the tip and the cover reset, but it still sets isPlayError.
            if (what != 10000023) {
                if (bannerErrorCodeTips != null) {
                    // The tip text is the playing_error string followed by the numeric code, shown
                    // with a slide-in animation and hidden again 3 seconds later.
                    bannerErrorCodeTips.setText(mAppContext.getResources().getString(R.string.playing_error) + what);
                    Animation animation = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_player_left_in);
                    bannerErrorCodeTips.startAnimation(animation);
                    bannerErrorCodeTips.setVisibility(View.VISIBLE);
                    showErrorCodeTips();
                }
                bannerPlayBtn.setVisibility(View.VISIBLE);
                bannerCoverImage.setVisibility(View.VISIBLE);
                bannerVolumeSwitch.setVisibility(View.GONE);
            }
            isPlayError = true;
            MGSVLogUtil.i("BannerVideo", "error: what " + what + " extra " + extra);

            return false;
        }
    };

    /**
     * Keeps the volume icon, the controller mute and isVolumeMute in step. The null checks allow
     * calls made before the views or controller exist.
     */
    private void setVolumeMuteAndImage(boolean isSetVolumeMute) {

        if (isSetVolumeMute) {
            if (bannerVolumeSwitch != null) {
                bannerVolumeSwitch.setImageResource(R.drawable.volume_close);
            }
            if (playingWidget != null && playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().setVolumeMute(true);
            }
            isVolumeMute = true;
        } else {
            if (bannerVolumeSwitch != null) {
                bannerVolumeSwitch.setImageResource(R.drawable.volume_open);
            }
            if (playingWidget != null && playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().setVolumeMute(false);
            }
            isVolumeMute = false;
        }
    }

    /**
     * Schedules the tip to hide after 3000 ms through the handler; without a handler the tip is
     * hidden at once.
     */
    private void showErrorCodeTips() {
        if (handler != null) {
            Message mesage = handler.obtainMessage();
            mesage.what = HANDLER_PLAY_ERROR_CODE_TIPS;
            handler.sendMessageDelayed(mesage, 3000);
        } else {
            bannerErrorCodeTips.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from the handler: it slides the error tip out and hides it.
     */
    private void showPlayErrorCodeTips() {
        if (bannerErrorCodeTips != null) {
            Animation animation = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_player_left_out);
            bannerErrorCodeTips.startAnimation(animation);
            bannerErrorCodeTips.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MGSVLogUtil.i("BannerVideo", "onAttachedToWindow: isVolumeMute " + isVolumeMute + " this:" + this);
        resumePlayBanner();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Detaching pauses playback and releases keep-screen-on.
        super.onDetachedFromWindow();
        MGSVLogUtil.i("BannerVideo", "onDetachedFromWindow: isVolumeMute " + isVolumeMute + " this:" + this);
        pausePlayBanner();
    }

    /**
     * Pauses the player, reapplies the current mute state without changing it, and clears
     * keep-screen-on when the base context is an Activity.
     */
    public void pausePlayBanner() {
        if (playingWidget != null) {
            playingWidget.pause();
        }
        if (isVolumeMute) {
            setVolumeMuteAndImage(true);
        } else {
            setVolumeMuteAndImage(false);
        }
        if (mBaseContext != null && mBaseContext instanceof Activity) {
            MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), false);
        }
        MGSVLogUtil.i("BannerVideo", "pausePlayBanner: isVolumeMute " + isVolumeMute);
    }

    /**
     * Restarts only when the user has not paused by hand and the player state is 3 or 4; the mute
     * state and keep-screen-on are applied either way.
     */
    public void resumePlayBanner() {
        if (playingWidget != null && playingWidget.getControllerView() != null && !playingWidget.getControllerView().isUserClickedPause() &&
                (playingWidget.getPlayerState() == 4 || playingWidget.getPlayerState() == 3)) {
            if (playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().setSmallVideo(true, false);
            }
            playingWidget.start();
        }
        if (isVolumeMute) {
            setVolumeMuteAndImage(true);
        } else {
            setVolumeMuteAndImage(false);
        }
        if (mBaseContext != null && mBaseContext instanceof Activity) {
            MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), true);
        }
        MGSVLogUtil.i("BannerVideo", "resumePlayBanner: isVolumeMute " + isVolumeMute);
    }

    /**
     * Stops playback and returns the card to its cover state: play button and cover shown,
     * description animated in, volume switch hidden.
     */
    public void releasePlayer() {
        if (playingWidget != null) {
            playingWidget.stopPlayback();
        }
        if (isVolumeMute) {
            setVolumeMuteAndImage(true);
        } else {
            setVolumeMuteAndImage(false);
        }
        if (bannerPlayBtn != null) {
            bannerPlayBtn.setVisibility(View.VISIBLE);
        }
        if (bannerCoverImage != null) {
            bannerCoverImage.setVisibility(View.VISIBLE);
        }
        showWithAni(bannerDescriptionText);
        if (bannerVolumeSwitch != null) {
            bannerVolumeSwitch.setVisibility(View.GONE);
        }
        MGSVLogUtil.i("BannerVideo", "releasePlayer: isVolumeMute " + isVolumeMute);
    }

    public void setBannerInterface(BannerInterface bannerInterface) {
        this.bannerInterface = bannerInterface;
    }

    /**
     * Lets the host react when content playback or an ad becomes ready.
     */
    public interface BannerInterface {
        void onAdPreparedPlay(MGSVPlayingWidget view);

        void onPreparedPlay(MGSVPlayingWidget view);

    }

    /**
     * Acts only on a visible view: it sets GONE first and then plays the top-out animation, which
     * is loaded once and reused.
     */
    private void hideWithAni(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.clearAnimation();
            if (mAnimationTopOut == null) {
                mAnimationTopOut = AnimationUtils.loadAnimation(mContext, com.zendarel.video.mgsv_palyer_sdk.R.anim.mgsv_top_out);
            }
            view.startAnimation(mAnimationTopOut);
        }
    }


    /**
     * Acts only on a view that is not visible; the top-in animation is loaded once and cached.
     */
    private void showWithAni(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.clearAnimation();
            if (mAnimationTopIn == null) {
                mAnimationTopIn = AnimationUtils.loadAnimation(mContext, com.zendarel.video.mgsv_palyer_sdk.R.anim.mgsv_top_in);
            }
            view.startAnimation(mAnimationTopIn);
        }

    }

    /**
     * The only view this listener is attached to is the pause-ad close button, so only that id is
     * handled.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.video_pause_ad_close) {
            if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                mVideoPauseAdContainer.setVisibility(View.GONE);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both play and pause cast mBaseContext to Activity to change keep-screen-on.
     */
    @Override
    public void onClickEventToUser(MGSVViewClickEvents eventType, Map<String, Object> params) {
        switch (eventType) {
            case MGSV_VIDEO_PLAY:
                MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), true);
                break;
            case MGSV_VIDEO_PAUSE:
                // Pause ads are requested only for a non-empty style other than 09, 10, 11 and 12;
                // a null or empty style gets no ad either.
                MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), false);
                //　广告样式 09、10、 11、12不显示暂停广告
                if (!TextUtils.isEmpty(compStyle) && !(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_09.equals(compStyle)
                        || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10.equals(compStyle) || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11.equals(compStyle) || MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12.equals(compStyle))) {
                    // The ad object is created on the first pause and reused on later pauses.
                    if(mMGSVAdObject == null) {
                        mMGSVAdObject = new MGSVAdObject(mBaseContext);
                    }
                    // The ad unit id is read from shared preferences under "PAUSE", and the
                    // content id comes from showView.
                    mMGSVAdObject.nativeADInit((Activity) mBaseContext, MGSVSharedPreferUtil.read(mAppContext, "PAUSE"), "PAUSE", null ,contentID, new MIGUNativeAdListener() {
                        @Override
                        public void onAdLoaded(List<MIGUNativeAdDataRef> ads) {
                            MGSVLogUtil.i("PROVINCE_AD", "MGSVDisplayComponentBigSmallVideoPlayImg暂停广告adId "
                                    + MGSVSharedPreferUtil.read(mAppContext, "PAUSE"));
                            // This loop only logs each ad's material style; the choice of ad is
                            // made in setPauseAdDataSuccess.
                            for (int i = 0; i < ads.size(); i++) {
                                MGSVLogUtil.i("PROVINCE_AD", "MGSVDisplayComponentBigSmallVideoPlayImg暂停广告 onAdLoaded: i " + i + " MaterialStyle " + ads.get(i).getMaterialStyle());
                                if (ads.get(i).getMaterialStyle() == 0) {
                                    MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef) ads.get(i);
                                    MGSVLogUtil.i("PROVINCE_AD", "MGSVDisplayComponentBigSmallVideoPlayImg暂停广告 onAdLoaded:AdType "
                                            + adData.getAdType());
                                }
                            }

                            // The ad list is passed through the handler so the view work in
                            // setPauseAdDataSuccess runs on the handler's thread.
                            Message message = handler.obtainMessage();
                            message.what = HANDLER_REQUEST_AD_FINISH_SUCCESS;
                            message.obj = ads;
                            message.sendToTarget();
                        }

                        @Override
                        public void onAdFailed(MIGUAdError adError) {
                            Message message = handler.obtainMessage();
                            message.what = HANDLER_REQUEST_AD_FINISH_FAIL;
                            message.sendToTarget();
                        }
                    });
                }
                break;
            case MGSV_BOTTOM_UI_SHOW:
                // The description follows the bottom bar only while the player state is 3 or 4.
                if (playingWidget.getPlayerState() == 3
                        || playingWidget.getPlayerState() == 4) {
                    showWithAni(bannerDescriptionText);
                }
                break;
            case MGSV_BOTTOM_UI_HIDE:
                if (playingWidget.getPlayerState() == 3
                        || playingWidget.getPlayerState() == 4) {
                    hideWithAni(bannerDescriptionText);
                }
                break;
            case MSGV_POSITION_CHANGED:
                // In player state 3 a position change hides a visible pause ad.
                if (playingWidget.getPlayerState() == 3) {
                    if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                        mVideoPauseAdContainer.setVisibility(View.GONE);
                    }
                }
                break;
            case MGSV_CLICK_PAY:
                // The pay URL is stored in params under the event's name. The activity is started
                // from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
                String url = (String) params.get(eventType.name());
                Intent intent = new Intent(mAppContext, MGSVWebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("web_H5", url);
                mAppContext.startActivity(intent);
                break;
        }
    }

    /**
     * Looks up the pause-ad views inside the controller view, registers this class as the close
     * listener and gives the container to the widget. It does nothing while the controller is
     * null.
     */
    private void initPauseAdView() {

        if (playingWidget.getControllerView() != null) {
            mVideoPauseAdContainer = (RelativeLayout) playingWidget.getControllerView().findViewById(R.id.video_pause_ad);
            mVideoPauseAdClose = (ImageView) playingWidget.getControllerView().findViewById(R.id.video_pause_ad_close);
            if (mVideoPauseAdContainer != null && mVideoPauseAdClose != null) {
                mVideoPauseAdClose.setOnClickListener(this);
                playingWidget.setVideoPauseAdContainer(mVideoPauseAdContainer);
            }
            mVideoPauseAdPic = (ImageView) playingWidget.getControllerView().findViewById(R.id.video_pause_ad_pic);
        }
    }

    /**
     * Shows only the first ad, and only when its material style is 0. The image is set to a fixed
     * 400x300 px and the exposure is reported. Taps open a download dialog for "download" ads, do
     * nothing for "brand" ads, and call onClicked for all other types. A wrong cast or missing
     * view is caught and logged.
     */
    public void setPauseAdDataSuccess(Object obj) {
        try {
            adData = obj;
            initPauseAdView();
            List<MIGUNativeAdDataRef> ads = (List<MIGUNativeAdDataRef>) obj;
            if (ads != null && ads.size() > 0) {
                if (ads.get(0).getMaterialStyle() == 0) {
                    final MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef) ads
                            .get(0);
                    adData.onEventListener(mMIGUAdItemEventListener);
                    ViewGroup.LayoutParams adlayoutParams = mVideoPauseAdPic.getLayoutParams();
                    adlayoutParams.height = 300;
                    adlayoutParams.width = 400;
                    mVideoPauseAdPic.setLayoutParams(adlayoutParams);
                    MGSVGlideTools.setImageWithGlide(mBaseContext.getApplicationContext(), adData.getImage(), mVideoPauseAdPic);

                    adData.onExposured(mVideoPauseAdPic);
                    mVideoPauseAdPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (TextUtils.equals(adData.getAdType(), "download")) {
                                if (playingWidget != null) {
                                    // 显示下载弹框
                                    playingWidget.initDownloadDialog(adData);
                                }
                            } else if (TextUtils.equals(adData.getAdType(), "brand")) {
                            } else {// 其他类型广告走以前模式
                                adData.onClicked(9, 9, 9, 9, mVideoPauseAdPic);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    try {
                        // The channel id is attached as "playersource" only when it is non-empty;
                        // a failure here is logged and the ad is still shown.
                        String exlinfo = "";
                        exlinfo = ManifestUtils.Companion.getChannelID(mContext);
                        if (!TextUtils.isEmpty(exlinfo)) {
                            adData.setParameter("playersource", exlinfo);
                        }
                    } catch (Exception e) {
                        MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                    }
                    if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() != View.VISIBLE) {
                        mVideoPauseAdContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }

    /**
     * A failed request hides any pause ad that is still visible, so an old ad is not left over a
     * new pause.
     */
    private void setAdDataFail() {
        initPauseAdView();
        if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
            mVideoPauseAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only ad clicks are acted on; they are routed through MGSVRouterUtils with the application
     * context.
     */
    private MIGUAdItemNativeEventListener mMIGUAdItemEventListener = new MIGUAdItemNativeEventListener() {

        @Override
        public void onAdExposure(MIGUAdError e) {
        }

        @Override
        public void onAdDownloadPrecent(int percent) {
        }

        @Override
        public void onAdClick(String url, MIGUClickReturnDataRef e) {
            MGSVRouterUtils.onAdClick(mContext.getApplicationContext(), url, e);
        }

        @Override
        public void onDeeplinkStart(MIGUAdError e) {
        }

        @Override
        public void onDeeplinkSucc(MIGUAdError e) {
        }
    };

    /**
     * Forwards audio-focus loss to the controller view when one exists; focus gain is ignored.
     */
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            if (playingWidget != null && playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().onAudioFocusLoss();
            }
        }

        @Override
        public void onAudioFocusGain() {
        }
    };
}
