package com.zendarel.video.components.activities;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.kongqw.network.monitor.enums.NetworkState;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.widgets.MGSVVideoPosition;
import com.zendarel.video.components.widgets.MGSVVideoPositionSave;
import com.zendarel.video.components.widgets.bean.MGSVAuthPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoPlayingBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.components.widgets.util.ToastManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;

@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity
        implements View.OnClickListener, IStartApp, MGSVDisplayComponentAD.OnAdClickListener {

    private MyHandler handler;

    private RelativeLayout loadingLayout;

    private MGSVPlayingWidget mUserPlayer;

    private ScrollView mBottomScrollView;

    /**
     * 节目id
     */
    private String programId;

    private int mCurrentPosition;



    /**
     * 当前播放视频的视频播放信息的detailBean
     */
    private MGSVPlayUrlBean curMGSVPlayUrlBean;

    private long startTime;

    private List<MGSVGroupItemComponentBean> components;

    /**
     * 当前的从服务器获取的节目详细信息
     */
    private MGSVContentInfoBean curMGSVContentInfoBean;

    private boolean salesPricingFail = false;

    /**
     * 暂停推广广告
     */
    private ImageView mVideoPauseAdPic;

    /**
     * 暂停推广广告container
     */
    private RelativeLayout mVideoPauseAdContainer;

    private MIGUAdItemNativeEventListener mMIGUAdItemEventListener;

    /**
     * 暂停推广广告图片的数据源
     */
    private Object adData;

    private MGSVVideoPosition mMGSVVideoPosition;

    private MGSVPlayUrlBean tmpMGSVPlayUrlBean;

    /**
     * 当前列表播放或者重新播放或者重试播放
     * @param isOnList true:当前列表播放，false:重新播放或者重试播放
     */
    private void replay(boolean isOnList) {

        // Replay needs a current address, the player and the handler. Otherwise nothing happens.
        if (curMGSVPlayUrlBean != null && !TextUtils.isEmpty(curMGSVPlayUrlBean.getUrlInfo_url())
                && mUserPlayer != null && handler != null) {

            // Wrapping to the first episode only happens for list playback. Replay and retry on
            // the last episode restart that episode.
            if (isLastEpisode() && isOnList) {// 如果当前的选集是最后一集

                // Clears the saved position of every episode, so restarting the series from the
                // first episode does not resume any of them midway.
                for (int i = curMGSVContentInfoBean.getDatas().size() - 1; i >= 0; i--) {

                    MGSVVideoPositionSave.removePosition(getApplicationContext(),
                            curMGSVContentInfoBean.getDatas().get(i).getpID());
                }

                // 从第一集开始播放
                MGSVContentInfoDataBean firstBean = curMGSVContentInfoBean.getDatas().get(0);

                MGSVContentInfoPlayingBean playingBean = new MGSVContentInfoPlayingBean();
                playingBean.setpID(firstBean.getpID());
                playingBean.setDuration(firstBean.getDuration());
                playingBean.setName(firstBean.getName());
                playingBean.setTip_msg(firstBean.getTip_msg());
                playingBean.setTip_code(firstBean.getTip_code());
                // The preview picture is kept from the entry now playing, not taken from the first
                // episode.
                playingBean.setPreviewPicture(curMGSVContentInfoBean.getPlaying().getPreviewPicture());
                playingBean.setLimitedTimeTips(firstBean.isLimitedTimeTips());

                curMGSVContentInfoBean.setPlaying(playingBean);
                // programId must point to the first episode before getPlayUrl, because the request
                // is made for programId.
                programId = firstBean.getpID();

                getPlayUrl(false);
            } else {

                mMGSVVideoPosition = readVideoDataFromDataBase(getApplicationContext(),
                        programId);
                // A non-member replaying a member film, or any ticket film, loses the saved point.
                // The position is read again after removal so mMGSVVideoPosition matches the
                // store.
                if (!isVip() && isVideoVIP()) {// 会员影片非会员，重播不需要记忆点
                    MGSVVideoPositionSave.removePosition(getApplicationContext(), programId);
                    mMGSVVideoPosition = readVideoDataFromDataBase(getApplicationContext(),
                            programId);
                } else if (isVideoTICKET()) {
                    MGSVVideoPositionSave.removePosition(getApplicationContext(), programId);
                    mMGSVVideoPosition = readVideoDataFromDataBase(getApplicationContext(),
                            programId);
                }

                // Without a saved record the player starts from its default position.
                if (mMGSVVideoPosition != null) {
                    mUserPlayer.setSeekAtStart(mMGSVVideoPosition.getPostion());
                }
                mUserPlayer.setNeedClothHat(curMGSVPlayUrlBean.isUrlInfo_needClothHat());
                mUserPlayer.setProgramId(programId);
                mUserPlayer.setVideoSize(curMGSVPlayUrlBean.getUrlInfo_mediaSize());
                mUserPlayer.setVideoPath(curMGSVPlayUrlBean.getUrlInfo_url());

                // Posted only after the player has its seek point, id, size and path.
                handler.sendEmptyMessage(12);
            }
        }
    }

    /**
     * 向服务器请求，可播放的视频码率
     */
    private void requestQualityUrl(final String rsp, final long startTime) {
        String channelID = ManifestUtils.Companion.getChannelID(VideoPlayingActivity.this);
        final MGSVPlayUrlBean playBean = MGSVParseTools.parseMGSVPlayUrlBean(channelID, rsp);
        final MGSVVideoRateBean videoRateBean = new MGSVVideoRateBean();
        if (playBean == null) {
            MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, "", startTime,
                    MGSVParseTools.getResultCode(), "", "VideoPlayingActivity.class playUrlBean is null", "");
        } else if (!TextUtils.isEmpty(playBean.getUrlInfo_url()) && !TextUtils.isEmpty(playBean.getContent_contId())
                && !TextUtils.isEmpty(playBean.getContent_contName())) {
            // The quality event is sent only when the address, content id and name are all
            // present. A bean with an address alone still plays but is not reported.
            MGSVSqm.playingProcessQualityEvent(
                    VideoPlayingActivity.this,
                    playBean.getContent_contId(),
                    startTime,
                    MGSVParseTools.getResultCode(),
                    playBean.getUrlInfo_url(),
                    "",
                    playBean.getContent_contName());
        }
        if (playBean != null && !TextUtils.isEmpty(playBean.getUrlInfo_url())) {
            // 如果是会员，且播放地址为试看的m3u8地址
            if (isVip() && !TextUtils.isEmpty(MGSVPlayerResource.getPhoneNumber(getApplicationContext()))
                    && playBean.getUrlInfo_urlType().equals("trial") && playBean.getUrlInfo_url().contains(".m3u8")) {
                // 获取授权码，进行播放
                MGSVServer.getMGSVServer(getApplicationContext()).getAuth(
                        MGSVPlayerResource.getPhoneNumber(getApplicationContext()),
                        playBean.getContent_contId(), playBean.getUrlInfo_rateType(), new MGSVNetHandler() {

                            // On authorisation failure the trial address is played unchanged.
                            @Override
                            public void onFail(String failMsg) {
                                // 授权失败
                                videoRateBean.setRateType(playBean.getUrlInfo_rateType());
                                videoRateBean.setNeedAuth(playBean.isContent_needAuth());
                                videoRateBean.setMediaType(playBean.getUrlInfo_mediaType());
                                videoRateBean.setVideoCurrentRate(true);
                                videoRateBean.setUsageCode(playBean.getUrlInfo_usageCode());
                                videoRateBean.setRateDesc(playBean.getUrlInfo_rateDesc());
                                videoRateBean.setCodeRate(playBean.getUrlInfo_codeRate());
                                videoRateBean.setUrl(playBean.getUrlInfo_url());
                                mUserPlayer.updateRateData(videoRateBean, 0);
                                // tmpMGSVPlayUrlBean is set in every branch after the player has
                                // the new rate data.
                                tmpMGSVPlayUrlBean = playBean;
                            }

                            @Override
                            public void onSuccess(String resp) {
                                MGSVAuthPlayUrlBean mgsvAuthPlayUrlBean = MGSVParseTools.parseAuth(channelID, resp);
                                // An authorised address replaces the trial one. Without one, the
                                // address of the current video is used instead, if there is one.
                                if (mgsvAuthPlayUrlBean != null && !TextUtils.isEmpty(mgsvAuthPlayUrlBean.getPlayUrl())) {
                                    playBean.setUrlInfo_url(mgsvAuthPlayUrlBean.getPlayUrl());
                                    playBean.setUrlInfo_needClothHat(mgsvAuthPlayUrlBean.isNeedClothHat());
                                } else if (curMGSVPlayUrlBean != null) {
                                    playBean.setUrlInfo_url(curMGSVPlayUrlBean.getUrlInfo_url());
                                }
                                videoRateBean.setRateType(playBean.getUrlInfo_rateType());
                                videoRateBean.setNeedAuth(playBean.isContent_needAuth());
                                videoRateBean.setMediaType(playBean.getUrlInfo_mediaType());
                                videoRateBean.setVideoCurrentRate(true);
                                videoRateBean.setUsageCode(playBean.getUrlInfo_usageCode());
                                videoRateBean.setRateDesc(playBean.getUrlInfo_rateDesc());
                                videoRateBean.setCodeRate(playBean.getUrlInfo_codeRate());
                                videoRateBean.setUrl(playBean.getUrlInfo_url());
                                mUserPlayer.updateRateData(videoRateBean, 0);
                                tmpMGSVPlayUrlBean = playBean;
                            }
                        });
            } else {
                videoRateBean.setRateType(playBean.getUrlInfo_rateType());
                videoRateBean.setNeedAuth(playBean.isContent_needAuth());
                videoRateBean.setMediaType(playBean.getUrlInfo_mediaType());
                videoRateBean.setVideoCurrentRate(true);
                videoRateBean.setUsageCode(playBean.getUrlInfo_usageCode());
                videoRateBean.setRateDesc(playBean.getUrlInfo_rateDesc());
                videoRateBean.setCodeRate(playBean.getUrlInfo_codeRate());
                videoRateBean.setUrl(playBean.getUrlInfo_url());
                mUserPlayer.updateRateData(videoRateBean, 0);
                tmpMGSVPlayUrlBean = playBean;
            }
        } else {
            // Code 2 means no playable address. A network failure uses code 1 instead.
            mUserPlayer.updateRateData(null, 2);
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 25;
                String errorMsg = MGSVParseTools.parseMGSVPlayUrlData(rsp);
                // 服务端返回Json格式，播放地址为null，不是json格式和播放地址不完整的情况
                if (!TextUtils.isEmpty(errorMsg)) {
                    message.obj = errorMsg;
                }
                message.sendToTarget();
            }
        }
    }

    /**
     * 重新获取播放地址进行重播
     */
    private void requestReplay() {
        // Fetches a new address instead of reusing the current one. Nothing happens without a
        // current address.
        if (curMGSVPlayUrlBean != null && !TextUtils.isEmpty(curMGSVPlayUrlBean.getUrlInfo_url())) {
            getPlayUrl(false);
        }
    }

    /**
     * 向服务器请求，可播放的码率
     */
    private void requestUrl(final NetworkState networkState) {

        // 从本地读取上一次播放的码率，没有则取默认码率
        int rate = mMGSVVideoPosition != null ? mMGSVVideoPosition.getRate() : RateTypeUtil.getRateType(getApplicationContext());

        // 非会员只能请求200以下的码率
        if (rate < 200 && !isVip() || isVip()) {

            // 获取播放地址，并刷新码率数据
            final long startTime = System.currentTimeMillis();
            // An empty programId is still requested, but a 4001 event is recorded first.
            if (TextUtils.isEmpty(programId)) {
                MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, "", startTime,
                        "4001", "", "VideoPlayingActivity.class programId is null", "");
            }
            MGSVServer.getMGSVServer(getApplicationContext()).getVideoInfo(programId,
                    false, false, false, rate, new MGSVNetHandler2() {

                        @Override
                        public void onFail(String failMsg, Exception e) {
                            mUserPlayer.updateRateData(null, 1);
                            MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, programId,
                                    startTime, MGSVSqm.handleException(e), "", failMsg, "");
                        }

                        @Override
                        public void onSuccess(final String resp) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    // Network states other than WIFI and CELLULAR switch silently.
                                    if (networkState == NetworkState.WIFI) {

                                        ToastManager.showLeftToast(VideoPlayingActivity.this, "正在为您切换至WIFI网络播放");
                                    } else if (networkState == NetworkState.CELLULAR) {

                                        ToastManager.showLeftToast(VideoPlayingActivity.this, "正在为您切换至移动网络播放，请注意流量消耗");
                                    }
                                }
                            });
                            // Only the toast is posted to the UI thread. The address is handled on
                            // the thread that delivers onSuccess.
                            requestQualityUrl(resp, startTime);
                        }
                    });
        } else {

            mUserPlayer.updateRateData(null, 2);
            MGSVViewDisplayUtil.ToastTips(getApplicationContext(), getApplicationContext()
                    .getResources().getString(com.zendarel.video.components.R.string.need_member_tip), false);
        }
    }

    /**
     * 查询剩余券数量
     */
    private void salesPricing() {
        // Programme info is refreshed before the ticket balance is queried.
        updateInfor();
        getInfo();
        // The balance result is passed to the handler: 300 with the response body, or 400 on
        // failure. It is dropped when the handler is null.
        MGSVServer.getMGSVServer(getApplicationContext()).getBalanceInfo("VALREREX_TICKET", new MGSVNetHandler() {

            @Override
            public void onFail(String failMsg) {


                if (handler != null) {

                    handler.sendEmptyMessage(400);
                }
            }

            @Override
            public void onSuccess(String rsp) {

                if (handler == null) return;

                Message msg = handler.obtainMessage();
                msg.obj = rsp;
                msg.what = 300;
                msg.sendToTarget();
            }
        });
    }

    /**
     * 刷新节目信息
     */
    private void salesPricingFail() {
        // Refreshes programme info only, without querying the balance.
        updateInfor();
        getInfo();
    }

    /**
     * 记忆播放点
     */
    private void saveVideoDataToDataBase() {

        // Saves only outside full screen or when mCurrentPosition is -2, and never while an ad is
        // playing.
        if (mUserPlayer != null && ((!mIsFullScreen || mCurrentPosition == -2))
                && !mUserPlayer.isPlayingAd() && curMGSVPlayUrlBean != null
                && curMGSVContentInfoBean != null) {

            int currentPosition = mUserPlayer.getCurrentPosition();

            // Positions inside the last 500 ms are not written, so the stored point stays as it
            // was. For example, with a duration of 60000, position 59600 is skipped and 59000 is
            // saved.
            if (currentPosition < (mUserPlayer.getDuration() - 500) && currentPosition >= 0) {

                // For a member-only film watched by a non-member, position 0 is written, so the
                // episode and rate are remembered but resuming starts from the beginning.
                if(isVideoVIP() && !isVip()) {

                    if(isVideoVIP() && !isVip()) {

                        int rateType;
                        if (curMGSVPlayUrlBean != null) {

                            rateType = curMGSVPlayUrlBean.getUrlInfo_rateType();
                        } else {

                            rateType = RateTypeUtil.getRateType(getApplicationContext());
                        }
                        MGSVVideoPositionSave.saveEpisodeContentId(getApplicationContext(),
                                curMGSVContentInfoBean, programId);
                        MGSVVideoPositionSave.writePosition(getApplicationContext(), programId,
                                0, rateType, curMGSVContentInfoBean.getProgramType());
                    }
                } else {

                    int rateType;
                    if (curMGSVPlayUrlBean != null) {

                        rateType = curMGSVPlayUrlBean.getUrlInfo_rateType();
                    } else {

                        rateType = RateTypeUtil.getRateType(getApplicationContext());
                    }
                    MGSVVideoPositionSave.saveEpisodeContentId(getApplicationContext(),
                            curMGSVContentInfoBean, programId);
                    MGSVVideoPositionSave.writePosition(getApplicationContext(), programId,
                            currentPosition, rateType, curMGSVContentInfoBean.getProgramType());
                }
            }
        }
    }

    /**
     * 设置暂停推广广告获取失败
     */
    private void setAdDataFail() {

        // The pause ad view is set up before its container is checked and hidden.
        initPauseAdView();
        if (nonNullJudging(mVideoPauseAdContainer)
                && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {

            setViewVisibility(mVideoPauseAdContainer, false);
        }
    }

    /**
     * 设置暂停推广广告图片的数据源获取成功
     */
    private void setAdDataSuccess(Object data) {
        try {
            adData = data;
            initPauseAdView();
            // Any cast failure here is caught below and the pause ad container is left as it was.
            List<?> ad_List = (List<?>) adData;
            if (ad_List != null && ad_List.size() > 0) {
                // Only the first ad is used, and only when it has material style 0.
                MIGUNativeAdDataRef nativeAppAdDataRef = (MIGUNativeAdDataRef) ad_List.get(0);
                if (nativeAppAdDataRef.getMaterialStyle() == 0) {
                    final MIGUNativeDefaultImgDataRef imgref = (MIGUNativeDefaultImgDataRef) nativeAppAdDataRef;
                    imgref.onEventListener(mMIGUAdItemEventListener);
                    ViewGroup.LayoutParams lp = mVideoPauseAdPic.getLayoutParams();
                    // The image is given a fixed 400 x 300 pixel size before loading.
                    lp.height = 300;
                    lp.width = 400;
                    mVideoPauseAdPic.setLayoutParams(lp);
                    MGSVGlideTools.setImageWithGlide(getApplicationContext(),
                            imgref.getImage(), mVideoPauseAdPic);
                    imgref.onExposured(mVideoPauseAdPic);

                    mVideoPauseAdPic.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // 上报点击
                            if (TextUtils.equals(imgref.getAdType(), "download")) {

                                if (mUserPlayer != null) {

                                    mUserPlayer.initDownloadDialog(imgref);
                                }
                            } else if (!TextUtils.equals(imgref.getAdType(), "brand")) {

                                imgref.onClicked(9, 9, 9, 9,
                                        mVideoPauseAdPic);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    // A failure while setting the channel parameter is ignored, so the ad is still
                    // shown.
                    try {

                        String channelID = ManifestUtils.Companion.getChannelID(getBaseContext());
                        if(!TextUtils.isEmpty(channelID)) {

                            imgref.setParameter("playersource", channelID);
                        }
                    } catch (Exception e) {

                    }

                    // Shown only when not already visible, which avoids setting the same state
                    // again.
                    if(nonNullJudging(mVideoPauseAdContainer) && mVideoPauseAdContainer
                            .getVisibility() != View.VISIBLE){

                        setViewVisibility(mVideoPauseAdContainer, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置comp，无分页
     */
    private void setCompWithOutPage() {

        // Nothing is built until content info has arrived.
        if (curMGSVContentInfoBean != null) {

            addDescription();

            addEpisode("PROGRAM_SET-02", "剧集");

            // The loading view is swapped for the scroll view only after the description and
            // episodes are added.
            setViewVisibilityWithAni(loadingLayout, false);
            setViewVisibilityWithAni(mBottomScrollView, true);
        }
    }

}
