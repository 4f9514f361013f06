package com.zendarel.video.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import networkmonitor.NetworkStateListener;
import com.kongqw.network.monitor.NetworkMonitorManager;
import com.kongqw.network.monitor.enums.NetworkState;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.vu.EndPlayView;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramClickEvent;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-page player for a single program. It reads the program from the launch intent, restarts in
 * place on onNewIntent, and re-requests the play URL when the network changes.
 */
@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity
        implements View.OnClickListener, IStartApp, MGSVDisplayComponentAD.OnAdClickListener {

    private int mCurrentPosition;
    private int mStationPosition;
    private MGSVBaseIxveVik.VideoType mVideoType;
    private String programId;
    private String dataVideoType;
    private String previewImg;
    private String mVomsID;
    private int mCurrentActivityState;
    private boolean isReloadSqm;
    /**
     * Lifecycle markers stored in mCurrentActivityState, numbered in lifecycle order from CREATE
     * to DESTROY.
     */
    private static int ACTIVITY_CREATE = 1, ACTIVITY_RESUME = 2, ACTIVITY_PAUSE = 3, ACTIVITY_DESTROY = 4;

    private MGSVPlayingWidget mUserPlayer;
    private RelativeLayout loadingLayout;
    private FrameLayout getPlayUrlErrorContainer;
    private RelativeLayout mVideoPauseAdContainer;
    private boolean isNetworkChanged;

    private TextView requestFailDesc;
    private TextView retryButton;
    private View errView;
    private String pageID;

    private MGSVSQMInfoConnection mSqmInfoConnection;

    private List<MGSVGroupItemComponentBean> components;
    private LinearLayout bottomLayoutInScroll;
    private LinearLayout bottomLayout;
    private ScrollView mBottomScrollView;
    private LinearLayout bottomView;

    private FrameLayout threeMinuteTipsContainer;
    private FrameLayout endTrialContainer;
    private FrameLayout mgEndTrialContainer;
    private FrameLayout endPlayContainer;
    private MyHandler handler;

    private MGSVPlayUrlBean curMGSVPlayUrlBean;
    private MGSVContentInfoBean curMGSVContentInfoBean;

    private int pageNumber;
    private int pageSize;
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The monitor is initialised with the application context before this activity registers
        // for callbacks.
        NetworkMonitorManager.getInstance().init(this.getApplication());
        NetworkMonitorManager.getInstance().register(this);
        setContentView(com.zendarel.video.components.R.layout.mgsv_video_playing_activity);
        mCurrentActivityState = ACTIVITY_CREATE;
        mSqmInfoConnection = new MGSVSQMInfoConnection();

        getPlayUrlErrorContainer = findViewById(com.zendarel.video.components.R.id.url_request_error_layout);
        mUserPlayer = (MGSVPlayingWidget) findViewById(com.zendarel.video.components.R.id.normal_view);

        loadingLayout = (RelativeLayout) findViewById(com.zendarel.video.components.R.id.loading_layout);
        bottomLayoutInScroll = findViewById(com.zendarel.video.components.R.id.bottom_layout_inscroll);
        bottomLayout = findViewById(com.zendarel.video.components.R.id.bottom_layout);
        mBottomScrollView = findViewById(com.zendarel.video.components.R.id.bottom_scrollview);
        bottomView = findViewById(com.zendarel.video.components.R.id.bottom_view);

        threeMinuteTipsContainer = findViewById(com.zendarel.video.components.R.id.three_minute_tips);
        endTrialContainer = findViewById(com.zendarel.video.components.R.id.end_trial_view);
        mgEndTrialContainer = findViewById(com.zendarel.video.components.R.id.end_mg_trial_view);
        endPlayContainer = findViewById(com.zendarel.video.components.R.id.end_play_view);

        errView = findViewById(com.zendarel.video.components.R.id.err_view);
        requestFailDesc = errView.findViewById(com.zendarel.video.components.R.id.tv_request_fail_desc);
        retryButton = errView.findViewById(com.zendarel.video.components.R.id.retry_button);
        retryButton.setVisibility(View.GONE);
        requestFailDesc.setText(getResources().getString(com.zendarel.video.components.R.string.net_request_fail_desc));
        errView.setVisibility(View.GONE);

        mUserPlayer.setOnClickListener(this);

        Intent intent = getIntent();
        if (null != intent) {
            programId = intent.getStringExtra("programId");
            pageID = intent.getStringExtra("pageID");
            mIsFullScreen = intent.getBooleanExtra("programFullScreen", false);
            mCurrentPosition = intent.getIntExtra("programPos", 0);
            mVideoType = (MGSVBaseIxveVik.VideoType) intent.getSerializableExtra("videoType");
            // A missing or empty extra is stored as "", so these two fields are never null after
            // reading an intent.
            if(null != intent.getStringExtra("dataVideoType") && !TextUtils.isEmpty(intent.getStringExtra("dataVideoType"))){
                dataVideoType = intent.getStringExtra("dataVideoType");
            }else{
                dataVideoType = "";
            }
            if(null != intent.getStringExtra("previewImg") && !TextUtils.isEmpty(intent.getStringExtra("previewImg"))){
                previewImg = intent.getStringExtra("previewImg");
            }else{
                previewImg = "";
            }
            mVomsID = intent.getStringExtra("vomsID");
            mStationPosition = intent.getIntExtra("stationPosition",0);
        }
        // The handler is created only once and survives onNewIntent; onDestroy clears it.
        if (null == handler) {
            handler = new MyHandler(this);
        }

        components = new ArrayList<>();
        // The bottom area is shown only in portrait.
        setViewVisibility(bottomView, isPortrait());
        initVideoSDK();
        startRequestData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        mCurrentActivityState = ACTIVITY_DESTROY;
        if (mUserPlayer != null) {
            mUserPlayer.onDestroy();
        }
        // The popup is held in a static field, so it is dismissed and cleared here; otherwise it
        // would outlive this activity.
        PopupWindow window = MGSVBaseLinearLayout.popup;
        if (window != null) {
            window.dismiss();
        }
        MGSVBaseLinearLayout.popup = null;
        MGSVHttpConnectionUtil.getHttp().stop();
        if (null != handler) {
            // Pending messages are dropped before the handler is released so none run against a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Stored data for this program is keyed by programId and is removed when the page closes.
        MGSVSharedPreferUtil.remove(this, programId);
        super.onDestroy();
    }

    @NetworkStateListener
    public void onNetWorkStateChange(NetworkState state) {
        switch (state) {
            case WIFI:
            case CELLULAR:
                // The first WIFI or CELLULAR callback after registering only sets the flag; only
                // later connected states re-request the play URL, so the initial notification does
                // not trigger a duplicate request.
                if (isNetworkChanged) {
                    requestUrl(state);
                }
                isNetworkChanged = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The state stays DESTROY while the previous program is torn down below, and is set back
        // to CREATE before the new intent is read, so anything checking it during teardown sees a
        // finished page.
        mCurrentActivityState = ACTIVITY_DESTROY;

        PopupWindow window = MGSVBaseLinearLayout.popup;
        if (window != null) {
            window.dismiss();
        }
        MGSVBaseLinearLayout.popup = null;
        if (null != curMGSVContentInfoBean) {
            curMGSVContentInfoBean = null;
        }
        if (null != bottomLayoutInScroll) {
            bottomLayoutInScroll.removeAllViews();
        }

        if (mUserPlayer != null && mUserPlayer.isActive()) {
            mUserPlayer.stopPlayback();
        }
        // Paging restarts for the new program: page 0 with 100 items per page and no known total
        // until the first response.
        pageNumber = 0;
        pageSize = 100;
        totalPage = 0;

        mCurrentActivityState = ACTIVITY_CREATE;
        if (null != intent) {
            programId = intent.getStringExtra("programId");
            pageID = intent.getStringExtra("pageID");
            mIsFullScreen = intent.getBooleanExtra("programFullScreen", false);
            mCurrentPosition = intent.getIntExtra("programPos", 0);
            mVideoType = (MGSVBaseIxveVik.VideoType) intent.getSerializableExtra("videoType");
            if(null != intent.getStringExtra("dataVideoType") && !TextUtils.isEmpty(intent.getStringExtra("dataVideoType"))){
                dataVideoType = intent.getStringExtra("dataVideoType");
            }else{
                dataVideoType = "";
            }
            if(null != intent.getStringExtra("previewImg") && !TextUtils.isEmpty(intent.getStringExtra("previewImg"))){
                previewImg = intent.getStringExtra("previewImg");
            }else{
                previewImg = "";
            }
            mVomsID = intent.getStringExtra("vomsID");
            mStationPosition = intent.getIntExtra("stationPosition",0);
        }

        setViewVisibility(bottomView, isPortrait());

        // A fresh list is created before startRequestData so results for the new program are never
        // appended to the old program's components.
        components = new ArrayList<>();
        startRequestData();

        if(!TextUtils.isEmpty(previewImg)){
            mUserPlayer.setCoverImage(previewImg);
            // The 4G alert background uses a 16:9 box at full screen width; integer division
            // truncates, e.g. width 1080 gives height 1080*9/16 = 607.
            mUserPlayer.set4GAlertBackground(previewImg,MGSVViewDisplayUtil.getScreenWidth(this),(MGSVViewDisplayUtil.getScreenWidth(this)*9/16));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCurrentActivityState = ACTIVITY_PAUSE;
        if (null != mUserPlayer) {
            mUserPlayer.onPause();
            // Playback is paused first, then the current video data is saved.
            saveVideoDataToDataBase();
        }
        // The screen keep-on flag is held only while the page is in the foreground and is restored
        // in onResume.
        MGSVViewDisplayUtil.screenKeepOnOrNot(getWindow(), false);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        mCurrentActivityState = ACTIVITY_RESUME;
        if (null != mUserPlayer) {
            if (mUserPlayer.getControllerView() != null && !mUserPlayer.getControllerView().isUserClickedPause()){
                // Resume only when the user did not pause by hand, the player reports state 3 or
                // 4, and no pause ad is visible; otherwise playback stays paused.
                if (mUserPlayer.getPlayerState() == 4 ||
                        mUserPlayer.getPlayerState() == 3){
                    if(null == mVideoPauseAdContainer || mVideoPauseAdContainer.getVisibility() != View.VISIBLE){
                        mUserPlayer.onResume();
                    }
                }
            }
        }
        MGSVViewDisplayUtil.screenKeepOnOrNot(getWindow(), true);

        // Set before sqmPageShow so every return to the foreground reports the page again.
        isReloadSqm = true;
        sqmPageShow();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void showEndPlayView(boolean isShow, String topMsg, boolean enableReplay) {
        // The container is looked up again if the field is null; when the layout has no such view,
        // the whole call does nothing.
        if (null == endPlayContainer) {
            endPlayContainer = findViewById(com.zendarel.video.components.R.id.end_play_view);
        }

        if (null != endPlayContainer) {
            if (isShow) {
                EndPlayView view = new EndPlayView(this);
                // A missing play URL bean passes "" as the URL type.
                view.initView(curMGSVPlayUrlBean == null ? "" : curMGSVPlayUrlBean.getUrlInfo_urlType())
                        .setOnBackClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .setOnRewatchClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if(null != mSqmInfoConnection){
                                    mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                                    MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                                }
                                AmberSDKManager.Companion.amberProgramClick(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                                // The end view is hidden before replay starts so it does not cover
                                // the restarted player.
                                showEndPlayView(false, null, true);
                                replay(false);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .setOnDeepLinkClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if(null != mSqmInfoConnection){
                                    mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), getApplicationContext());
                                    MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                                }
                                AmberSDKManager.Companion.amberProgramClick(programId, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType());
                                // The promotion URL for this program is written to the clipboard
                                // before the other app is started, so it can be read there.
                                String url = MGSVRouterUtils.getPromotionWayResult(VideoPlayingActivity.this, programId);
                                MGSVRouterUtils.processingClipboardInfo(VideoPlayingActivity.this, pageID, url);
                                doEventTrack("pop_pull_up_app", pageID, programId, 6, "2");
                                doStartApp("com.cmcc.valrerex", pageID, programId, "", "", 6, "2");
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });

                if (null != topMsg) {
                    view.setTitle(topMsg);
                }
                view.showReWatch(enableReplay);
                // Each show builds a new EndPlayView and replaces any earlier one, so the
                // container never holds more than one.
                endPlayContainer.removeAllViews();
                endPlayContainer.addView(view);

                doEventTrack("button_pull_up_app", pageID, programId, 6, "1");
            }
            // Hiding only changes visibility and plays the fade-out; the last view stays in the
            // container until the next show replaces it.
            endPlayContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
            Animation animation = AnimationUtils.loadAnimation(VideoPlayingActivity.this, isShow ? com.zendarel.video.components.R.anim.mgsv_player_fade_in : com.zendarel.video.components.R.anim.mgsv_player_fade_out);
            endPlayContainer.startAnimation(animation);
        }
    }

}
