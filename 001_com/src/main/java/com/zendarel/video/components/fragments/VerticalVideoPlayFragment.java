/*
 * Plays one page of a vertical short-video feed. The page item and the whole feed list are rebuilt
 * from JSON arguments, and the play info for the item's program ID is requested. Every network
 * result is posted to MyHandler, so UI work runs on the thread that created the handler. A
 * play-info result reaches playVideo, which picks an authorization path and ends in requestUrl
 * handing the URL to the player widget. Position updates from the widget drive trial and
 * truncation checks whose tip messages choose an end overlay, while album data drives the episode
 * popup and auto-advance on completion.
 */
package com.zendarel.video.components.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.mgsv.sdk.utils.ArrayUtils;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.MGVideoInfoHelper;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.DialogActivity;
import com.zendarel.video.components.activities.VerticalVideoPlayingActivity;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.adapter.VPlayAlbumAdapter;
import com.zendarel.video.components.shareDish.net.LogUtil;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.vu.EndPlayView;
import com.zendarel.video.components.vu.EndTrialListener;
import com.zendarel.video.components.vu.EndTrialLoginDialogListener;
import com.zendarel.video.components.vu.EndTrialLoginStatusListener;
import com.zendarel.video.components.vu.EndTrialPayListener;
import com.zendarel.video.components.vu.EndTrialView;
import com.zendarel.video.components.vu.GetPlayUrlErrorView;
import com.zendarel.video.components.vu.MGEndTrialView;
import com.zendarel.video.components.widgets.MGSVVideoPosition;
import com.zendarel.video.components.widgets.bean.MGSVAuthPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVBalanceInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.MGSVLongVideoBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.MGSVUserInfoByIdBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramClickEvent;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerViewTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.ixvevik.player.view.MGVideoView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

/**
 * The fragment implements IMGSVUserAndSDKCallback and passes itself to the player widget in
 * initVideoView and to the episode adapter, so clicks, play events and position updates from both
 * come back through onClickEventToUser.
 */
@NBSInstrumented
public class VerticalVideoPlayFragment extends Fragment implements IMGSVUserAndSDKCallback {

    public NBSTraceUnit _nbs_trace;
    private static final String TAG = "VerticalVideoPlayFragment";
    /**
     * Bundle keys written by newInstance and read back in onCreateView. PAGE_DATA holds the JSON
     * of this page's single item, PAGE_LIST_DATA the JSON of the whole feed list, which
     * startPreLoad walks from PAGE_POSITION.
     */
    private static final String VIDEO_TYPE = "video_Type";
    private static final String PAGE_DATA = "page_data";
    private static final String PAGE_LIST_DATA = "page_list_data";
    private static final String PAGE_POSITION = "page_position";
    /**
     * Index, inside the album list of mMGSVContentInfoBean, of the item now playing. completion()
     * pre-increments it before playing the next item, an episode click sets it to the clicked
     * item, and getContentDetail searches for a starting index only while it is still 0.
     */
    public int nextAlbumIndex = 0;
    private MGSVPlayingWidget mUserPlayer;
    private ImageView coverImage;
    private FrameLayout getPlayUrlErrorContainer;
    private FrameLayout endPlayContainer, endTrialContainer, mgEndTrialContainer;
    private TextView title;
    private TextView tvAlbumTitle;
    private LinearLayout layoutCount;
    private ImageView switchingFullScreenIcon;
    private TextView tvCountDown;
    private RelativeLayout userinfoView;
    private ImageView author_img;
    private TextView author_name;
    private RelativeLayout longvideo_view;
    private ImageView longvideo_icon;
    private ImageView longvideo_tip;
    private ImageView longvideo_fllowicon;
    private TextView longvideo_title;
    private TextView userName;
    private int videoType;
    /**
     * Created once in onCreateView before the first request is sent; every network callback that
     * changes UI posts a message to it, and MyHandler dispatches on msg.what.
     */
    private MyHandler handler;
    private String programId;
    private String contentID;
    private TextView retryButton, requestFailDesc;
    private View errView;
    /**
     * Values for mCurrentFragmentState. onStart sets CREATE and onResume sets RESUME only when
     * they actually restart the player; onPause and onDestroy set PAUSE and DESTROY whenever the
     * widget exists. prepared() will not start playback in PAUSE or DESTROY, and onAdPrepared
     * starts an ad only in RESUME.
     */
    private static int FRAGMENT_CREATE = 1;
    private static int FRAGMENT_RESUME = 2;
    private static int FRAGMENT_PAUSE = 3;
    private static int FRAGMENT_DESTROY = 4;
    /**
     * msg.what codes handled by MyHandler's switch. The four tip codes fall into one shared case,
     * so they only need to be distinct from each other and from the rest.
     */
    private static final int HANDLER_START_PLAY = 2;
    private static final int HANDLER_GET_URL_FAIL = 3;
    private static final int HANDLER_SALES_PRICING_SUCCESS = 100;
    private static final int HANDLER_REQUEST_LONGVIDEO_SUCCESS = 101;
    private static final int HANDLER_REQUEST_LONGVIDEO_FAIL = 102;
    private static final int HANDLER_SALES_PRICING_FAILED = 200;
    private static final int HANDLER_BALANCE_INFO_SUCCESS = 300;
    private static final int HANDLER_BALANCE_INFO_FAILED = 400;
    private static final int HANDLER_ORDER_INFO_SUCCESS = 500;
    private static final int HANDLER_ORDER_INFO_FAILED = 600;
    private static final int HANDLER_USERINFO_SUCCESS = 700;
    private static final int HANDLER_USERINFO_FAILED = 800;
    private static final int HANDLER_AUTH_FINISH = 20;
    private static final int HANDLER_SHOW_SIX_DURATION_TIP = 16;
    private static final int HANDLER_SHOW_THREE_DURATION_TIP = 17;
    private static final int HANDLER_SHOW_ONE_DURATION_TIP = 18;
    private static final int HANDLER_SHOW_TRUNCATION_TIME_TIP = 19;
    /**
     * Watching thresholds in milliseconds, for example 3 * 60 * 1000 = 180000 and 20 * 60 * 1000 =
     * 1200000. showTipForTrial compares them with the player's duration and the current position,
     * which the code treats as milliseconds.
     */
    private static final int WATCHING_TIME_ONE_MIN = 1 * 60 * 1000;
    private static final int WATCHING_TIME_THREE_MIN = 3 * 60 * 1000;
    private static final int WATCHING_TIME_SIX_MIN = 6 * 60 * 1000;
    private static final int WATCHING_TIME_TEN_MIN = 10 * 60 * 1000;
    private static final int WATCHING_TIME_TWENTY_MIN = 20 * 60 * 1000;
    /**
     * Position of this page inside mCompDataList; startPreLoad starts its window of preloaded
     * items here.
     */
    private int mCurPagePosition = 0;
    private MGSVDisplayCompDataBean mgsvDisplayCompDataBean = null;
    /**
     * Starts at 0, which equals none of the FRAGMENT_ constants. prepared() can therefore start
     * playback before any lifecycle update, while onAdPrepared pauses an ad until onResume has set
     * RESUME.
     */
    private int mCurrentFragmentState = 0;
    private MGSVPlayUrlBean curMGSVPlayUrlBean;
    /**
     * Defaults to "FAIL" and is overwritten in playVideo from the play-info bean. In an
     * implicit-login channel, MyHandler's tip case only shows the end-trial overlays and the
     * ticket toast while this still equals "FAIL".
     */
    private String authResult = "FAIL";
    private String pageID;
    /**
     * Starts true and turns false only when a sales pricing response has a first content bean with
     * a movie-ticket payment. MyHandler uses it, together with isShowOpenMember, to choose between
     * EndTrialView and MGEndTrialView.
     */
    private boolean salesPricingFail = true;
    private boolean getUserInfoById = false;
    /**
     * Amount from the first entry of the ticket balance response; MGEndTrialView receives it and
     * shows it next to the sales pricing data. It stays null if no balance arrived.
     */
    private String ticketAmount;
    private MGSVContentInfoBean mMGSVContentInfoBean;
    private List<MGSVDisplayCompDataBean> mCompDataList = new ArrayList<>();
    private VPlayAlbumAdapter vPlayAlbumAdapter;
    private int curAlbumIndex = 0;
    /**
     * Trial length in milliseconds, taken from the play bean's trySeeDuration in seconds times
     * 1000. At 0 the early trial check in showTipForTrial is skipped; a parse failure keeps the
     * previous value.
     */
    private int trySeeDuration = 0;
    private Map<String, MGSVUserInfoByIdBean> userInfoMap;
    private MGSVSalesPricingBean salesPricingBean;
    private PopupWindow popup;
    /**
     * Pixel amounts added to layoutCount's bottom margin in setPlaySize when the long-video row or
     * the album title is visible. setMargins takes pixels, so these values are not scaled by
     * screen density.
     */
    private static int TITLE_BOTTOM_H = 158;
    private static int VIWE_BOTTOM_H = 158;

    /**
     * Last value passed to setUserVisibleHint, false until the first call; prepared() starts
     * playback only when it is true, so a page preloaded off screen stays paused.
     */
    boolean isVisible;

    /**
     * Created in onCreateView; the end-play view's rewatch and deep-link buttons fill it with
     * program-click info before logging a program-click event.
     */
    private MGSVSQMInfoConnection mSqmInfoConnection;

    private MGSVLongVideoBean longVideoBean;
    /**
     * Read only in playVideo to choose the rate for the auth request; when it is null, the rate
     * comes from RateTypeUtil instead.
     */
    private MGSVVideoPosition mMGSVVideoPosition;

    /**
     * Serializes the chosen item and the whole list to JSON strings in the arguments, so the
     * fragment can be recreated from its Bundle alone. Example: position 2 of a five-item list
     * stores item 2 as PAGE_DATA and all five items as PAGE_LIST_DATA. position must be a valid
     * index, because get(position) throws otherwise.
     */
    public static Fragment newInstance(int position, List<MGSVDisplayCompDataBean> mgsvDisplayCompDataBeans, int videoType) {
        VerticalVideoPlayFragment fragment = new VerticalVideoPlayFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_POSITION, position);
        args.putString(PAGE_DATA, NBSGsonInstrumentation.toJson(new Gson(), mgsvDisplayCompDataBeans.get(position)));
        args.putString(PAGE_LIST_DATA, NBSGsonInstrumentation.toJson(new Gson(), mgsvDisplayCompDataBeans));
        args.putInt(VIDEO_TYPE, videoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The NBS session calls mark the start and end of this method for the instrumentation
        // library; the real work sits between them.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.zendarel.video.components.fragments.VerticalVideoPlayFragment", container);
        try {
            // Any exception from reading or parsing the arguments is printed and swallowed, so the
            // method carries on with whichever fields were set before the failure.
            if (getArguments() != null) {
                mCurPagePosition = getArguments().getInt(PAGE_POSITION);
                String pageData = getArguments().getString(PAGE_DATA);
                String pageListData = getArguments().getString(PAGE_LIST_DATA);
                mgsvDisplayCompDataBean = (MGSVDisplayCompDataBean) NBSGsonInstrumentation.fromJson(new Gson(), pageData, new TypeToken<MGSVDisplayCompDataBean>() {
                }.getType());
                mCompDataList = (List<MGSVDisplayCompDataBean>) NBSGsonInstrumentation.fromJson(new Gson(), pageListData, new TypeToken<List<MGSVDisplayCompDataBean>>() {
                }.getType());
                videoType = getArguments().getInt(VIDEO_TYPE);
                // Missing IDs become empty strings so that later tracking and quality events
                // always receive a value.
                programId = mgsvDisplayCompDataBean.getpID() != null ? mgsvDisplayCompDataBean.getpID() : "";
                pageID = mgsvDisplayCompDataBean.getPageID() != null ? mgsvDisplayCompDataBean.getPageID() : "";
                // Preloading needs only mCompDataList and mCurPagePosition, so it starts before
                // the views are inflated.
                startPreLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSqmInfoConnection = new MGSVSQMInfoConnection();
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mgsv_vertica_video_playing_view, container, false);
        mUserPlayer = view.findViewById(R.id.normal_view);
        coverImage = view.findViewById(R.id.video_mdv_cover);
        endTrialContainer = view.findViewById(R.id.end_trial_view);
        mgEndTrialContainer = view.findViewById(R.id.end_mg_trial_view);
        getPlayUrlErrorContainer = view.findViewById(R.id.url_request_error_layout);
        errView = view.findViewById(R.id.err_view);
        requestFailDesc = errView.findViewById(R.id.tv_request_fail_desc);
        retryButton = errView.findViewById(R.id.retry_button);
        // The retry button hides the error view and repeats the whole play-info request for this
        // page's item, going through playFeedDataItem and the handler again.
        retryButton.setOnClickListener(v -> {
            errView.setVisibility(View.GONE);
            playFeedDataItem(mgsvDisplayCompDataBean);
        });
        // The error description is set once here; errView stays hidden until getVideoUrlFail shows
        // it.
        requestFailDesc.setText(getResources().getString(R.string.net_request_fail_desc));
        errView.setVisibility(View.GONE);
        endPlayContainer = view.findViewById(R.id.end_play_view);
        title = view.findViewById(R.id.title_text);
        tvAlbumTitle = view.findViewById(R.id.tv_album_title);
        layoutCount = view.findViewById(R.id.layout_count);
        userinfoView = view.findViewById(R.id.userinfo_view);
        userName = view.findViewById(R.id.name_text);
        tvCountDown = view.findViewById(R.id.tv_countDown);
        switchingFullScreenIcon = view.findViewById(R.id.switching_fullScreen_icon);
        // The plain name label stays hidden; the author is shown through author_img and
        // author_name once HANDLER_USERINFO_SUCCESS arrives.
        userName.setVisibility(View.GONE);
        author_img = view.findViewById(R.id.author_img);
        author_name = view.findViewById(R.id.author_name);
        coverImage.setVisibility(View.GONE);
        longvideo_view = view.findViewById(R.id.longvideo_view);
        longvideo_icon = view.findViewById(R.id.longvideo_icon);
        longvideo_tip = view.findViewById(R.id.longvideo_tip);
        longvideo_fllowicon = view.findViewById(R.id.longvideo_fllowicon);
        // The click acts only after a long-video bean with a program ID has arrived. It logs a
        // click with reason 15 and opens the jump dialog, using the long video's ID as target
        // content and this page's program as the source.
        if (longvideo_fllowicon != null) {
            longvideo_fllowicon.setOnClickListener(v -> {
                if (longVideoBean != null && !TextUtils.isEmpty(longVideoBean.getpID())) {
                    doEventClickTrack("region_positive_related", pageID, programId, 15, "");
                    showDialog("com.cmcc.valrerex", pageID, longVideoBean.getpID(), programId, getResources().getString(R.string.goto_migu_app_video_txt), 15);
                }
            });
        }

        longvideo_title = view.findViewById(R.id.longvideo_title);
        // The long-video row stays hidden until HANDLER_REQUEST_LONGVIDEO_SUCCESS parses a bean;
        // changeSmallOrFullScreenUI and onStopTrackingTouch show it again only when longVideoBean
        // is set.
        longvideo_view.setVisibility(View.GONE);
        title.setText(mgsvDisplayCompDataBean.getName());
        tvCountDown.setText(mgsvDisplayCompDataBean.getDuration());
        // The cover is loaded at full screen size, but it was set to GONE above and prepared()
        // hides it again before playback starts.
        if (coverImage != null && (mgsvDisplayCompDataBean != null && mgsvDisplayCompDataBean.getPics().getHighResolutionV() != null)) {
            MGSVGlideTools.setImageWithGlide(getContext(), mgsvDisplayCompDataBean.getPics().getHighResolutionV(), MGSVViewDisplayUtil.getScreenWidth(getActivity()),
                    MGSVViewDisplayUtil.getScreenHeight(getActivity()), coverImage);
        }
        // The widget is configured with feedPlayerListener and this callback before any request
        // result can reach it.
        initVideoView();
        changeSmallOrFullScreenUI();
        // The handler must exist before the requests below are sent, because their callbacks post
        // to it.
        if (handler == null) {
            handler = new MyHandler(this);
        }

        // Three independent requests start here: play info, author info only when an author is
        // set, and long-video info only when a content ID is set. Their results can arrive in any
        // order, and each one updates only its own views.
        if (mgsvDisplayCompDataBean != null) {
            playFeedDataItem(mgsvDisplayCompDataBean);
            if (!TextUtils.isEmpty(mgsvDisplayCompDataBean.getAuthor())) {
                findUserInfoAndRelationsByUserIds(mgsvDisplayCompDataBean.getAuthor());
            }
            if (!TextUtils.isEmpty(mgsvDisplayCompDataBean.getContentID())) {
                requestLongVideoInfo(mgsvDisplayCompDataBean.getContentID());
            }
        }

        // Requests sensor landscape; changeSmallOrFullScreenUI hides the info views when
        // onConfigurationChanged reports the new orientation.
        switchingFullScreenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        });

        // The album title only becomes visible after getContentDetail has parsed album items, and
        // showPopEpisode reads that parsed content info.
        tvAlbumTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopEpisode();
            }
        });


        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.zendarel.video.components.fragments.VerticalVideoPlayFragment");
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeSmallOrFullScreenUI();
    }

    /**
     * In portrait, the title, count row and author row are shown. The album title is shown only
     * when content info has items and the long-video row only when longVideoBean is set. Landscape
     * hides all of them. The matching system UI mode is applied to the activity in each case.
     */
    private void changeSmallOrFullScreenUI() {
        if (isPortrait()) {
            layoutCount.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            userinfoView.setVisibility(View.VISIBLE);
            if (mMGSVContentInfoBean != null && ArrayUtils.isNotEmpty(mMGSVContentInfoBean.getDatas()))
                tvAlbumTitle.setVisibility(View.VISIBLE);
            if (longVideoBean != null)
                longvideo_view.setVisibility(View.VISIBLE);
            MGSVViewDisplayUtil.setSystemUiVisibility(getActivity(), true);
        } else {
            layoutCount.setVisibility(View.GONE);
            tvAlbumTitle.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            userinfoView.setVisibility(View.GONE);
            longvideo_view.setVisibility(View.GONE);
            MGSVViewDisplayUtil.setSystemUiVisibility(getActivity(), false);
        }

    }

    /**
     * Only a popup that is currently showing is dismissed and released; a popup reference that is
     * not showing is left as it is.
     */
    private void closePopWindow() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Requests play info for the bean's program ID and posts the outcome: a parsed bean goes out
     * as HANDLER_START_PLAY, while a null parse or a request failure goes out as
     * HANDLER_GET_URL_FAIL. programId is updated first, so later tracking and content lookups use
     * the new item.
     */
    private void playFeedDataItem(MGSVDisplayCompDataBean feedBean) {
        programId = feedBean.getpID();
        try {
            final long startTime = System.currentTimeMillis();
            // An empty program ID is reported as a quality event with code "4001", but the request
            // below is still sent.
            if (TextUtils.isEmpty(feedBean.getpID())) {
                MGSVSqm.playingProcessQualityEvent(getContext().getApplicationContext(), "", startTime, "4001", "", " MGSVWidgetList.class feedBean.getPID() is null", "");
            }

            MGSVServer.getMGSVServer(getContext()).getVideoInfo(programId, false,
                    false, false, RateTypeUtil.getRateType(getContext()), new MGSVNetHandler2() {
                        @Override
                        public void onFail(String error, Exception e) {
                            // On failure a toast is shown and the fail message carries no obj, so
                            // getVideoUrlFail receives null.
                            MGSVViewDisplayUtil.ToastTips(getContext(), getResources().getString(R.string.copyright_error), false);
                            if (handler != null) {
                                Message msg = handler.obtainMessage();
                                msg.what = HANDLER_GET_URL_FAIL;
                                msg.sendToTarget();
                            }
                        }

                        @Override
                        public void onSuccess(String contentStr) {
                            final MGSVPlayUrlBean mgsvPlayUrlBean =
                                    MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(getContext()), contentStr);

                            // The media size is handed to the widget before playback starts; a
                            // missing size is simply skipped.
                            if (mgsvPlayUrlBean != null && mgsvPlayUrlBean.getUrlInfo_mediaSize() != null) {
                                mUserPlayer.setVideoSize(mgsvPlayUrlBean.getUrlInfo_mediaSize());
                            }

                            if (mgsvPlayUrlBean != null) {
                                try {
                                    // Example: "30" gives 30000 ms. A null or non-numeric value
                                    // throws, and the empty catch keeps the previous
                                    // trySeeDuration.
                                    trySeeDuration = Integer.parseInt(mgsvPlayUrlBean.getUrlInfo_trySeeDuration()) * 1000;
                                } catch (Exception e) {

                                }
                            }
                            if (handler != null) {
                                Message msg = handler.obtainMessage();
                                if (mgsvPlayUrlBean != null) {
                                    msg.obj = mgsvPlayUrlBean;
                                    msg.what = HANDLER_START_PLAY;
                                } else {
                                    msg.what = HANDLER_GET_URL_FAIL;
                                    String checkStr = getResources().getString(R.string.copyright_error);
                                    if (!TextUtils.isEmpty(checkStr))
                                        msg.obj = checkStr;
                                }
                                msg.sendToTarget();
                            }
                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * Stores the play bean and starts the album lookup, then chooses how to reach requestUrl. In
     * an implicit-login channel with authResult "FAIL" it first asks for sales pricing. For a VIP
     * user with a phone number and a trial URL it first asks for a full auth URL. Every other case
     * plays the URL as returned.
     */
    private void playVideo(Object object) {
        if (object != null) {
            curMGSVPlayUrlBean = (MGSVPlayUrlBean) object;
            // The album lookup runs alongside the auth or pricing requests; its callback updates
            // the album title and nextAlbumIndex independently of them.
            getContentInfo();
            authResult = curMGSVPlayUrlBean.getAuth_authResult();
            // The controller view receives the auth result before any URL is set.
            mUserPlayer.getControllerView().setAuthResult(authResult);
            if (getContext() != null) {
                // Implicit-login channels never take the VIP auth branch below; with authResult
                // other than "FAIL" they play directly.
                if (SDKConfig.Companion.isImplicitLoginChannel(getContext())) {
                    if ("FAIL".equals(authResult)) {
                        MGSVServer.getMGSVServer(getContext()).getSalesPricing(curMGSVPlayUrlBean.getContent_contId(),
                                curMGSVPlayUrlBean.getSerialContentId(), new MGSVNetHandler() {
                                    @Override
                                    public void onFail(String error) {
                                        salesPricingFail = true;
                                        if (handler != null) {
                                            handler.sendEmptyMessage(HANDLER_SALES_PRICING_FAILED);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String str) {
                                        if (handler == null) return;
                                        salesPricingBean = MGSVParseTools.parseMGSVSalesPricingData(curMGSVPlayUrlBean.getContent_contId(), str);
                                        Message msg = handler.obtainMessage();
                                        // Success requires a first content bean whose movie-ticket
                                        // payment index is not -1. The SUCCESS path calls
                                        // salesPricing, which plays the URL and fetches the ticket
                                        // balance; the FAILED path only plays the URL.
                                        if (salesPricingBean != null && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0
                                                && MGSVParseTools.getMovieTicketPayPayments(salesPricingBean.getContentBeans().get(0)) != -1) {
                                            msg.what = HANDLER_SALES_PRICING_SUCCESS;
                                            salesPricingFail = false;
                                        } else {
                                            msg.what = HANDLER_SALES_PRICING_FAILED;
                                            salesPricingFail = true;
                                        }
                                        msg.sendToTarget();
                                    }
                                });
                    } else {
                        requestUrl();
                    }
                } else if (isVip() && !TextUtils.isEmpty(MGSVPlayerResource.getPhoneNumber(getContext().getApplicationContext()))
                        && curMGSVPlayUrlBean.getUrlInfo_urlType().equals("trial")) {
                    String phoneNumber = MGSVPlayerResource.getPhoneNumber(getContext().getApplicationContext());
                    String contentId = curMGSVPlayUrlBean.getContent_contId();
                    // The auth request uses the rate held by mMGSVVideoPosition when it is set,
                    // and otherwise the rate from RateTypeUtil.
                    int rateType = mMGSVVideoPosition != null ? mMGSVVideoPosition.getRate() : RateTypeUtil.getRateType(getContext().getApplicationContext());
                    MGSVServer.getMGSVServer(getContext().getApplicationContext()).getAuth(phoneNumber, contentId, rateType, new MGSVNetHandler() {
                        @Override
                        public void onFail(String error) {
                            if (handler != null) {
                                handler.sendEmptyMessage(HANDLER_AUTH_FINISH);
                            }
                        }

                        @Override
                        public void onSuccess(String str) {
                            MGSVAuthPlayUrlBean authPlayUrlBean = MGSVParseTools.parseAuth(ManifestUtils.Companion.getChannelID(getContext()), str);
                            // The trial URL and its needClothHat flag are replaced only when the
                            // auth response carries a non-empty play URL. Both outcomes, and a
                            // request failure, post HANDLER_AUTH_FINISH, which plays whatever URL
                            // the bean now holds.
                            if (authPlayUrlBean != null && !TextUtils.isEmpty(authPlayUrlBean.getPlayUrl())) {
                                curMGSVPlayUrlBean.setUrlInfo_url(authPlayUrlBean.getPlayUrl());
                                curMGSVPlayUrlBean.setUrlInfo_needClothHat(authPlayUrlBean.isNeedClothHat());
                            }
                            if (handler != null) {
                                handler.sendEmptyMessage(HANDLER_AUTH_FINISH);
                            }
                        }
                    });
                } else {
                    requestUrl();
                }
            }
        }
    }

    /**
     * Shows the retry view and hides the title, count row and album title, then calls
     * getAuthFinish. Because requestUrl acts only when a play bean with a URL is stored, a failure
     * before any bean arrived shows only the error view.
     */
    private void getVideoUrlFail(Object error) {
        Log.e("dev2022","getVideoUrlFail = "+ error);
        errView.setVisibility(View.VISIBLE);
        layoutCount.setVisibility(View.GONE);
        tvAlbumTitle.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        if (longVideoBean != null)
            longvideo_view.setVisibility(View.GONE);

        getAuthFinish();

    }

    /**
     * Exists as the target of HANDLER_AUTH_FINISH and the fail path; both simply play the current
     * URL.
     */
    private void getAuthFinish() {
        requestUrl();
    }

    /**
     * True when the play bean's content tip code is anything other than "VIP", including null;
     * false when no play bean is stored. MyHandler uses it with salesPricingFail to pick the
     * end-trial view.
     */
    private boolean isShowOpenMember() {
        if (curMGSVPlayUrlBean != null) {
            return !"VIP".equals(curMGSVPlayUrlBean.getContent_tip_code());
        }
        return false;
    }

    /**
     * Acts only when the play bean, its URL, the page bean and the page bean's program ID are all
     * present; otherwise it does nothing. It marks the playback as ad free, sets the path and then
     * adjusts the layout for the media size.
     */
    private void requestUrl() {
        if (curMGSVPlayUrlBean != null && mgsvDisplayCompDataBean != null && mgsvDisplayCompDataBean.getpID() != null && curMGSVPlayUrlBean.getUrlInfo_url() != null) {
            mUserPlayer.setProgramId(mgsvDisplayCompDataBean.getpID());
            mUserPlayer.setAdFree(true);
            mUserPlayer.setVideoPath(curMGSVPlayUrlBean.getUrlInfo_url());
            setPlaySize(curMGSVPlayUrlBean);
        }
    }

    private void setGetPlayUrlError(Object error) {
        String errorStr = getResources().getString(R.string.getting_url_error);
        if (error != null) {
            errorStr = error.toString();
            if (!TextUtils.isEmpty(errorStr) && errorStr.contains("\u7248\u6743")) {
                errorStr = getResources().getString(R.string.copyright_error);
            }
        }
        // Playback is stopped unless the player state is 0 or 7.
        if (mUserPlayer != null && mUserPlayer.getPlayerState() != 0 && mUserPlayer.getPlayerState() != 7) {
            mUserPlayer.stopPlayback();
        }
        GetPlayUrlErrorView errorView = new GetPlayUrlErrorView(getContext());
        errorView
                .initView()
                .setMessage(errorStr)
                .setOnBackClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                    }
                })
                .setOnDeepLinkClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startApp();
                    }
                });
        // Any previous error view is removed, so only one is ever shown in the container.
        getPlayUrlErrorContainer.removeAllViews();
        getPlayUrlErrorContainer.addView(errorView);
        if (getPlayUrlErrorContainer == null) {
            return;
        }
        getPlayUrlErrorContainer.setVisibility(View.VISIBLE);
        // Clearing the play bean makes requestUrl a no-op until a new play-info result stores
        // another bean.
        curMGSVPlayUrlBean = null;
    }

    /**
     * A video counts as VIP when its tip code is "VIP" or "USE_TICKET"; a null page bean is
     * treated as "NORMAL" and gives false.
     */
    private boolean isVideoVIP() {
        final String tipCode = mgsvDisplayCompDataBean != null ? mgsvDisplayCompDataBean.getTip_code() : "NORMAL";
        if (tipCode != null) {
            return tipCode.equals("VIP") || tipCode.equals("USE_TICKET");
        }
        return false;
    }

    /**
     * True only for the "USE_TICKET" tip code; a null page bean gives false.
     */
    private boolean isVideoTICKET() {
        final String tipCode = mgsvDisplayCompDataBean != null ? mgsvDisplayCompDataBean.getTip_code() : "NORMAL";
        if (tipCode != null) {
            return tipCode.equals("USE_TICKET");
        }
        return false;
    }

    /**
     * Reached after a usable sales pricing result. Playback of the current URL starts at once, and
     * the ticket balance is requested in parallel. A balance success ends up in balanceInfo, while
     * a failure message is ignored by MyHandler.
     */
    private void salesPricing() {
        requestUrl();
        final MGSVServer mgsvServer = MGSVServer.getMGSVServer(getContext().getApplicationContext());
        mgsvServer.getBalanceInfo("VALREREX_TICKET", new MGSVNetHandler() {

            @Override
            public void onFail(String error) {
                if (handler != null) {
                    handler.sendEmptyMessage(HANDLER_BALANCE_INFO_FAILED);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (handler == null) return;
                Message msg = handler.obtainMessage();
                msg.obj = str;
                msg.what = HANDLER_BALANCE_INFO_SUCCESS;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Pricing that fails or has no movie-ticket payment still plays the current URL.
     */
    private void salesPricingFail() {
        requestUrl();
    }

    /**
     * Only the first balance entry is used; an empty or null list leaves ticketAmount unchanged.
     */
    private void balanceInfo(Object object) {
        String ob = (String) object;
        List<MGSVBalanceInfoBean> listBean = MGSVParseTools.parseMGSVBalanceInfoData(ob);
        if (listBean != null && listBean.size() > 0) {
            ticketAmount = listBean.get(0).getAmount();
        }
    }

    /**
     * Routes to the ticket payment result with true only when the parsed order state is
     * "ACCEPTED", and false for any other state including null. Nothing happens when the fragment
     * is no longer attached to an activity.
     */
    private void orderInfo(Object object) {
        String ob = (String) object;
        String state = MGSVParseTools.parseMGSVOrderInfoData(ob);
        if ((VerticalVideoPlayingActivity) getActivity() != null) {
            if ("ACCEPTED".equals(state)) {
                MGSVRouterUtils.payTicketsAction(getContext(), true, mgsvDisplayCompDataBean.getpID(), mgsvDisplayCompDataBean.getPageID());
            } else {
                MGSVRouterUtils.payTicketsAction(getContext(), false, mgsvDisplayCompDataBean.getpID(), mgsvDisplayCompDataBean.getPageID());
            }
        }

    }

    /**
     * A failed order request is reported to the same router as an unsuccessful payment, as long as
     * the fragment is still attached.
     */
    private void orderInfoFail() {
        if ((VerticalVideoPlayingActivity) getActivity() != null) {
            MGSVRouterUtils.payTicketsAction(getActivity(), false, mgsvDisplayCompDataBean.getpID(), mgsvDisplayCompDataBean.getPageID());
        }
    }


    /**
     * Looks up the author's profile and posts it to the handler, which fills author_name and
     * author_img. On a request failure, a quality event is logged only when handler is null;
     * otherwise the author views keep their layout defaults.
     */
    private void findUserInfoAndRelationsByUserIds(String author) {
        final long startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(getContext()).
                findUserInfoAndRelationsByUserIds(author, new MGSVNetHandler() {
                    @Override
                    public void onFail(String error) {
                        if (handler == null) {
                            MGSVSqm.programInfoEvent(getContext().getApplicationContext(), programId, startTime, "9999", pageID, "VerticalVideoPlayingActivity getContentDetail handler is null");
                            return;
                        }
                    }

                    @Override
                    public void onSuccess(String str) {
                        if (handler == null) {
                            MGSVSqm.programInfoEvent(getContext().getApplicationContext(), programId, startTime, "9999", pageID, "VerticalVideoPlayFragment findUserInfoAndRelationsByUserIds handler is null");
                            return;
                        }
                        userInfoMap = MGSVParseTools.parseUserInfoById(author, str);
                        Message msg = handler.obtainMessage();
                        // A profile is accepted only when the map holds an entry for this author
                        // with both picture and sname; otherwise HANDLER_USERINFO_FAILED is
                        // posted, which MyHandler does not handle.
                        if (userInfoMap == null || userInfoMap.get(author) == null || userInfoMap.get(author).getPicture() == null || userInfoMap.get(author).getSname() == null) {
                            msg.what = HANDLER_USERINFO_FAILED;
                            getUserInfoById = false;
                        } else {
                            MGSVUserInfoByIdBean s = userInfoMap.get(author);
                            msg.what = HANDLER_USERINFO_SUCCESS;
                            msg.obj = s;
                            getUserInfoById = true;
                        }
                        msg.sendToTarget();
                        // After the message is posted, the response code is checked. A null body
                        // is reported as "4000", and any code other than "0", such as "4000", is
                        // logged as a quality event with the response description.
                        String resultCode = "4000";
                        String extra = "VerticalVideoPlayFragment findUserInfoAndRelationsByUserIds result is null";
                        if (str != null) {
                            resultCode = MGSVSqm.getCode(str);
                            extra = "VerticalVideoPlayFragment findUserInfoAndRelationsByUserIds " + MGSVSqm.getCodeDesc(str);
                        }
                        if (!TextUtils.equals("0", resultCode)) {
                            MGSVSqm.programInfoEvent(getContext().getApplicationContext(), programId, startTime, resultCode, pageID, extra);
                        }

                    }
                });
    }

    /**
     * Forwards the raw long-video response string to the handler, where
     * HANDLER_REQUEST_LONGVIDEO_SUCCESS parses it. Failures post HANDLER_REQUEST_LONGVIDEO_FAIL,
     * which MyHandler has no case for, so the row stays hidden. Non-"0" response codes are logged
     * as quality events.
     */
    private void requestLongVideoInfo(String contentId) {
        final long startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(getContext()).
                requestLongVideoInfo(contentId, new MGSVNetHandler() {
                    @Override
                    public void onFail(String error) {
                        if (handler == null) {
                            MGSVSqm.programInfoEvent(getContext().getApplicationContext(), programId, startTime, "9999", pageID, "VerticalVideoPlayFragment requestLongVideoInfo handler is null");
                            return;
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = HANDLER_REQUEST_LONGVIDEO_FAIL;
                        msg.obj = error;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onSuccess(String str) {
                        if (handler == null) {
                            MGSVSqm.programInfoEvent(getContext().getApplicationContext(), programId, startTime, "9999", pageID, "VerticalVideoPlayFragment requestLongVideoInfo handler is null");
                            return;
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = HANDLER_REQUEST_LONGVIDEO_SUCCESS;
                        msg.obj = str;
                        msg.sendToTarget();
                        String resultCode = "4000";
                        String extra = "VerticalVideoPlayFragment requestLongVideoInfo result is null";
                        if (str != null) {
                            resultCode = MGSVSqm.getCode(str);
                            extra = "VerticalVideoPlayFragment requestLongVideoInfo " + MGSVSqm.getCodeDesc(str);
                        }
                        if (!TextUtils.equals("0", resultCode)) {
                            MGSVSqm.programInfoEvent(getContext().getApplicationContext(), programId, startTime, resultCode, pageID, extra);
                        }

                    }
                });

    }

    /**
     * Only portrait media changes the layout. The full-screen icon is hidden, the video fills
     * horizontally between fixed top and bottom margins, and the count row is lifted above the
     * visible bottom rows. Landscape or square media keeps the defaults.
     */
    private void setPlaySize(MGSVPlayUrlBean mgsvPlayUrlBean) {
        if (TextUtils.isEmpty(mgsvPlayUrlBean.getMediaHeight()) || TextUtils.isEmpty(mgsvPlayUrlBean.getMediaWidth())) {
            return;
        }
        // Empty sizes return early, but non-numeric sizes throw NumberFormatException out through
        // requestUrl to its caller.
        int mediaHeight = Integer.parseInt(mgsvPlayUrlBean.getMediaHeight());
        int mediaWidht = Integer.parseInt(mgsvPlayUrlBean.getMediaWidth());
        // portrait video: fill horizontally and push the info block above the bottom views
        if (mediaWidht < mediaHeight) {
            switchingFullScreenIcon.setVisibility(View.GONE);
            FrameLayout frameLayout = mUserPlayer.getVideoView().mVideoView;
            mUserPlayer.getVideoView().setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_ASPECT_FILL_HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.mgsv_110dp), 0, (int) getResources().getDimension(R.dimen.mgsv_115dp));
            frameLayout.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParamsCount = (ConstraintLayout.LayoutParams) layoutCount.getLayoutParams();
            // Example: 720x1280 media with both the long-video row and the album title visible
            // gives a bottom margin of 300 + 158 + 158 = 616 pixels; with neither visible it stays
            // 300.
            int margin = 300;
            if (longvideo_view.getVisibility() == View.VISIBLE) {
                margin += VIWE_BOTTOM_H;
            }
            if (tvAlbumTitle.getVisibility() == View.VISIBLE) {
                margin += TITLE_BOTTOM_H;
            }

            layoutParamsCount.setMargins(0, 0, 0, margin);
            layoutCount.setLayoutParams(layoutParamsCount);
        }
    }

    private boolean isFree(String tip_code) {
        return TextUtils.isEmpty(tip_code) || "FREE_LIMIT".equals(tip_code);
    }

    /**
     * Logs an exposure event and starts DialogActivity in a new task. The activity receives the
     * target package, a JUMP_DETAIL_PAGE action JSON naming the target content as both contentID
     * and longVideoID, the button text, the page, the reason code and the source program. JSON or
     * start errors are logged and swallowed.
     */
    private void showDialog(String targetPackage, String targetPageID, String targetContentID, String targetProgramID, String button, int pullUpAppReason) {
        // An empty page ID falls back to a fixed default page ID, the same one the tracking
        // helpers use.
        if (TextUtils.isEmpty(targetPageID)) {
            targetPageID = "61fb7b0ec4c745bb97b90eb2b14b83c7";
        }
        doEventTrack("pop_pull_up_app", targetPageID, programId, 15, "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "JUMP_DETAIL_PAGE");
            JSONObject object = new JSONObject();
            object.put("frameID", "default-frame");
            object.put("pageID", targetPageID);
            object.put("contentID", targetContentID);
            object.put("longVideoID", targetContentID);
            object.put("location", "MGSV_SDK");
            jsonObject.put("params", object);
            Intent secondIntent = new Intent(getContext(), DialogActivity.class);
            secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            secondIntent.putExtra("packageId", targetPackage);
            secondIntent.putExtra("action", NBSJSONObjectInstrumentation.toString(jsonObject));
            secondIntent.putExtra("desc", button);
            secondIntent.putExtra("pageID", targetPageID);
            secondIntent.putExtra("result", pullUpAppReason);
            secondIntent.putExtra("programID", targetProgramID);
            getContext().startActivity(secondIntent);
        } catch (Exception e) {
            LogUtil.info(e.getMessage());
        }
    }

    /**
     * The VIP flag is read from the SDK's shared preferences; without an application context the
     * user counts as non-VIP.
     */
    private boolean isVip() {
        if (getContext().getApplicationContext() != null)
            return MGSVSharedPreferUtil.isVip(getContext().getApplicationContext());
        else
            return false;
    }

    /**
     * Called on every position update of a trial URL. Once a positive trySeeDuration is reached,
     * the trial end tip is sent whatever the tip code. Otherwise, a threshold that grows with
     * total length is compared with the played time, and only VIP or ticket videos get the tip.
     */
    private void showTipForTrial(int playedDuration) {
        final MyHandler selfHandler = handler;
        final int totalDuration = mUserPlayer.getDuration();
        if (this.trySeeDuration > 0 && playedDuration >= trySeeDuration) {
            selfHandler.sendEmptyMessage(HANDLER_SHOW_SIX_DURATION_TIP);
            return;
        }

        // Example tiers: 25 min total gives the tip from 6 min played, 15 min total from 3 min,
        // and 5 min total from 1 min; a video of 1 min or less never reaches these checks. The tip
        // is re-sent on every update past the threshold.
        if (totalDuration > WATCHING_TIME_TWENTY_MIN) {
            if (playedDuration >= WATCHING_TIME_SIX_MIN && isVideoVIP()) {
                selfHandler.sendEmptyMessage(HANDLER_SHOW_SIX_DURATION_TIP);
            }
        } else if (totalDuration > WATCHING_TIME_TEN_MIN) {
            if (playedDuration >= WATCHING_TIME_THREE_MIN && isVideoVIP()) {
                selfHandler.sendEmptyMessage(HANDLER_SHOW_THREE_DURATION_TIP);
            }
        } else if (totalDuration > WATCHING_TIME_ONE_MIN) {
            if (playedDuration >= WATCHING_TIME_ONE_MIN && isVideoVIP()) {
                selfHandler.sendEmptyMessage(HANDLER_SHOW_THREE_DURATION_TIP);
            }
        }
    }

    /**
     * For normal and tourist URLs. The truncation time is given in seconds and converted to
     * milliseconds. Example: "0" sends the tip on every update, while "120" sends it from 120000
     * ms played when the video is longer than that. A missing or non-numeric value stays -1 and
     * never triggers.
     */
    private void showTipForNormalOrTourist(int playedDuration) {
        if (curMGSVPlayUrlBean == null) {
            return;
        }
        if (mUserPlayer == null) {
            return;
        }
        int truncationDurationSec = -1;
        try {
            truncationDurationSec = Integer.parseInt(curMGSVPlayUrlBean.getUrlInfo_truncationTime()) * 1000;
        } catch (Exception e) {
        }
        if (truncationDurationSec == 0 || (truncationDurationSec > 0 && mUserPlayer.getDuration() > truncationDurationSec && playedDuration >= truncationDurationSec)) {
            handler.sendEmptyMessage(HANDLER_SHOW_TRUNCATION_TIME_TIP);
        }
    }

    /**
     * Handles events from the player widget and the episode adapter; nothing is done until the
     * handler exists. Position updates run the tip checks and refresh the countdown, play keeps
     * the screen on, and an episode click switches the playing item.
     */
    @Override
    public void onClickEventToUser(MGSVViewClickEvents event, Map<String, Object> bundle) {
        if (handler == null) {
            return;
        }
        // MGSV_BACK has no action in this fragment; the end and error views send it on their back
        // buttons.
        if (event == MGSVViewClickEvents.MGSV_BACK) {
        } else if (event == MGSVViewClickEvents.MGSV_VIDEO_PLAY) {
            MGSVViewDisplayUtil.screenKeepOnOrNot(getActivity().getWindow(), true);
        } else if (event == MGSVViewClickEvents.MSGV_POSITION_CHANGED) {
            // The widget puts the position under the event's own name in the bundle.
            Integer positionMsec = (Integer) bundle.get(event.name());
            if (mUserPlayer == null) {
                return;
            }
            if (curMGSVPlayUrlBean != null) {
                if ("trial".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())) {
                    showTipForTrial(positionMsec);
                } else {
                    if ("normal".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())
                            || "tourist".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())) {
                        showTipForNormalOrTourist(positionMsec);
                    }
                }
            }
            // Example: a 300000 ms video at position 120000 shows 180000 ms left, formatted by
            // stringForTime.
            int leftToShow = mUserPlayer.getDuration() - positionMsec;
            tvCountDown.setText(MGSVViewDisplayUtil.stringForTime(leftToShow));
        } else if (event == MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST) {
            closePopWindow();
            MGSVContentInfoDataBean dataBean = (MGSVContentInfoDataBean) bundle.get("MGSVContentInfoDataBean");
            MGSVDisplayCompDataBean bean = new MGSVDisplayCompDataBean();
            if (title != null && dataBean.getName() != null) {
                title.setText(dataBean.getName());
            }
            bean.setpID(dataBean.getpID());

            // The loop has no break, so the last album entry with a matching program ID sets
            // nextAlbumIndex; completion() advances from there.
            for (int i = 0; i < mMGSVContentInfoBean.getDatas().size(); i++) {
                if (dataBean.getpID().equals(mMGSVContentInfoBean.getDatas().get(i).getpID())) {
                    nextAlbumIndex = i;
                }
            }
            playFeedDataItem(bean);
        }
    }

    /**
     * Playback resumes only when the player is in state 4 and the user did not pause it by hand;
     * only then does the state become RESUME, which onAdPrepared needs.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.zendarel.video.components.fragments.VerticalVideoPlayFragment");
        if (mUserPlayer != null && mUserPlayer.getControllerView() != null
                && !mUserPlayer.getControllerView().isUserClickedPause() && mUserPlayer.getPlayerState() == 4) {
            mUserPlayer.onResume();
            mCurrentFragmentState = FRAGMENT_RESUME;
        }
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.zendarel.video.components.fragments.VerticalVideoPlayFragment");
    }

    /**
     * The widget is always paused here, and the PAUSE state stops prepared() from starting a video
     * that finishes loading while the page is in the background.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        if (mUserPlayer != null) {
            mUserPlayer.onPause();
            mUserPlayer.getPlayerState();
            mCurrentFragmentState = FRAGMENT_PAUSE;
        }
        super.onPause();
    }


    /**
     * The NBS trace starts before the superclass call, and the session end is marked after it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    /**
     * Same condition as onResume: only a player in state 4 that the user did not pause is started,
     * which sets CREATE.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.zendarel.video.components.fragments.VerticalVideoPlayFragment");
        if (mUserPlayer != null && mUserPlayer.getControllerView() != null
                && !mUserPlayer.getControllerView().isUserClickedPause() && mUserPlayer.getPlayerState() == 4) {
            mUserPlayer.start();
            mCurrentFragmentState = FRAGMENT_CREATE;
        }
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.zendarel.video.components.fragments.VerticalVideoPlayFragment");
    }

    /**
     * Destroys the widget, marks DESTROY so prepared() will not restart it, and dismisses the
     * episode popup.
     */
    @Override
    public void onDestroy() {
        if (mUserPlayer != null) {
            mUserPlayer.onDestroy();
            mUserPlayer.getPlayerState();
            mCurrentFragmentState = FRAGMENT_DESTROY;
        }
        closePopWindow();
        super.onDestroy();
    }

    /**
     * Called by the pager as pages move in and out of view. Becoming visible requests the page
     * item again through playFeedDataItem; becoming hidden destroys the player and clears all
     * three end overlays, so a page coming back always starts fresh. Before the views exist only
     * the flag is stored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        Log.i("LoopViewPagerAdapter", "VerticalVideoPlayFragment setUserVisibleHint isVisibleToUser=" + isVisibleToUser);
        if (mUserPlayer == null) {
            return;
        }
        if (isVisibleToUser) {
            playFeedDataItem(mgsvDisplayCompDataBean);
        } else {
            mUserPlayer.onDestroy();
            if (endPlayContainer != null)
                endPlayContainer.removeAllViews();
            if (endTrialContainer != null)
                endTrialContainer.removeAllViews();
            if (mgEndTrialContainer != null)
                mgEndTrialContainer.removeAllViews();
        }

    }

    /**
     * Listener given to the widget in initVideoView; it starts prepared videos, handles completion
     * and errors, hides overlays while seeking and controls ads.
     */
    private IMGSVPlayerListener feedPlayerListener = new IMGSVPlayerListener() {

        @Override
        public void prepared(MGSVPlayingWidget musicVideoPlayerWidget) {
            // A prepared video starts only when the page is visible and not paused or destroyed.
            // Any end-play overlay is cleared and the cover hidden first.
            if (mUserPlayer != null && mCurrentFragmentState != FRAGMENT_PAUSE && mCurrentFragmentState != FRAGMENT_DESTROY) {
                if (isVisible) {
                    if (endPlayContainer != null) {
                        endPlayContainer.removeAllViews();
                    }

                    coverImage.setVisibility(View.GONE);
                    mUserPlayer.start();
                }
            }

        }

        // Only a completion with what == 0 is handled. A trial URL shows the trial end tip.
        // Otherwise the next album item plays if there is one, or the activity is told the feed
        // item finished. The current playback is stopped in every handled case.
        @Override
        public void completion(MGSVPlayingWidget musicVideoPlayerWidget, int what) {
            if (what == 0) {
                if (curMGSVPlayUrlBean != null && "trial".equals(curMGSVPlayUrlBean.getUrlInfo_urlType())) {
                    handler.sendEmptyMessage(HANDLER_SHOW_SIX_DURATION_TIP);
                } else {
                    if (mMGSVContentInfoBean != null && mMGSVContentInfoBean.getDatas() != null && ArrayUtils.isNotEmpty(mMGSVContentInfoBean.getDatas())) {
                        // Example: with 5 album items and nextAlbumIndex 3, item 4 is played and
                        // the index becomes 4; at the next completion 4 < 4 fails and
                        // playCompletion is called. playCompletion requires the host activity to
                        // be a VerticalVideoPlayingActivity.
                        if (nextAlbumIndex < mMGSVContentInfoBean.getDatas().size() - 1) {
                            playNextVideo(mMGSVContentInfoBean.getDatas().get(++nextAlbumIndex));
                        } else {
                            ((VerticalVideoPlayingActivity) getActivity()).playCompletion();
                        }
                    } else {
                        ((VerticalVideoPlayingActivity) getActivity()).playCompletion();
                    }
                }

                mUserPlayer.stopPlayback();
            }
        }

        // Error code 10000023 gets the decode-error text, and every other code the general
        // playing-error text, each with the code appended; returning false leaves handling to the
        // widget.
        @Override
        public boolean error(MGSVPlayingWidget musicVideoPlayerWidget,
                             int what, int extra) {
            if (what == 10000023) {
                MGSVViewDisplayUtil.ToastTips(getContext().getApplicationContext(), VerticalVideoPlayFragment.this.getResources().getString(R.string.playing_decode_error) + what, false, true);
            } else {
                MGSVViewDisplayUtil.ToastTips(getContext().getApplicationContext(), VerticalVideoPlayFragment.this.getResources().getString(R.string.playing_error) + what, false, true);
            }

            return false;
        }

        @Override
        public boolean info(MGSVPlayingWidget musicVideoPlayerWidget,
                            int what, int extra) {
            return false;
        }

        // While the user drags the seek bar, the title, album title, count row and long-video row
        // are hidden; onStopTrackingTouch shows them again in portrait with the same conditions as
        // changeSmallOrFullScreenUI.
        @Override
        public void onStartTrackingTouch() {
            title.setVisibility(View.GONE);
            tvAlbumTitle.setVisibility(View.GONE);
            layoutCount.setVisibility(View.GONE);
            longvideo_view.setVisibility(View.GONE);
        }

        @Override
        public void onStopTrackingTouch() {
            if (isPortrait()) {
                title.setVisibility(View.VISIBLE);
                layoutCount.setVisibility(View.VISIBLE);
                if (mMGSVContentInfoBean != null && mMGSVContentInfoBean.getDatas() != null && ArrayUtils.isNotEmpty(mMGSVContentInfoBean.getDatas())) {
                    tvAlbumTitle.setVisibility(View.VISIBLE);
                }

                if (longVideoBean != null) {
                    longvideo_view.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public boolean onAdError(MGSVPlayingWidget musicVideoPlayerWidget,
                                 int what, int extra) {
            return false;
        }

        // A prepared ad is paused unless the fragment is in RESUME, so an ad never starts on a
        // page that has not been resumed.
        @Override
        public void onAdPrepared(MGSVPlayingWidget musicVideoPlayerWidget) {
            if (musicVideoPlayerWidget != null && mCurrentFragmentState != FRAGMENT_RESUME) {
                musicVideoPlayerWidget.pause();
            } else if (musicVideoPlayerWidget != null) {
                musicVideoPlayerWidget.startAd();
            }
        }
    };

    /**
     * The next item is played from a bean holding only its program ID; the title is updated first
     * when the item has a name.
     */
    private void playNextVideo(MGSVContentInfoDataBean dataBean) {
        if (dataBean != null) {
            MGSVDisplayCompDataBean bean = new MGSVDisplayCompDataBean();
            if (title != null && dataBean.getName() != null) {
                title.setText(dataBean.getName());
            }
            bean.setpID(dataBean.getpID());
            playFeedDataItem(bean);
        }
    }

    /**
     * The album lookup uses the episode-set ID when the play bean has one; an empty value or the
     * literal text "null" falls back to the current programId.
     */
    private void getContentInfo() {
        if (curMGSVPlayUrlBean != null && !TextUtils.isEmpty(curMGSVPlayUrlBean.getEpsId()) && !"null".equals(curMGSVPlayUrlBean.getEpsId())) {
            getContentDetail(curMGSVPlayUrlBean.getEpsId());
        } else {
            getContentDetail(programId);
        }
    }

    /**
     * Parses the content detail and updates the album UI directly in the callback. Items show the
     * album title, with a fixed prefix before the album name, in portrait only; no items hides it.
     * A failed request just hides the album title.
     */
    private void getContentDetail(String contentId) {
        final MGSVServer mgsvServer = MGSVServer.getMGSVServer(getContext());

        mgsvServer.getContentDetail(contentId, new MGSVNetHandler2() {

            @Override
            public void onFail(String error, Exception e) {
                tvAlbumTitle.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String str) {
                mMGSVContentInfoBean = MGSVParseTools.parseMGSVContentInfoBean(str);
                if (mMGSVContentInfoBean.getDatas() != null && ArrayUtils.isNotEmpty(mMGSVContentInfoBean.getDatas())) {
                    tvAlbumTitle.setText("\u4e13\u8f91 \u00b7 " + mMGSVContentInfoBean.getName());
                    if (isPortrait()) {
                        tvAlbumTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAlbumTitle.setVisibility(View.GONE);
                }
                // While nextAlbumIndex is 0, the album entry whose program ID equals the page's
                // content ID becomes the current index, and the title follows that entry's name. A
                // match returns at once, so the preload loop below runs only when no entry
                // matches.
                if (nextAlbumIndex == 0 && mMGSVContentInfoBean.getDatas() != null) {
                    for (int i = 0; i < mMGSVContentInfoBean.getDatas().size(); i++) {
                        if (mgsvDisplayCompDataBean.getContentID().equals(mMGSVContentInfoBean.getDatas().get(i).getpID())) {
                            nextAlbumIndex = i;
                            if (title != null && !mgsvDisplayCompDataBean.getName().equals(mMGSVContentInfoBean.getDatas().get(i).getName())) {
                                title.setText(mMGSVContentInfoBean.getDatas().get(i).getName());
                            }
                            return;
                        }
                    }
                    // With no match, video info for every album item is preloaded instead.
                    for (int i = 0; i < mMGSVContentInfoBean.getDatas().size(); i++) {
                        MGVideoInfoHelper.getInstance().getVideoInfoByPid(getContext(), mMGSVContentInfoBean.getDatas().get(i).getpID());
                    }
                }
            }
        });
    }

    /**
     * Preloads the video info of the current page and the next four.
     */
    private void startPreLoad() {
        // Example: page 3 of a five-item list preloads items 3 and 4 only; indexes past the end
        // and null entries are skipped, and an empty list does nothing.
        if (ArrayUtils.isNotEmpty(mCompDataList)) {
            for (int i = 0; i < 5; i++) {
                if (mCurPagePosition + i < mCompDataList.size()) {
                    if (mCompDataList.get(mCurPagePosition + i) != null) {
                        MGVideoInfoHelper.getInstance().getVideoInfoByPid(getContext(), mCompDataList.get(mCurPagePosition + i).getpID());
                    }
                }
            }
        }
    }

    /**
     * Configures the widget for feed playback: NORMAL video type, config key and version,
     * feedPlayerListener and this callback, hidden back button and the vertical controller style.
     * Starting on window focus is turned off, so playback begins only from prepared() and the
     * lifecycle methods.
     */
    private void initVideoView() {
        if(mUserPlayer !=null ){
            mUserPlayer.initVideoView(getActivity(), MGSVBaseIxveVik.VideoType.NORMAL, MGSVConfig.getConfigKey(getContext()), MGSVConfig.getVersion(getContext()), feedPlayerListener, this);
            mUserPlayer.setFeedVideo(true);
            mUserPlayer.hideBackBtn();

            if (mUserPlayer.getControllerView() != null) {
                mUserPlayer.getControllerView().setBottomControlLayout2Visible(true);
                mUserPlayer.getControllerView().setVerticalPlay(true);
                mUserPlayer.getControllerView().setCompStyle("VERTICAL_VIDEO");
                mUserPlayer.setNeedStartOnWindowFocusChanged(false);
            }
            mUserPlayer.getControllerView().setSmallVideo(true, false);

            // For videoType 1 the page's high-resolution vertical picture, sized to the screen,
            // becomes the background of the mobile-data alert.
            if (videoType == 1 && !TextUtils.isEmpty(mgsvDisplayCompDataBean.getPics().getHighResolutionV())) {
                mUserPlayer.set4GAlertBackground(mgsvDisplayCompDataBean.getPics().getHighResolutionV(), MGSVViewDisplayUtil.getScreenWidth(getContext()), MGSVViewDisplayUtil.getScreenHeight(getContext()));
            }
            // The drag listener returns false, so drag events are not consumed here.
            mUserPlayer.setOnDragListener(new View.OnDragListener() {

                @Override
                public boolean onDrag(View v, DragEvent event) {
                    return false;
                }

            });
        }

    }

    /**
     * Showing builds a fresh EndTrialView each time, and hiding only hides the container and plays
     * the fade-out. The info rows are toggled opposite to the overlay, so hiding it shows the
     * title, count row and album title even when no album exists.
     */
    public void showEndTrialView(boolean show) {
        if (endTrialContainer != null) {
            if (show) {
                EndTrialView endPlayView = new EndTrialView(getContext());
                // The login flag is read from shared preferences when the view is built and does
                // not change while it is shown.
                boolean isLogin = MGSVSharedPreferUtil.readB(getContext(), "isLogin");
                endPlayView
                        .initView()
                        .setBackViewVisible(false)
                        .setOnBackClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                            }
                        })
                        .setIsShowLogin(isLogin)
                        .setOnLoginClick(MGSVSDK.loginListener)
                        .setOnRetryClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEndTrialView(false);
                                requestUrl();
                            }
                        })
                        .setOnDeepLinkClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The deep-link button uses the host's open-member listener when
                                // one is registered; otherwise it launches the external app
                                // through startApp.
                                if (MGSVSDK.openMemberNoJSListener != null) {
                                    MGSVSDK.openMemberNoJSListener.openMemberClicked(getContext());
                                } else {
                                    startApp();
                                }
                            }
                        });
                endTrialContainer.removeAllViews();
                endTrialContainer.addView(endPlayView);
            }
            endTrialContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            userinfoView.setVisibility(show ? View.GONE : View.VISIBLE);
            layoutCount.setVisibility(show ? View.GONE : View.VISIBLE);
            tvAlbumTitle.setVisibility(show ? View.GONE : View.VISIBLE);
            title.setVisibility(show ? View.GONE : View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), show ? R.anim.mgsv_player_fade_in : R.anim.mgsv_player_fade_out);
            endTrialContainer.startAnimation(anim);
        }
    }

    /**
     * Builds the paid-content end view from the sales pricing, the ticket balance and
     * isShowOpenMember. Retry, login success and pay success all hide it and call requestUrl,
     * while the member, buy and use-ticket buttons go through showEndTrialDialog with a type
     * string.
     */
    public void showMGEndTrialView(boolean show) {
        if (mgEndTrialContainer != null) {
            if (show) {
                MGEndTrialView endPlayView = new MGEndTrialView(getContext());
                boolean isLogin = MGSVSharedPreferUtil.readB(getContext(), "isLogin");
                endPlayView
                        .initView(salesPricingBean, ticketAmount, isShowOpenMember())
                        .setBackViewVisible(false)
                        .setBackBtnVisibility(View.GONE)
                        .setOnBackClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                            }
                        })
                        .setOnRetryClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showMGEndTrialView(false);
                                requestUrl();
                            }
                        })
                        .setOnLoginDialogClick(new EndTrialLoginDialogListener() {
                            @Override
                            public void loginDialogClicked(Context context) {
                                if (MGSVSDK.loginListener != null) {
                                    MGSVSDK.loginListener.login(getContext());
                                }
                            }
                        })
                        .setOnLoginStatusListener(new EndTrialLoginStatusListener() {
                            @Override
                            public void loginSuccess(Context context) {
                                showMGEndTrialView(false);
                                requestUrl();
                            }

                            @Override
                            public void loginFailed(Context context) {

                            }
                        })
                        .setOnOpenMemberClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isLogin was captured when the view was built, so a login made
                                // later does not change these routes until the view is rebuilt.
                                showEndTrialDialog(isLogin, "OPEN_MEMBER");
                            }
                        })
                        .setOnBuyTicketClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEndTrialDialog(isLogin, "BUY_TICKET");
                            }
                        })
                        .setOnUseTicketClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showEndTrialDialog(isLogin, "USE_TICKET");
                            }
                        })
                        .setOnUseTicketsConfirm(new EndTrialListener() {
                            @Override
                            public void useTickets(Context context) {
                                // The order is placed for the first content bean only; without
                                // pricing data the confirm does nothing. The order result comes
                                // back through HANDLER_ORDER_INFO_SUCCESS or FAILED, which route
                                // to orderInfo or orderInfoFail.
                                if (salesPricingBean != null && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0) {
                                    final MGSVServer mgsvServer = MGSVServer.getMGSVServer(getContext());
                                    mgsvServer.getOrderInfo(salesPricingBean.getContentBeans().get(0), new MGSVNetHandler() {
                                        @Override
                                        public void onFail(String error_) {
                                            if (handler != null) {
                                                handler.sendEmptyMessage(HANDLER_ORDER_INFO_FAILED);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String str) {
                                            if (handler == null) return;
                                            Message msg = handler.obtainMessage();
                                            msg.obj = str;
                                            msg.what = HANDLER_ORDER_INFO_SUCCESS;
                                            msg.sendToTarget();
                                        }
                                    });
                                }
                            }


                            @Override
                            public void buyMember(Context context) {
                            }
                        })
                        .setOnPaySuccess(new EndTrialPayListener() {
                            @Override
                            public void paySuccess(Context context) {
                                showMGEndTrialView(false);
                                requestUrl();
                            }

                            @Override
                            public void payFailed(Context context) {

                            }
                        });

                mgEndTrialContainer.removeAllViews();
                mgEndTrialContainer.addView(endPlayView);
            }
            mgEndTrialContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), show ? R.anim.mgsv_player_fade_in : R.anim.mgsv_player_fade_out);
            mgEndTrialContainer.startAnimation(anim);
        }
    }

    /**
     * A logged-out user, or any user choosing USE_TICKET, goes to the end-trial router with the
     * pricing details. A logged-in user choosing OPEN_MEMBER uses the host's listener when one is
     * set. Every other case launches the external app with promotion tracking and the clipboard
     * info.
     */
    private void showEndTrialDialog(boolean isLogin, String type) {
        if (!isLogin || "USE_TICKET".equals(type)) {

            String paymentsType = "";
            String amount = "";
            String periodUnit = "";
            // Values come from the first content bean: periodUnit and paymentsType from its
            // authorization fields, and amount from the movie-ticket payment entry. Without
            // pricing, or with a -1 ticket index, they stay empty strings.
            if (salesPricingBean != null && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0) {
                periodUnit = salesPricingBean.getContentBeans().get(0).getAuthorization_periodUnit();
                paymentsType = salesPricingBean.getContentBeans().get(0).getAuthorization_amount();
                int movieTicketIndex = MGSVParseTools.getMovieTicketPayPayments(salesPricingBean.getContentBeans().get(0));
                if (movieTicketIndex != -1) {
                    amount = salesPricingBean.getContentBeans().get(0).getPaymentsBeans().get(movieTicketIndex).getPayments_amount();
                }
            }
            MGSVRouterUtils.endTrialAction(getContext(), isLogin, isVip(), type, amount, paymentsType, periodUnit, programId, pageID);

        } else {
            if ("OPEN_MEMBER".equals(type) && MGSVSDK.openMemberListener != null) {
                MGSVSDK.openMemberListener.openMember(getContext());
            } else {
                final String targetPwMGId = MGSVRouterUtils.getPromotionWayResult(getContext(), mgsvDisplayCompDataBean.getpID());
                MGSVRouterUtils.processingClipboardInfo(getContext(), pageID, targetPwMGId);
                MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(targetPwMGId), programId, pageID, "3", "", "", "", "");
                MGSVDownloadSDKServer.getInstance(getContext()).doStartApp("com.cmcc.valrerex", pageID, programId, getResources().getString(R.string.goto_migu_app_video_txt));
            }
        }


    }

    /**
     * Builds a fresh end-play view each time it is shown. urlType is empty when no play bean is
     * stored. A null title keeps the view's own title, and showReWatch controls the rewatch
     * button. Hiding only hides the container with a fade-out.
     */
    private void showEndPlayView(boolean show, String title, boolean showReWatch) {
        if (endPlayContainer != null) {
            if (show) {
                EndPlayView endPlayView = new EndPlayView(getContext());
                String urlType = curMGSVPlayUrlBean == null ? "" : curMGSVPlayUrlBean.getUrlInfo_urlType();
                endPlayView
                        .initView(urlType)
                        .setBackViewVisible(false)
                        .setOnBackClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                            }
                        })
                        .setOnRewatchClick(new View.OnClickListener() {
                            // Rewatch logs a RETRY program click to the SQM connection and to
                            // AmberSDKManager, hides this view and plays the stored URL again.
                            @Override
                            public void onClick(View v) {
                                if (mSqmInfoConnection != null) {
                                    mSqmInfoConnection.setProgramClickInfo(mgsvDisplayCompDataBean.getpID(), MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getContext());
                                    MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(),
                                            mSqmInfoConnection.getProgramClickInfo(), 0);
                                }
                                AmberSDKManager.Companion.amberProgramClick(mgsvDisplayCompDataBean.getpID(), MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                                showEndPlayView(false, null, true);
                                requestUrl();
                            }
                        })
                        .setOnDeepLinkClick(new View.OnClickListener() {
                            // The deep link logs an open-app program click, then resolves the
                            // promotion ID, writes clipboard info, sends the navigate event and
                            // starts the external app for this page's program.
                            @Override
                            public void onClick(View v) {
                                if (mSqmInfoConnection != null) {
                                    mSqmInfoConnection.setProgramClickInfo(mgsvDisplayCompDataBean.getpID(), MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), getContext());
                                    MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(),
                                            mSqmInfoConnection.getProgramClickInfo(), 0);
                                }
                                AmberSDKManager.Companion.amberProgramClick(mgsvDisplayCompDataBean.getpID(), MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType());
                                String targetPwMGId = MGSVRouterUtils.getPromotionWayResult(getContext(), mgsvDisplayCompDataBean.getpID());
                                MGSVRouterUtils.processingClipboardInfo(getContext(), mgsvDisplayCompDataBean.getPageID(), targetPwMGId);
                                MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(targetPwMGId), mgsvDisplayCompDataBean.getpID(), mgsvDisplayCompDataBean.getPageID(), "3", "", "", "", "");

                                MGSVDownloadSDKServer.getInstance(getContext()).doStartApp("com.cmcc.valrerex", mgsvDisplayCompDataBean.getPageID(), mgsvDisplayCompDataBean.getpID());
                            }
                        });

                if (title != null) {
                    endPlayView.setTitle(title);
                }
                endPlayView.showReWatch(showReWatch);
                endPlayContainer.removeAllViews();
                endPlayContainer.addView(endPlayView);
            }
            endPlayContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), show ? R.anim.mgsv_player_fade_in : R.anim.mgsv_player_fade_out);
            endPlayContainer.startAnimation(anim);
        }
    }


    /**
     * Sends the same promotion, clipboard and navigate steps as the end-play deep link, then
     * starts the external app for this page's program.
     */
    public void startApp() {
        String targetPwMGId = MGSVRouterUtils.getPromotionWayResult(getContext(), mgsvDisplayCompDataBean.getpID());
        MGSVRouterUtils.processingClipboardInfo(getContext(), mgsvDisplayCompDataBean.getPageID(), targetPwMGId);
        MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(targetPwMGId), mgsvDisplayCompDataBean.getpID(), mgsvDisplayCompDataBean.getPageID(), "3", "", "", "", "");

        MGSVDownloadSDKServer.getInstance(getContext()).doStartApp("com.cmcc.valrerex", mgsvDisplayCompDataBean.getPageID(), mgsvDisplayCompDataBean.getpID());
    }

    /**
     * The tag image is drawn from the given image list and code into longvideo_tip, which then
     * becomes visible; the set bean argument is not passed on.
     */
    public void setVideoTag(List<MGSVImgBaseBean> imgBaseBeans, MGSVImgSetBean mgsvImgSetBean, String code) {
        if (longvideo_tip != null) {
            MGSVPlayerViewTools.setTag(getContext(), imgBaseBeans, longvideo_tip, code, false);
            longvideo_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the current resource configuration, so it reflects the orientation after
     * onConfigurationChanged.
     */
    private boolean isPortrait() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Holds the fragment through a WeakReference, so a message still queued does not keep the
     * fragment reachable; a message for a collected fragment is dropped. It runs on the looper of
     * the thread that built it in onCreateView.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<VerticalVideoPlayFragment> mFragments;

        private MyHandler(VerticalVideoPlayFragment fragment) {
            this.mFragments = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            VerticalVideoPlayFragment fragment = null;
            if (mFragments.get() != null) {
                fragment = mFragments.get();
            }
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_START_PLAY:
                    fragment.playVideo(msg.obj);
                    break;
                case HANDLER_GET_URL_FAIL:
                    fragment.getVideoUrlFail(msg.obj);
                    break;
                case HANDLER_SALES_PRICING_SUCCESS:
                    fragment.salesPricing();
                    break;
                // The raw response is parsed here, and a bean shows the long-video row, logs an
                // exposure, loads its icon and title and applies its tag. A null body keeps the
                // previous longVideoBean.
                case HANDLER_REQUEST_LONGVIDEO_SUCCESS:
                    if (msg.obj != null) {
                        fragment.longVideoBean = MGSVParseTools.parseMGSVLongVideo((String) msg.obj);
                    }
                    if (fragment.longVideoBean != null) {
                        fragment.longvideo_view.setVisibility(View.VISIBLE);
                        fragment.doEventTrack("region_positive_related", fragment.pageID, fragment.longVideoBean.getpID(), 15, "");
                        if (fragment.longVideoBean.getPics() != null) {
                            MGSVGlideTools.setImageWithGlide(fragment.getContext(), fragment.longVideoBean.getPics().getImage(true, true), fragment.longvideo_icon);
                        }
                        if (fragment.longVideoBean.getTitleName() != null) {
                            fragment.longvideo_title.setText(fragment.longVideoBean.getTitleName());
                        }
                        // A tag is drawn only for a non-empty code, looked up in the image
                        // settings list.
                        if (fragment.longVideoBean.getCode() != null && !"".equals(fragment.longVideoBean.getCode())) {
                            MGSVImgSetBean tipUrlByCode = MGSVViewTools.getTipUrlByCode(fragment.longVideoBean.getCode(), false);
                            fragment.setVideoTag(MGSVImgSettings.imgBaseBeans, tipUrlByCode, fragment.longVideoBean.getCode());
                        }
                    }
                    break;
                case HANDLER_SALES_PRICING_FAILED:
                    fragment.salesPricingFail();
                    break;
                case HANDLER_BALANCE_INFO_SUCCESS:
                    fragment.balanceInfo(msg.obj);
                    break;
                // A balance failure is ignored, which leaves ticketAmount unchanged.
                case HANDLER_BALANCE_INFO_FAILED:

                    break;
                case HANDLER_ORDER_INFO_SUCCESS:
                    fragment.orderInfo(msg.obj);
                    break;
                case HANDLER_ORDER_INFO_FAILED:
                    fragment.orderInfoFail();
                    break;
                case HANDLER_AUTH_FINISH:
                    fragment.getAuthFinish();
                    break;
                // The name and avatar are set only when the bean has a name; the avatar also needs
                // a picture and uses a placeholder while loading.
                case HANDLER_USERINFO_SUCCESS:
                    final MGSVUserInfoByIdBean infoBean = (MGSVUserInfoByIdBean) msg.obj;
                    if (infoBean != null && infoBean.getSname() != null) {
                        if (fragment.author_name != null) {
                            fragment.author_name.setText(infoBean.getSname());
                        }
                        if (fragment.author_img != null && infoBean.getPicture() != null) {
                            MGSVGlideTools.setCircleImage(fragment.getContext(), infoBean.getPicture(), R.drawable.mglayout_header_place_holder, fragment.author_img);
                        }
                    }
                    break;
                case HANDLER_SHOW_ONE_DURATION_TIP:
                case HANDLER_SHOW_THREE_DURATION_TIP:
                case HANDLER_SHOW_SIX_DURATION_TIP:
                case HANDLER_SHOW_TRUNCATION_TIME_TIP:
                    // In an implicit-login channel, the overlays appear only while authResult is
                    // "FAIL". Non-VIP users, and anyone on a ticket video, get EndTrialView when
                    // the content is VIP-coded and pricing failed, otherwise MGEndTrialView, and
                    // playback stops. A VIP user on a VIP-coded video keeps playing.
                    if (SDKConfig.Companion.isImplicitLoginChannel(fragment.getContext())) {
                        if ("FAIL".equals(fragment.authResult)) {
                            if (!fragment.isVip() || fragment.isVideoTICKET()) {
                                if (!fragment.isShowOpenMember() && fragment.salesPricingFail) {
                                    fragment.showEndTrialView(true);
                                } else {
                                    fragment.showMGEndTrialView(true);
                                }

                                fragment.mUserPlayer.stopPlayback();
                            }

                            // Ticket videos also get a toast about watching ticket content, even
                            // when no overlay was shown above.
                            if (fragment.isVideoTICKET()) {
                                MGSVViewDisplayUtil.ToastTips(fragment.getContext().getApplicationContext()
                                        , fragment.getResources().getString(R.string.watch_ticket_video_tip), false);
                            }
                        }
                    } else {
                        fragment.mUserPlayer.stopPlayback();
                        if (fragment.curMGSVPlayUrlBean != null && fragment.isFree(fragment.curMGSVPlayUrlBean.getContent_tip_code())) {
                            fragment.showEndPlayView(true, null, true);
                        } else {
                            // Reads as (bean set and not trial) ? truncation != "0" : true.
                            // Example: a normal URL with truncation "0" hides rewatch, "120" shows
                            // it, and a trial URL or a missing bean always shows it.
                            final boolean showReWatch = fragment.curMGSVPlayUrlBean != null && !"trial".equalsIgnoreCase(fragment.curMGSVPlayUrlBean.getUrlInfo_urlType()) ? !"0".equals(fragment.curMGSVPlayUrlBean.getUrlInfo_truncationTime()) : true;
                            fragment.showEndPlayView(true, fragment.getResources().getString(R.string.copyright_error2), showReWatch);
                            if (fragment.isVideoTICKET()) {
                                MGSVViewDisplayUtil.ToastTips(fragment.getActivity()
                                        , fragment.getResources().getString(R.string.watch_ticket_video_tip), false);
                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Builds {"promotion": {...}, "status": content} with the way ID, page, target program, reason
     * code, device ID, stored user ID, channel, product and promotion session, then sends it as an
     * element exposure event. An empty page ID becomes the fixed default, and JSON errors are
     * printed but the event is still sent.
     */
    private void doEventTrack(String eventId, String pageId, String targetProgramID, int result, String content) {
        if (TextUtils.isEmpty(pageId)) {
            pageId = "61fb7b0ec4c745bb97b90eb2b14b83c7";
        }
        JSONObject ex_data = new JSONObject();
        try {
            JSONObject promotion = new JSONObject();
            promotion.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
            promotion.put("pageId", pageId);
            promotion.put("programId", targetProgramID);
            promotion.put("pullUpAppReason", result);
            promotion.put("udid", DeviceInfo.getUdid(getContext()));
            promotion.put("userId", MGSVSharedPreferUtil.read(getContext(), "userId"));
            promotion.put("channelId", ManifestUtils.Companion.getNewChannelID(getContext()));
            promotion.put("productId", ManifestUtils.Companion.getProductID(getContext()));
            promotion.put("promotionSession", MGSVSqm.getPromotionSession(getContext()));
            JSONObject data = new JSONObject();
            ex_data.put("promotion", promotion);
            ex_data.put("status", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = NBSJSONObjectInstrumentation.toString(ex_data);
        MGSVSqm.elementExposeEvent(getContext(), eventId, pageId, targetProgramID, s);
    }

    /**
     * Same payload as doEventTrack, with src used as the page ID, but sent as an element click
     * event instead of an exposure.
     */
    private void doEventClickTrack(String eventId, String src, String targetProgramID, int result, String content) {
        if (TextUtils.isEmpty(src)) {
            src = "61fb7b0ec4c745bb97b90eb2b14b83c7";
        }
        JSONObject ex_data = new JSONObject();
        try {
            JSONObject promotion = new JSONObject();
            promotion.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
            promotion.put("pageId", src);
            promotion.put("programId", targetProgramID);
            promotion.put("pullUpAppReason", result);
            promotion.put("udid", DeviceInfo.getUdid(getContext()));
            promotion.put("userId", MGSVSharedPreferUtil.read(getContext(), "userId"));
            promotion.put("channelId", ManifestUtils.Companion.getNewChannelID(getContext()));
            promotion.put("productId", ManifestUtils.Companion.getProductID(getContext()));
            promotion.put("promotionSession", MGSVSqm.getPromotionSession(getContext()));
            JSONObject data = new JSONObject();
            ex_data.put("promotion", promotion);
            ex_data.put("status", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = NBSJSONObjectInstrumentation.toString(ex_data);
        MGSVSqm.elementClickEvent(getContext(), eventId, src, targetProgramID, s);
    }

    /**
     * On audio focus loss, the controller view is told so it can react; regaining focus does
     * nothing here.
     */
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {

        @Override
        public void onAudioFocusLoss() {
            if (mUserPlayer != null) {
                if (mUserPlayer.getControllerView() != null) {
                    mUserPlayer.getControllerView().onAudioFocusLoss();
                }
            }

        }

        @Override
        public void onAudioFocusGain() {

        }

    };

    /**
     * Replaces any previous popup, even one not showing, with a new list of the album items taken
     * from mMGSVContentInfoBean, which getContentDetail must already have filled. Items are spaced
     * 8 dp apart, and the popup's close button goes through closePopWindow.
     */
    private void showPopEpisode() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.mgsv_play_vertical_detail_album_popup, null);
        TextView tvPopupAlbumTitle = view.findViewById(R.id.tv_album_title);
        tvPopupAlbumTitle.setText(mMGSVContentInfoBean.getName());
        RecyclerView rvAlbumList = view.findViewById(R.id.rv_album_list);
        rvAlbumList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAlbumList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = MGSVViewDisplayUtil.dp2px(getContext(), 8);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // This fragment is passed as the callback, and onClickEventToUser handles
        // MSGV_EPISODE_ITEM_CLICK_LIST by reading a MGSVContentInfoDataBean from the bundle.
        vPlayAlbumAdapter = new VPlayAlbumAdapter(getContext(), programId, mMGSVContentInfoBean.getDatas(), this);
        rvAlbumList.setAdapter(vPlayAlbumAdapter);
        vPlayAlbumAdapter.notifyDataSetChanged();
        try {

            // The popup is as wide as the visible rectangle of the album title's grandparent and
            // two thirds of the screen high. Example: a 2400 px screen gives a height of 1600. Any
            // failure while building or showing it is printed and swallowed.
            View anchor = (View) tvAlbumTitle.getParent().getParent();
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int w = rect.right - rect.left;
            int screenHeight = MGSVViewDisplayUtil.getScreenHeight(getContext());
            int h = screenHeight * 2 / 3;
            popup = new PopupWindow(view, w, h);
            ImageView ivAlbumClose = view.findViewById(R.id.iv_album_close);
            ivAlbumClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopWindow();
                }
            });

            // location is never filled, so the popup is placed at the bottom with zero offsets.
            int[] location = new int[2];
            popup.setAnimationStyle(R.style.mypopwindow_anim_style);
            popup.showAtLocation(anchor, Gravity.BOTTOM, location[0], location[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
