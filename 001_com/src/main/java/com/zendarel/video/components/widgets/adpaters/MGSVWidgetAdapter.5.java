package com.zendarel.video.components.widgets.adpaters;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramClickEvent;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppContext;

@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {
    private String contentID;
    private FeedItemInterface feedItemInterface;
    private String pageID;
    private String tipCode;
    /**
     * The index of a comp id in this list becomes the posID reported in sqmPositionClick.
     */
    private List<String> operateCompList = new ArrayList<>();
    /**
     * These are direction codes passed to showWithAni and hideWithAni.
     */
    private int ANIMATION_TOP = 1;
    private int ANIMATION_LEFT = 3;
    private MGSVSQMInfoConnection mSqmInfoConnection;

    @NBSInstrumented
    public class WidgetListShortWithLongHolder extends MGSVBaseRecyclerViewHolder implements IMGSVUserAndSDKCallback {
        private ImageView coverImage;
        public MGSVPlayingWidget playingWidget;
        private Group playCompletedUIGroup;
        private CheckBox muteCheckBox;

        private void sqmPositionClick(final View view) {
            if (null == view) return;
            // The view's tag must be an MGSVShortVideoDataBean or null; any other tag type throws
            // ClassCastException.
            MGSVShortVideoDataBean data = (MGSVShortVideoDataBean) view.getTag();
            if ((null != data) && (null != data.getShortWithLongCompDataBean())) {
                CompDataBean compDataBean = data.getShortWithLongCompDataBean();
                String compId = data.getpID();
                String pageId = compDataBean.getPageId();
                String groupId = compDataBean.getGroupId();
                String cpmId = compDataBean.getCompId();
                // All four ids are required; if any is null the click is dropped without
                // reporting.
                if (null == compId || null == pageId || null == groupId || null == cpmId) return;
                // A missing action or action type is reported as an empty string, not null.
                String actionType = (null == data.getAction() || null == data.getAction().getType()) ? "" : data.getAction().getType();
                String source = data.getSource();
                String sourceExtend = "";
                if (null != source) {
                    JSONObject paramsJsonObject = new JSONObject();
                    try {
                        paramsJsonObject.put("source", source);
                        paramsJsonObject.put("isAutoPlay", 1);
                        // The current position is multiplied by 1000, so a position of 12 is
                        // reported as 12000.
                        paramsJsonObject.put("playTime", playingWidget.getCurrentPosition() * 1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This serializes even if a put threw, so the extension string keeps whichever
                    // keys were added before the failure. With no source it stays "".
                    sourceExtend = NBSJSONObjectInstrumentation.toString(paramsJsonObject);
                }
                // 获取posID
                final int posID = operateCompList.indexOf(compId);
                if (posID < 0) return;
                String positionId = "";
                // positionId stays empty unless the long-video info and its id are both present.
                if ((null != data.getLongInfo()) && (null != data.getLongInfo().getId())) {
                    positionId = data.getLongInfo().getId();
                }
                MGSVSqm.positionClickEvent(mContext, pageId, groupId, cpmId, compId, String.valueOf(posID), positionId, actionType, sourceExtend);
            }
        }
        public void defaultStyle() {
            if (null != coverImage) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (null != playCompletedUIGroup) {
                playCompletedUIGroup.setVisibility(View.GONE);
            }
        }

        public void playingStyle() {
            if (null != coverImage) {
                coverImage.setVisibility(View.GONE);
            }
            if (null != playCompletedUIGroup) {
                playCompletedUIGroup.setVisibility(View.GONE);
            }
        }

        public void finishStyle() {
            if (null != playCompletedUIGroup) {
                playCompletedUIGroup.setVisibility(View.VISIBLE);
                // Exposure is reported only when the completed group exists. The cover image is
                // left as it was.
                sqmElementExpose(itemView, "button_binge_watching");
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            super.onClick(v);
            // All routing needs feedItemInterface. There is no early return, so onClickEventExit
            // always pairs with onClickEventEnter.
            if (null != feedItemInterface) {
                if (v.getId() == R.id.cb_voice_checkbox) {
                    feedItemInterface.onVolumeSwitchClick(itemView);
                } else if ((v.getId() == R.id.player_completed_replay) || (v.getId() == R.id.player_completed_replay_icon)) {
                    feedItemInterface.onRetryItemClick(itemView);
                } else if (v == itemView) {
                    // A whole-item click reports the position click and the pull-up exposure
                    // before delegating.
                    sqmPositionClick(itemView);
                    sqmElementExpose(itemView, "pop_pull_up_app");
                    feedItemInterface.onItemClick(itemView);
                } else if (v.getId() == R.id.player_completed_goto_positive) {
                    sqmElementClick(itemView, "button_binge_watching");
                    sqmElementExpose(itemView, "button_binge_watching");
                    feedItemInterface.onItemClick(itemView);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public void setVolumeSwitchVisible(boolean shown) {
            if (null != muteCheckBox) {
                muteCheckBox.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }

        public void setVolumeSwitchChecked(boolean shown) {
            if (null != muteCheckBox) {
                muteCheckBox.setChecked(shown);
            }
            // This always makes the switch visible. The parameter is the checked state, not the
            // visibility.
            setVolumeSwitchVisible(true);
        }

        @Override
        public void onClickEventToUser(MGSVViewClickEvents viewClickEvents, Map<String, Object> args) {

        }
    }

    @NBSInstrumented
    public class WidgetListFeedViewHolder extends MGSVBaseRecyclerViewHolder implements IMGSVUserAndSDKCallback {
        public View itemView;
        public TextView recommendFeedDescriptionText;
        public RelativeLayout playingWidgetContainer;
        public ImageView recommendFeedPlayBtn;
        public TextView recommendFeedUserNameOrPlayTimes;
        public ImageView recommendFeedCoverImage;
        public MGSVPlayingWidget playingWidget;
        public ImageView recommendFeedUserPicOrPlayIcon;
        public RelativeLayout finishTipView;
        public TextView recommendFeedVideoDuration;
        public String compStyleHolder;
        private TextView playErrorCodeTips;
        public ImageView sixBackBtn;
        public LinearLayout recommend_feed_bottom_info;
        /**
         * 0 disables the trial-length check in showTipForTrial.
         */
        public int trySeeDuration = 0;
        /**
         * -1 disables truncation; 0 shows the tip immediately; a positive value is the cut-off
         * compared with the playback position.
         */
        public int truncationTime = -1;
        private RelativeLayout mVideoPauseAdContainer;
        private ImageView mVideoPauseAdClose;
        private ImageView mVideoPauseAdPic;
        private Object adData;
        private TextView adClickBtn;
        private TextView adSubTitle;
        private TextView adMark;
        public ImageView recommendFeedVolumeSwitch;
        private LinearLayout adLayout;
        public String urlType;
        private MGSVAdObject mMGSVAdObject;

        private MIGUAdItemNativeEventListener mMIGUAdItemEventListener = new MIGUAdItemNativeEventListener() {
            @Override
            public void onAdClick(String adId, MIGUClickReturnDataRef ref) {
                MGSVRouterUtils.onAdClick(mContext.getApplicationContext(), adId, ref);
            }

            @Override
            public void onAdDownloadPrecent(int i) {
            }

            @Override
            public void onDeeplinkSucc(MIGUAdError miguAdError) {

            }

            @Override
            public void onDeeplinkStart(MIGUAdError miguAdError) {

            }

            @Override
            public void onAdExposure(MIGUAdError miguAdError) {
            }

        };

        private void initPauseAdView() {
            if (playingWidget.getControllerView() != null) {
                mVideoPauseAdContainer = (RelativeLayout) playingWidget.getControllerView().findViewById(R.id.video_pause_ad);
                mVideoPauseAdClose = (ImageView) playingWidget.getControllerView().findViewById(R.id.video_pause_ad_close);
                // The close listener and the container are handed to the widget only when both
                // views are found. The picture is looked up regardless.
                if (mVideoPauseAdContainer != null && mVideoPauseAdClose != null) {
                    mVideoPauseAdClose.setOnClickListener(this);
                    playingWidget.setVideoPauseAdContainer(mVideoPauseAdContainer);
                }

                mVideoPauseAdPic = (ImageView) playingWidget.getControllerView().findViewById(R.id.video_pause_ad_pic);
            }
        }

        private void setAdDataFail() {
            // The views are looked up again on every failure, so this works before initPauseAdView
            // has otherwise run.
            initPauseAdView();
            if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                mVideoPauseAdContainer.setVisibility(View.GONE);
            }
        }

        /**
         * This is true only for tipCode "VIP" or "USE_TICKET"; empty or null is false. tipCode is
         * shared by every holder of the adapter.
         */
        private boolean isVideoVIP() {
            if (TextUtils.isEmpty(tipCode)) {
                return false;
            }
            return tipCode.equals("VIP") || tipCode.equals("USE_TICKET");
        }

        private boolean isVip() {
            return MGSVSharedPreferUtil.isVip(AppContext.getContext());
        }

        private void showTipForTrial(int curPosition) {
            // Trial tips only apply to paid content (tipCode "VIP" or "USE_TICKET") watched by a
            // user who is not a VIP.
            if (!isVideoVIP() || isVip()) {
                return;
            }
            // A trySeeDuration of 0 or less skips this check. Each call at or past the limit sends
            // another message.
            if ((trySeeDuration > 0) && (curPosition >= trySeeDuration)) {
                Message m = new Message();
                if (null != feedItemInterface) {
                    // obj stays null when there is no feedItemInterface, so the handler has to
                    // accept a null obj.
                    m.obj = feedItemInterface;
                }
                m.what = 3;
                myFeedHandler.sendMessage(m);
                return;
            }
            // Independent of trySeeDuration, a position of 100 * 60 * 60 = 360000 or more also
            // sends message 3. This applies even when a positive trySeeDuration has not been
            // reached yet.
            if (curPosition >= 100 * 60 * 60) {
                Message m = new Message();
                if (null != feedItemInterface) {
                    m.obj = feedItemInterface;
                }
                m.what = 3;
                myFeedHandler.sendMessage(m);
                return;
            }
        }

        private void showTipForNormalOrTourist(int curPosition) {
            if (!isVideoVIP() || isVip()) {
                return;
            }
            if (playingWidget == null) {
                return;
            }
            // truncationTime 0 means no free preview, so message 7 is sent on the first call. The
            // default of -1 matches neither branch and never sends.
            if (truncationTime == 0) {
                // no free preview at all: show the tip right away
                Message m = new Message();
                if (null != feedItemInterface) {
                    m.obj = feedItemInterface;
                }
                m.what = 7;
                myFeedHandler.sendMessage(m);
                return;
            }
            if (truncationTime > 0) {
                // The tip only applies when the video is longer than the cut-off. For example,
                // with truncationTime 300 and duration 600, position 300 sends message 7; with
                // duration 200 nothing is sent.
                if ((playingWidget.getDuration() > truncationTime)) {
                    if ((curPosition >= truncationTime)) {
                        Message m = new Message();
                        if (null != feedItemInterface) {
                            m.obj = feedItemInterface;
                        }
                        m.what = 7;
                        myFeedHandler.sendMessage(m);
                    }

                }
            }
        }

        /**
         * Message 6 is queued 3000 ms later. Without a handler the tip is hidden at once.
         */
        private void showErrorCodeTips() {
            if (myFeedHandler != null) {
                Message message = myFeedHandler.obtainMessage();
                message.what = 6;
                myFeedHandler.sendMessageDelayed(message, 3000);
            } else {
                playErrorCodeTips.setVisibility(View.GONE);
            }
        }

        /**
         * In spite of its name, this hides the error tip: it starts the leftward hide animation
         * and then sets GONE.
         */
        private void showPlayErrorCodeTips() {
            if (playErrorCodeTips != null) {
                hideWithAni(playErrorCodeTips, ANIMATION_LEFT);
                playErrorCodeTips.setVisibility(View.GONE);
            }
        }

        private IMGSVPlayerListener imgsvPlayerListener = new IMGSVPlayerListener() {

            @Override
            public void prepared(MGSVPlayingWidget mgsvPlayingWidget) {
                if (null != feedItemInterface) {
                    showWithAni(recommendFeedDescriptionText, ANIMATION_TOP);
                    feedItemInterface.onPrepared(mgsvPlayingWidget);
                }
            }

            @Override
            public void completion(MGSVPlayingWidget mgsvPlayingWidget, int result) {
                if (null != feedItemInterface) {
                    feedItemInterface.onCompletion();
                }
            }

            @Override
            public boolean error(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
                if (playErrorCodeTips != null) {
                    // The tip text is the playing_error string with the raw `what` code appended,
                    // e.g. the string followed by "-38".
                    String tips = mContext.getApplicationContext().getResources().getString(R.string.playing_error) + what;
                    playErrorCodeTips.setText(tips);
                    showWithAni(playErrorCodeTips, ANIMATION_LEFT);
                    playErrorCodeTips.setVisibility(View.VISIBLE);
                    showErrorCodeTips();
                }
                MGSVLogUtil.i("MGSVWidgetsList", "error: what " + what + " extra " + extra);
                if (null != feedItemInterface) {
                    // A playback error is turned into a completion one second later. This only
                    // happens when a feedItemInterface is set at the time of the error.
                    mgsvPlayingWidget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            feedItemInterface.onCompletion();
                        }
                    }, 1000);
                }
                return false;
            }

            @Override
            public boolean info(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
                if (null != feedItemInterface) {
                    feedItemInterface.onInfo(mgsvPlayingWidget, what, extra);
                }
                return false;
            }

            @Override
            public boolean onAdError(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
                return false;
            }

            @Override
            public void onAdPrepared(MGSVPlayingWidget playingWidget) {
                if (null != feedItemInterface) {
                    // The description is hidden while an ad is prepared and shown again in
                    // prepared(). Both only animate when feedItemInterface is set.
                    hideWithAni(recommendFeedDescriptionText, ANIMATION_TOP);
                    feedItemInterface.onAdPrepared(playingWidget);
                }
            }

            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onStopTrackingTouch() {
            }
        };

        public void onAdOrientationChanged() {
            if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                // The pause ad data is re-applied 100 ms after an orientation change. This only
                // happens if the container was visible at the time of the call and adData is still
                // non-null when the runnable runs.
                playingWidgetContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adData != null) {
                            setPauseAdDataSuccess(adData);
                        }
                    }
                }, 100);
            }
        }

        private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
            @Override
            public void onAudioFocusLoss() {
                // Focus loss is forwarded only when both the widget and its controller view exist.
                // Focus gain is ignored.
                if (playingWidget != null && playingWidget.getControllerView() != null) {
                    playingWidget.getControllerView().onAudioFocusLoss();
                }
            }

            @Override
            public void onAudioFocusGain() {
            }
        };

        /**
         * The handler is built with this holder and receives messages 3, 6 and 7 from the tip
         * methods.
         */
        MyFeedHandler myFeedHandler = new MyFeedHandler(this);

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            super.onClick(view);
            // Without feedItemInterface a click only reaches super.onClick and the instrumentation
            // hooks.
            if (null != feedItemInterface) {
                if (view.getId() == R.id.play_feed_volume_switch) {
                    feedItemInterface.onVolumeSwitchClick(recommendFeedVolumeSwitch);
                } else if (view.getId() == R.id.video_retry_button_feed) {
                    // The SQM click log depends on mSqmInfoConnection. The Amber click and the
                    // retry are always performed.
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(contentID, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), AppContext.getContext());
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion
                            .amberProgramClick(contentID, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                    feedItemInterface.onRetryItemClick(itemView);
                } else if (view.getId() == R.id.jump_button_feed) {
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(contentID, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), AppContext.getContext());
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion
                            .amberProgramClick(contentID, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType());
                    // The promotion result feeds the clipboard step and the pwId. Navigation is
                    // reported before the app with package "com.cmcc.valrerex" is started.
                    String result = MGSVRouterUtils.getPromotionWayResult(mContext, contentID);
                    MGSVRouterUtils.processingClipboardInfo(mContext, pageID, result);
                    String pwId = MGSVRouterUtils.getPwId(result);
                    MGSVSqm.navigateMiguApp(pwId, contentID, pageID, "3", "", "", "", "");
                    MGSVDownloadSDKServer.getInstance(AppContext.getContext()).doStartApp("com.cmcc.valrerex", pageID, contentID);
                } else if (view.getId() == R.id.six_back_btn_feed) {
                    if (null != feedItemInterface) {
                        feedItemInterface.onBackBtn();
                    }
                } else if (view.getId() == R.id.video_pause_ad_close) {
                    if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                        mVideoPauseAdContainer.setVisibility(View.GONE);
                    }
                } else {
                    feedItemInterface.onItemClick(itemView);
                }

            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
