package com.zendarel.video.components.activities;
import android.text.TextUtils;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.kongqw.network.monitor.NetworkMonitorManager;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.vu.GetPlayUrlErrorView;
import com.zendarel.video.components.vu.ThreeMinuteTipsView;
import com.zendarel.video.components.widgets.MGSVEpisodeImageSection;
import com.zendarel.video.components.widgets.MGSVEpisodeSection;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;
import java.util.List;

/**
 * 播放页的Activity
 */
@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements View.OnClickListener,
        IStartApp, MGSVDisplayComponentAD.OnAdClickListener {

    private MGSVPlayingWidget mUserPlayer;
    private RelativeLayout mVideoPauseAdContainer;

    private LinearLayout bottomView;

    private boolean isReloadSqm = false;// 是否需要上报页面展示事件，默认不需要

    private FrameLayout getPlayUrlErrorContainer;

    private String dataVideoType;

    private boolean isLoadSuccess;
    private RelativeLayout loadingLayout;

    /**
     * Resume position handed to setSeekAtStart by updateInfor when positive; onBackPressed also
     * compares it with -2.
     */
    private int mCurrentPosition;
    private boolean mIsVideoStuck;

    private FrameLayout threeMinuteTipsContainer;
    private ScrollView mBottomScrollView;
    private LinearLayout bottomLayoutInScroll;

    private MGSVPlayUrlBean curMGSVPlayUrlBean;
    private String pageID;
    private String programId;
    private int trySeeDuration;

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while the screen is locked.
        if (mIsScreenLocked) return;
        super.onBackPressed();

        // 关闭popupwindow
        if (MGSVBaseLinearLayout.popup != null) {
            MGSVBaseLinearLayout.popup.dismiss();
            // The popup field is static, so it is cleared after dismissal to avoid dismissing it
            // again from any screen.
            MGSVBaseLinearLayout.popup = null;
        }

        // The activity finishes only in full screen and when mCurrentPosition is not -2. Otherwise
        // it only restores the bottom view in landscape.
        if (mIsFullScreen && mCurrentPosition != -2) {
            finish();
        } else {
            if (!isPortrait()) {
                setViewVisibility(bottomView, true);
            }
            return;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == com.zendarel.video.components.R.id.video_pause_ad_close) {
            if (nonNullJudging(mVideoPauseAdContainer)){
                // The pause ad is hidden only when it is visible; other clicks are ignored.
                if(mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                    setViewVisibility(mVideoPauseAdContainer, false);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Get_play_url接口失败
     */
    private void setGetPlayUrlError(Object message) {
        String errorMsg = getResources().getString(com.zendarel.video.components.R.string.copyright_error);
        if (message != null) {
            errorMsg = message.toString();
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("版权")) {
                errorMsg = getResources().getString(com.zendarel.video.components.R.string.copyright_error);
            }
        }
        // stopPlayback is skipped when the player state is 0 or 7.
        if (nonNullJudging(mUserPlayer) && mUserPlayer.getPlayerState() != 0
                &&mUserPlayer.getPlayerState() != 7) {
            mUserPlayer.stopPlayback();
        }
        GetPlayUrlErrorView view = new GetPlayUrlErrorView(this);
        view.initView().setMessage(errorMsg).setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VideoPlayingActivity.this.onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setOnDeepLinkClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                doStartApp("com.cmcc.valrerex", pageID, programId, "", getResources().getString(com.zendarel.video.components.R.string.copyright_error), 6, "2");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Old error views are removed first, so repeated failures never stack.
        getPlayUrlErrorContainer.removeAllViews();
        getPlayUrlErrorContainer.addView(view);
        doEventTrack("pop_pull_up_app", pageID, programId, 6, "1");

        setViewVisibility(getPlayUrlErrorContainer, true);
        // Clearing the bean makes updateInfor, setVideoPauseAdData and showTipForNormalOrTourist
        // return early until a new play URL arrives.
        curMGSVPlayUrlBean = null;
    }

    private void setVideoPauseAdData() {
        MGSVAdObject nativeAdObject = new MGSVAdObject(this);
        if(null == curMGSVPlayUrlBean || null == curMGSVPlayUrlBean.getContent_contId())
            return;
        // 广告位ID从本地配置中读取
        nativeAdObject.nativeADInit(this, MGSVSharedPreferUtil.read(this,"PAUSE"), "PAUSE", null, curMGSVPlayUrlBean.getContent_contId(), new MIGUNativeAdListener() {
            @Override
            public void onAdFailed(MIGUAdError adError) {
                // The message is dropped when the handler is not yet set.
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 23;
                    msg.sendToTarget();
                }
            }

            @Override
            public void onAdLoaded(List<MIGUNativeAdDataRef> adData) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 22;
                    msg.obj = adData;
                    msg.sendToTarget();
                }
            }
        });
    }

    // 超时dailog
    private void showEndTrialDialog(boolean isFinish, String errorCode){
        // USE_TICKET takes the else branch even when the trial has finished.
        if(isFinish&&!"USE_TICKET".equals(errorCode)) {
            // When an open-member listener is set, it handles OPEN_MEMBER and nothing below runs,
            // not even the event track.
            if ("OPEN_MEMBER".equals(errorCode) && MGSVSDK.openMemberListener != null) {
                MGSVSDK.openMemberListener.openMember(this);
                return;
            }
            String promotionWay = MGSVRouterUtils.getPromotionWayResult(this,programId);
            MGSVRouterUtils.processingClipboardInfo(this,pageID,promotionWay);
            doEventTrack("pop_pull_up_app", pageID, programId, 6, "1");

            doStartApp("com.cmcc.valrerex", pageID, programId, "", getResources().getString(com.zendarel.video.components.R.string.goto_migu_app_video_txt), 6, "2");
        }else {
            String basePriceUnit = "";
            String basePriceAmount = "";
            String basePriceTicketAmount = "";
            // Prices come only from the first content bean. Any missing price stays an empty
            // string.
            if (salesPricingBean != null && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0) {
                basePriceUnit = salesPricingBean.getContentBeans().get(0).getAuthorization_periodUnit();
                basePriceAmount = salesPricingBean.getContentBeans().get(0).getAuthorization_amount();
                int index = MGSVParseTools.getMovieTicketPayPayments(salesPricingBean.getContentBeans().get(0));
                // The ticket amount is read only when a movie-ticket payment index exists; -1
                // means none.
                if (index != -1) {
                    basePriceTicketAmount = salesPricingBean.getContentBeans().get(0).getPaymentsBeans().get(index).getPayments_amount();
                }
            }

            MGSVRouterUtils.endTrialAction(this, isFinish, isVip(), errorCode, basePriceTicketAmount, basePriceAmount, basePriceUnit, programId, pageID);
        }

    }

    // 非会员vip和票务用户超过时长，弹出提示
    private void showTipForNormalOrTourist(int curPosition){
        if(null == curMGSVPlayUrlBean||null == mUserPlayer)return;
        int truncTime = -1;
        try {
            // The truncation time is in seconds and becomes milliseconds, so "180" gives 180000. A
            // value that fails to parse leaves -1, and no message is sent.
            truncTime = Integer.parseInt(curMGSVPlayUrlBean.getUrlInfo_truncationTime()) * 1000;
        }catch (Exception e){

        }
        // A truncation time of 0 sends message 5 at once, whatever the position.
        if(truncTime == 0){
            handler.sendEmptyMessage(5);
        }else if(truncTime>0&&curPosition>=truncTime){
            if(dataVideoType.equalsIgnoreCase("LIVE")){
                handler.sendEmptyMessage(5);
            }else {
                // Non-live content sends message 5 only when it runs longer than the truncation
                // point.
                if(mUserPlayer.getDuration()>truncTime){
                    handler.sendEmptyMessage(5);
                }
            }
        }
    }

    // 根据试看时长和播放进度发送提示消息
    private void showTipForTrial(int position){


        int duration = mUserPlayer.getDuration();
        // trySeeDuration is compared directly with the player position. Non-live content only
        // triggers message 4 when it is longer than the trial, so a shorter clip plays through.
        if(trySeeDuration>0){
            if(dataVideoType.equalsIgnoreCase("LIVE")&&null!=curMGSVPlayUrlBean){
                if(position>=trySeeDuration){
                    handler.sendEmptyMessage(4);
                }
            }else {
                if(duration>trySeeDuration&&position>=trySeeDuration){
                    handler.sendEmptyMessage(4);
                }
            }

        }else if(dataVideoType.equalsIgnoreCase("LIVE")&&null!=curMGSVPlayUrlBean){//直播处理
            // For live content without a trial length, message 16 goes out once the schedule is
            // over 20 minutes and playback has reached 6 minutes, with no isVideoVIP check.
            if(duration>20*60*1000&&position>=6*60*1000){
                handler.sendEmptyMessage(16);
            }
        }else if(duration>20*60*1000){
            if(position>=6*60*1000&&isVideoVIP()){
                handler.sendEmptyMessage(16);
            }
        }else if (duration>10*60*1000){
            if(position>=3*60*1000&&isVideoVIP()){
                handler.sendEmptyMessage(17);
            }
        }else if(duration>60 * 1000 && position >= 60 * 1000 && isVideoVIP()) {
            handler.sendEmptyMessage(18);
        }
    }

    private void sqmPageShow() {
        if (!TextUtils.isEmpty(pageID) && isReloadSqm && isLoadSuccess) {
            // The flag is cleared before reporting, so each reload reports the page show at most
            // once. pageID must be non-empty and the load must have succeeded.
            isReloadSqm = false;
            MGSVSqm.pageShowEvent(this, pageID);
        }
    }

    private MGSVSalesPricingBean salesPricingBean;
    private List<MGSVGroupItemComponentBean> components;

    private MyHandler handler;

    @Override
    public void finish() {
        super.finish();
        // Any Throwable from the network monitor is swallowed, so finish never throws after
        // super.finish().
        try {
            NetworkMonitorManager.e().j(this);
        }catch (Throwable t){

        }
    }

    private void startRequestData() {
        // The loading view is shown and the bottom content hidden before the play-URL request
        // starts.
        setViewVisibility(loadingLayout, true);
        setViewVisibility(mBottomScrollView, false);
        getPlayUrl(false);
    }

    /**
     * getPlayurl成功刷新页面
     */
    private void updateInfor() {
        if (null == curMGSVPlayUrlBean || TextUtils.isEmpty(curMGSVPlayUrlBean.getUrlInfo_url()))
            return;

        if (nonNullJudging(mUserPlayer) && nonNullJudging(handler)) {
            if (mIsVideoStuck) {
                mIsVideoStuck = false;
            }
            // The saved position is used once and then reset to 0, so the next load starts from
            // the beginning.
            if (mCurrentPosition > 0) {
                mUserPlayer.setSeekAtStart(mCurrentPosition);
                mCurrentPosition = 0;
            }
            // The live duration is set only when both schedule start and end times are present.
            if (!TextUtils.isEmpty(curMGSVPlayUrlBean.getPlayBill_eTime()) && !TextUtils.isEmpty(curMGSVPlayUrlBean.getPlayBill_sTime())) {
                mUserPlayer.setLiveVideoDuration(NumberUtils.str2long(curMGSVPlayUrlBean.getPlayBill_eTime()), NumberUtils.str2long(curMGSVPlayUrlBean.getPlayBill_sTime()));
            }

            mUserPlayer.setVideoAdInfo(curMGSVPlayUrlBean.getContent_contId(),
                    curMGSVPlayUrlBean.getContent_contentLevel(),
                    curMGSVPlayUrlBean.getContent_duration(),
                    dataVideoType,
                    MGSVRouterUtils.newOnAdClickListener(getBaseContext()));
            mUserPlayer.setProgramId(programId);
            mUserPlayer.setNeedClothHat(curMGSVPlayUrlBean.isUrlInfo_needClothHat());

            mUserPlayer.setVideoTitle(curMGSVPlayUrlBean.getContent_contName());
            mUserPlayer.setVideoSize(curMGSVPlayUrlBean.getUrlInfo_mediaSize());

            mUserPlayer.setVideoPath(curMGSVPlayUrlBean.getUrlInfo_url());

            MGSVVideoBean videoBean = new MGSVVideoBean();
            videoBean.setContId(curMGSVPlayUrlBean.getContent_contId());
            videoBean.setAssetId(curMGSVPlayUrlBean.getAssetId());
            if ("LIVE".equalsIgnoreCase(dataVideoType)) {
                videoBean.setSourceType("LIVEBRIADCAST");
            } else {
                videoBean.setSourceType("ONDEMAND");
            }
            videoBean.setPlayUrl(curMGSVPlayUrlBean.getUrlInfo_url());
            videoBean.setNodeId(curMGSVPlayUrlBean.getSerialContentId());
            mUserPlayer.setMGSVVideoBean(videoBean);
            handler.sendEmptyMessage(12);

            // The section is looked up by id first, then by a tag equal to that id's decimal
            // string.
            MGSVEpisodeSection episodeSection = (MGSVEpisodeSection) bottomLayoutInScroll.findViewById(R.drawable.$avd_hide_password__1);
            if (episodeSection == null) {
                episodeSection = (MGSVEpisodeSection) bottomLayoutInScroll.findViewWithTag(String.valueOf(R.drawable.$avd_hide_password__1));
            }
            if (episodeSection != null) {
                episodeSection.setCurrentPlay(curMGSVPlayUrlBean.getContent_contId());
            }

            MGSVEpisodeImageSection episodeImageSection = (MGSVEpisodeImageSection) bottomLayoutInScroll.findViewById(R.drawable.$avd_hide_password__2);
            if (episodeImageSection == null) {
                episodeImageSection = (MGSVEpisodeImageSection) bottomLayoutInScroll.findViewWithTag(String.valueOf(R.drawable.$avd_hide_password__2));
            }
            if (episodeImageSection != null) {
                episodeImageSection.setCurrentPlay(curMGSVPlayUrlBean.getContent_contId());
            }
            updateVideoPlayerEpisode(curMGSVPlayUrlBean.getContent_contId());
        }

    }

    private void updateVideoPlayerEpisode(String contentId) {
        if (nonNullJudging(mUserPlayer) && !TextUtils.isEmpty(contentId)) {
            mUserPlayer.setCurPlayingEpisode(contentId);
        }
    }


    @Override
    public void onAdClick(MIGUNativeDefaultImgDataRef item) {
        if(null != mUserPlayer){
            mUserPlayer.initDownloadDialog(item);
        }

    }

    /**
     * 显示三分钟会员预览提示，5秒后自动消失
     */
    private void showThreeMinuteTip() {
        if (enableShowThreeMinTips()) {
            // Records when the tip was last shown under the key showTipTime.
            MGSVSharedPreferUtil.write(getApplicationContext(), "showTipTime", String.valueOf(System.currentTimeMillis()));
            ThreeMinuteTipsView threeMinuteTipsView = new ThreeMinuteTipsView(VideoPlayingActivity.this);
            threeMinuteTipsView.initView().setOnDeepLinkClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    String promotionWay = MGSVRouterUtils.getPromotionWayResult(VideoPlayingActivity.this, programId);
                    MGSVRouterUtils.processingClipboardInfo(VideoPlayingActivity.this, pageID, promotionWay);
                    MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(promotionWay), programId, pageID, "3", "", "", "", "");
                    MGSVDownloadSDKServer.getInstance(VideoPlayingActivity.this.getApplicationContext()).doStartApp("com.cmcc.valrerex", pageID, programId);

                    if (handler != null) {
                        // A deep-link click cancels the delayed 15 and sends it immediately.
                        handler.removeMessages(15);
                        handler.sendEmptyMessage(15);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            threeMinuteTipsContainer.removeAllViews();
            threeMinuteTipsContainer.addView(threeMinuteTipsView);
            threeMinuteTipsContainer.setVisibility(View.VISIBLE);

            final Animation animation = AnimationUtils.loadAnimation(this, com.zendarel.video.components.R.anim.mgsv_player_left_in);
            threeMinuteTipsContainer.startAnimation(animation);

            if (handler != null) {
                // Removing the pending 15 first restarts the 5000 ms countdown each time the tip
                // is shown.
                handler.removeMessages(15);
                handler.sendEmptyMessageDelayed(15, 5000);
            }
        }
    }
}
