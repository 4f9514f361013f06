package com.zendarel.video.components.activities;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.MGSVLiveSection;
import com.zendarel.video.components.widgets.MGSVRecommendSection;
import com.zendarel.video.components.widgets.MGSVSampleTileSection;
import com.zendarel.video.components.widgets.MGSVTrailerSection;
import com.zendarel.video.components.widgets.MGSVVideoPosition;
import com.zendarel.video.components.widgets.MGSVVideoPositionSave;
import com.zendarel.video.components.widgets.MGSVWidgetsList;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements View.OnClickListener,
        IStartApp, MGSVDisplayComponentAD.OnAdClickListener {
    private MGSVPlayingWidget mUserPlayer;
    private boolean isLoadSuccess = false;
    private RelativeLayout loadingLayout;
    private ScrollView mBottomScrollView;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayoutInScroll;
    private String programId;
    private String pageID;
    private String dataVideoType;
    private String mVomsID;
    private int mStationPosition;
    private MGSVPlayUrlBean curMGSVPlayUrlBean;
    private MGSVContentInfoBean curMGSVContentInfoBean;
    private MGSVGroupBean curMGSVGroupBean;
    private List<MGSVGroupItemComponentBean> components;
    private MGSVVideoPosition mMGSVVideoPosition;
    private int totalPage;
    private RelativeLayout mVideoPauseAdContainer;
    private ImageView mVideoPauseAdClose;
    private ImageView mVideoPauseAdPic;
    private FrameLayout endPlayContainer;
    private FrameLayout endTrialContainer;
    private FrameLayout mgEndTrialContainer;
    private FrameLayout getPlayUrlErrorContainer;
    private MyHandler handler;
    private View errView;
    private long startTime;
    private MGSVLiveSection mMGSVLiveSection = null;
    private boolean isDetailUploadEvent = false;

    /**
     * Fallback when content info cannot be loaded. If the play URL bean has sub-collections, a
     * simple episode list is shown and message 26 is posted. Otherwise only a retry toast is
     * shown.
     */
    private void getContentInfoFail() {
        if (this.curMGSVPlayUrlBean != null && this.curMGSVPlayUrlBean.getSubcollectionLists() != null && this.curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
            this.addSimpleEpisode("剧集");
            this.setViewVisibilityWithAni(this.loadingLayout, false);
            this.setViewVisibilityWithAni(this.mBottomScrollView, true);
            if(this.handler != null){
                this.handler.sendEmptyMessage(26);
            }

        } else {
            MGSVViewDisplayUtil.ToastTips(this.getApplicationContext(), this.getResources().getString(com.zendarel.video.components.R.string.getting_page_info_error_and_retry), false);
            this.setViewVisibilityWithAni(this.loadingLayout, false);
            this.setViewVisibilityWithAni(this.mBottomScrollView, true);
        }
    }

    /**
     * A null result is ignored and no message is posted. Ticket content sets only the ticket flag;
     * the VIP flag is set only when the content is not ticket content.
     */
    private void getContentInfoSuccess(Object o) {
        if (o != null) {
            this.curMGSVContentInfoBean = (MGSVContentInfoBean)o;
            if (this.mUserPlayer != null) {
                if (this.isVideoTICKET()) {
                    this.mUserPlayer.setVideoTicket(this.isVideoTICKET());
                } else {
                    this.mUserPlayer.setVideoVip(this.isVideoVIP());
                }

                if (this.curMGSVContentInfoBean.getPlaying() != null) {
                    MGSVImgSetBean bean = MGSVViewTools.getTipUrlByCode(this.curMGSVContentInfoBean.getPlaying().getTip_code(), false);
                    this.mUserPlayer.setVideoTag(MGSVImgSettings.imgBaseBeans, bean, this.curMGSVContentInfoBean.getPlaying().getTip_code(), this.curMGSVContentInfoBean.getPlaying().isLimitedTimeTips());
                }
            }

            if(this.handler != null){
                this.handler.sendEmptyMessage(14);
            }
        }

    }

    /**
     * An empty programId counts as a content info failure and is reported once with code "4001".
     */
    private void getInfo() {
        if (TextUtils.isEmpty(this.programId)) {
            this.getContentInfoFail();
            if(!this.isDetailUploadEvent) {
                this.isDetailUploadEvent = true;
                MGSVSqm.programInfoEvent(this, this.programId, System.currentTimeMillis(), "4001", this.pageID, "VideoPlayingActivity programId is null");
            }
        } else {
            // Content info that is already loaded is not fetched again.
            if (this.curMGSVContentInfoBean != null) {
                return;
            }

            // dataVideoType must be non-null here. LIVE content with a play URL builds its
            // sections from the URL bean without a content detail request.
            if (this.dataVideoType.equalsIgnoreCase("LIVE") && this.curMGSVPlayUrlBean != null) {
                this.setViewVisibility(this.mBottomScrollView, false);
                // The old first child is removed so the sample tile inserted at index 0 takes its
                // place instead of stacking on top of it.
                if (this.bottomLayout != null && this.bottomLayout.getChildCount() > 0) {
                    this.bottomLayout.removeViewAt(0);
                }

                MGSVSampleTileSection sample = new MGSVSampleTileSection(this);
                sample.setData(this.curMGSVPlayUrlBean, this.programId);
                this.bottomLayout.addView(sample, 0, new LinearLayout.LayoutParams(-1, -2));
                this.addLiveAD();
                this.mMGSVLiveSection = new MGSVLiveSection(this, this, this.mUserPlayer);
                this.mMGSVLiveSection.setpID(this.programId);
                this.mMGSVLiveSection.setPageId(this.pageID);
                this.mMGSVLiveSection.setData(this.curMGSVPlayUrlBean.getContent_contId());
                if (!TextUtils.isEmpty(this.mVomsID)) {
                    this.mMGSVLiveSection.setVomsIDPosition(this.mVomsID, this.mStationPosition);
                    this.mMGSVLiveSection.setpID(this.programId);
                }

                this.bottomLayout.addView(this.mMGSVLiveSection, new LinearLayout.LayoutParams(-1, -1));
                this.setViewVisibilityWithAni(this.loadingLayout, false);
                this.setViewVisibilityWithAni(this.bottomLayout, true);
                this.isLoadSuccess = true;
                this.sqmPageShow();
            } else {
                this.setViewVisibilityWithAni(this.bottomLayout, false);
                // The episode id is preferred over programId unless it is empty or the literal
                // text "null".
                if (this.curMGSVPlayUrlBean != null && !TextUtils.isEmpty(this.curMGSVPlayUrlBean.getEpsId()) && !"null".equals(this.curMGSVPlayUrlBean.getEpsId())) {
                    this.getContentDetail(this.curMGSVPlayUrlBean.getEpsId());
                } else {
                    this.getContentDetail(this.programId);
                }
            }
        }

    }

    private void getPage() {
        // Without a page id the components are built without a layout page.
        if (TextUtils.isEmpty(this.pageID)) {
            this.setCompWithOutPage();
        } else {
            // Kept in a field so the callbacks can report the time of the request.
            this.startTime = System.currentTimeMillis();
            MGSVServer.getMGSVServer(this.getApplicationContext()).getDisplayLayoutPages(this.pageID, false, new MGSVNetHandler2() {
                @Override
                public void onFail(String strMsg, Exception err) {
                    // With no handler there is nowhere to post the result, so only a "9999" event
                    // is recorded and the UI is left unchanged.
                    if (VideoPlayingActivity.this.handler == null) {
                        MGSVSqm.programInfoEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, VideoPlayingActivity.this.startTime, "9999", VideoPlayingActivity.this.pageID, "VideoPlayingActivity getPage getDisplayLayoutPages handler is null");
                    } else {
                        Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                        msg.what = 11;
                        msg.sendToTarget();
                        String resultCode;
                        // Result code mapping: unknown host or refused connection gives "4002",
                        // socket timeout gives "4006", and anything else, including a null err,
                        // gives "9999".
                        if (!(err instanceof UnknownHostException) && !(err instanceof ConnectException)) {
                            if (err instanceof SocketTimeoutException) {
                                resultCode = "4006";
                            } else {
                                resultCode = "9999";
                            }
                        } else {
                            resultCode = "4002";
                        }
                        // isDetailUploadEvent makes sure at most one programInfoEvent is sent per
                        // activity instance, whichever of getInfo, the getPage failure or the
                        // getPage success path reports first.
                        if(!isDetailUploadEvent) {
                            isDetailUploadEvent = true;
                            MGSVSqm.programInfoEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, VideoPlayingActivity.this.startTime, resultCode, VideoPlayingActivity.this.pageID, strMsg);
                        }

                    }
                }

                @Override
                public void onSuccess(String strMsg) {
                    if (VideoPlayingActivity.this.handler == null) {
                        MGSVSqm.programInfoEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, VideoPlayingActivity.this.startTime, "9999", VideoPlayingActivity.this.pageID, "VideoPlayingActivity getPage getDisplayLayoutPages handler is null");
                    } else {
                        MGSVSqm.logPageCustomEvent(VideoPlayingActivity.this.pageID);
                        VideoPlayingActivity.this.curMGSVGroupBean = MGSVParseTools.parseMGSVGroupBean(strMsg);
                        Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                        // A response that cannot be parsed into a group bean goes down the same
                        // message 11 path as a network failure.
                        msg.what = VideoPlayingActivity.this.curMGSVGroupBean == null ? 11 : 10;
                        msg.sendToTarget();
                        String resultCode;
                        String resultMsg;
                        if (VideoPlayingActivity.this.curMGSVGroupBean != null) {
                            resultCode = MGSVSqm.getCode(strMsg);
                            resultMsg = "VideoPlayingActivity getPage getDisplayLayoutPages " + MGSVSqm.getCodeDesc(strMsg);
                        } else {
                            resultCode = "4000";
                            resultMsg = "VideoPlayingActivity getPage getDisplayLayoutPages curMGSVPlayUrlBean is null";
                        }
                        // Only a non-"0" result code is reported, so a normal page load sends no
                        // programInfoEvent.
                        if(!TextUtils.equals("0", resultCode)){
                            if(!isDetailUploadEvent) {
                                isDetailUploadEvent = true;
                                MGSVSqm.programInfoEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, VideoPlayingActivity.this.startTime, resultCode, VideoPlayingActivity.this.pageID, resultMsg);
                            }
                        }

                    }
                }
            });
        }

    }

    /**
     * Same fallback as getContentInfoFail, except that the error view is also shown when there are
     * no sub-collections.
     */
    private void getPageFail() {
        if (this.curMGSVPlayUrlBean != null && this.curMGSVPlayUrlBean.getSubcollectionLists() != null && this.curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
            this.addSimpleEpisode("剧集");
            this.setViewVisibilityWithAni(this.loadingLayout, false);
            this.setViewVisibilityWithAni(this.mBottomScrollView, true);
            if(this.handler != null){
                this.handler.sendEmptyMessage(26);
            }

        } else {
            MGSVViewDisplayUtil.ToastTips(this.getApplicationContext(), this.getResources().getString(com.zendarel.video.components.R.string.getting_page_info_error_and_retry), false);
            this.setViewVisibilityWithAni(this.loadingLayout, false);
            this.setViewVisibilityWithAni(this.mBottomScrollView, true);
            this.setViewVisibilityWithAni(this.errView, true);
        }
    }

    private void getPlayUrl(final boolean isLiveClick) {
        // This local start time shadows the field of the same name, so quality events from this
        // request measure from here and do not move the start time used by getPage.
        final long startTime = System.currentTimeMillis();


            if (TextUtils.isEmpty(this.programId)) {
                MGSVSqm.playingProcessQualityEvent(this, "", startTime, "4001", "", "VideoPlayingActivity.class programId is null", "");
            } else {

                if(this.mUserPlayer != null){
                    this.mUserPlayer.removeNotTriggeredMeassage();
                }

                // End-of-play, trial-end and URL-error overlays are hidden before a new URL is
                // requested.
                this.setViewVisibility(this.endPlayContainer, false);
                this.setViewVisibility(this.endTrialContainer, false);
                this.setViewVisibility(this.mgEndTrialContainer, false);
                this.setViewVisibility(this.getPlayUrlErrorContainer, false);
                this.mMGSVVideoPosition = this.readVideoDataFromDataBase(this.getApplicationContext(), this.programId);
                // Non-VIP users fall back from a saved high rate to the default one
                if (!this.isVip() && this.mMGSVVideoPosition != null && this.mMGSVVideoPosition.getRate() >= 4) {
                    MGSVVideoPositionSave.removePosition(this.getApplicationContext(), this.programId);
                    this.mMGSVVideoPosition = this.readVideoDataFromDataBase(this.getApplicationContext(), this.programId);
                }

                // The rate is picked in this order: a global defaultRateType in 1..7 wins, then a
                // saved rate in 1..7, else 2. For example, defaultRateType 0 with a saved rate of
                // 5 gives 5, and a saved rate of 9 gives 2. For a non-VIP user the saved rate is
                // below 4 at this point, or reset by the block above.
                int rateType = MGSVWidgetsList.defaultRateType <= 7 && MGSVWidgetsList.defaultRateType >= 1 ? MGSVWidgetsList.defaultRateType : (this.mMGSVVideoPosition.getRate() <= 7 && this.mMGSVVideoPosition.getRate() >= 1 ? this.mMGSVVideoPosition.getRate() : 2);
                MGSVServer.getMGSVServer(this.getApplicationContext()).getVideoInfo(this.programId, false, false, false, rateType, new MGSVNetHandler2() {
                    @Override
                    public void onSuccess(String strMsg) {
                        MGSVPlayUrlBean urlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(VideoPlayingActivity.this), strMsg);
                        if (VideoPlayingActivity.this.handler == null) {
                            if (urlBean != null && !TextUtils.isEmpty(urlBean.getUrlInfo_url()) && !TextUtils.isEmpty(urlBean.getContent_contId()) && !TextUtils.isEmpty(urlBean.getContent_contName())) {
                                MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, urlBean.getContent_contId(), startTime, "9999", urlBean.getUrlInfo_url(), "VideoPlayingActivity.class getVideoInfo handler is null", urlBean.getContent_contName());
                            }
                        } else {
                            Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                            if (urlBean != null) {
                                msg.obj = urlBean;
                                // isLiveClick routes the result to the live-switch messages 24 and
                                // 25 instead of the normal play messages 2 and 3.
                                msg.what = isLiveClick ? 24 : 2;
                            } else {
                                msg.what = isLiveClick ? 25 : 3;
                                String errorMsg = VideoPlayingActivity.this.getResources().getString(com.zendarel.video.components.R.string.copyright_error);
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    msg.obj = errorMsg;
                                }
                            }

                            msg.sendToTarget();
                            if (urlBean == null) {
                                MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, "", startTime, MGSVParseTools.getResultCode(), "", "VideoPlayingActivity.class mMGSVPlayUrlBean is null", "");
                            } else if (!TextUtils.isEmpty(urlBean.getUrlInfo_url()) && !TextUtils.isEmpty(urlBean.getContent_contId()) && !TextUtils.isEmpty(urlBean.getContent_contName())) {
                                MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, urlBean.getContent_contId(), startTime, MGSVParseTools.getResultCode(), urlBean.getUrlInfo_url(), "", urlBean.getContent_contName());
                            }

                        }
                    }

                    @Override
                    public void onFail(String strMsg, Exception err) {
                        if (VideoPlayingActivity.this.handler != null) {
                            Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                            msg.what = isLiveClick ? 25 : 3;
                            msg.sendToTarget();
                        }

                        // The failure is always reported, even when no handler is left to update
                        // the UI.
                        String resultCode = MGSVSqm.handleException(err);
                        MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, startTime, resultCode, "", strMsg, "");
                    }
                });

        }

    }

    private void getPreview(String dataId, String sectionId) {
        // Nothing is added until content info has loaded.
        if (this.curMGSVContentInfoBean == null) {
        } else {
            MGSVTrailerSection trailerSection = new MGSVTrailerSection(this, this.programId, sectionId);
            trailerSection.setData(this.curMGSVContentInfoBean, dataId, "花絮·预告");
            this.bottomLayoutInScroll.addView(trailerSection, new LinearLayout.LayoutParams(-1, -2));
        }
    }

    private void getRecommend(String templateType, String title, String dataId, String sectionId) {
        // Nothing is added until content info has loaded.
        if (this.curMGSVContentInfoBean == null) {
        } else {
            byte type;
            if (templateType.equals("TOP_IMG_BOTTOM_TXT-01")) {
                type = 3;
            } else {
                type = 3;
            }

            MGSVRecommendSection recommendSection = new MGSVRecommendSection(this, type, this.programId, sectionId);
            recommendSection.setData(this.curMGSVContentInfoBean, dataId, title, false);
            this.bottomLayoutInScroll.addView(recommendSection, new LinearLayout.LayoutParams(-1, -2));
        }
    }

    private void getSubContentInfo(final int pageNumber, int pageSize) {
        MGSVServer.getMGSVServer(this.getApplicationContext()).getSubContentInfo(this.programId, "" + pageNumber, "" + pageSize, new MGSVNetHandler() {
            @Override
            public void onFail(String strMsg) {
                if (VideoPlayingActivity.this.handler == null) {
                } else {
                    Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                    msg.what = 50;
                    msg.sendToTarget();
                }
            }

            @Override
            public void onSuccess(String strMsg) {
                if (VideoPlayingActivity.this.handler == null) {
                } else {
                    // Page numbers start at 0. The total page count is read only from the first
                    // page's response and is kept for later pages.
                    if (pageNumber == 0) {
                        VideoPlayingActivity.this.totalPage = MGSVParseTools.getMGSVSubContentInfoTotalPage(strMsg);
                    }

                    List<MGSVContentInfoDataBean> contentInfoDataBeans = MGSVParseTools.parseMGSVSubContentInfoDataBean(strMsg);
                    Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                    // A response that yields no list is handled like a network failure, through
                    // message 50.
                    if (contentInfoDataBeans != null) {
                        msg.obj = contentInfoDataBeans;
                        msg.what = 21;
                    } else {
                        msg.what = 50;
                    }

                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * "1" for a VIP user with a non-empty userId, "2" for a non-VIP user with a non-empty userId,
     * and "3" when userId is empty or null.
     */
    private String getUserType(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            return this.isVip() ? "1" : "2";
        } else {
            return "3";
        }
    }

    /**
     * Maps a content code to a type. Ticket and paid codes give "3", FREE and FREE_LIMIT give "4",
     * ADVANCE_VOD gives "1", the VIP-style codes give "2", any other code gives "-1", and empty or
     * null gives "".
     */
    private String getVideoContentType(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (!s.equals("USE_TICKET") && !s.equals("FUFEI01") && !s.equals("HUIYUANZHEKOU01") && !s.equals("DANDIANFUFEI01")) {
                if (!s.equals("FREE") && !s.equals("FREE_LIMIT")) {
                    if (s.equals("ADVANCE_VOD")) {
                        return "1";
                    } else {
                        return !s.equals("VIP") && !s.equals("NBA01") && !s.equals("UFCHUIYUAN01") && !s.equals("WUDALIANSAIFUFEI01") ? "-1" : "2";
                    }
                } else {
                    return "4";
                }
            } else {
                return "3";
            }
        } else {
            return "";
        }
    }

    /**
     * The error is shown and content info is still loaded, so the lower sections appear even when
     * no play URL could be obtained.
     */
    private void getVideoUrlFail(Object o) {
        this.setGetPlayUrlError(o);
        this.getInfo();
    }

    /**
     * s must be non-null. Only "1" maps to "true".
     */
    private String getWhiteListType(String s) {
        return s.equals("1") ? "true" : "false";
    }

    /**
     * mUserPlayer must already be created. The close listener and the player's pause ad container
     * are set only when both views are found.
     */
    private void initPauseAdView() {
        this.mVideoPauseAdContainer = (RelativeLayout)this.findViewById(com.zendarel.video.components.R.id.video_pause_ad);
        this.mVideoPauseAdClose = (ImageView)this.findViewById(com.zendarel.video.components.R.id.video_pause_ad_close);
        if (this.nonNullJudging(this.mVideoPauseAdContainer) && this.nonNullJudging(this.mVideoPauseAdClose)) {
            this.mVideoPauseAdClose.setOnClickListener(this);
            this.mUserPlayer.setVideoPauseAdContainer(this.mVideoPauseAdContainer);
        }

        this.mVideoPauseAdPic = (ImageView)this.findViewById(com.zendarel.video.components.R.id.video_pause_ad_pic);
    }

}
