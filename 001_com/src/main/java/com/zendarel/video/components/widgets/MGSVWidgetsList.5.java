package com.zendarel.video.components.widgets;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.R;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.refresh.interfaces.OnLoadMoreListener;
import com.zendarel.video.components.refresh.interfaces.OnRefreshListener;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerViewAdapter;
import com.zendarel.video.components.widgets.adpaters.MGSVScaleInAnimationAdapter;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {

    /**
     * Static, so these values are shared by every instance and overwritten by each successful
     * configuration fetch.
     */
    public static int maxRateType = -1;
    public static int defaultRateType = -1;
    public static String maxRate;
    public static String defaultRate;
    private MyHandler handler;
    private Context mContext;

    private LRecyclerView mRecyclerViewContainer;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private List<MGSVWidgetItemDataBean> groupDatas;

    private boolean isCompUploadEvent;
    private boolean isReloadSqm;
    private int getUserPseudoCodeTime = 0;
    private String mProgramListID;

    private boolean mIsFresh = false;
    private LinearLayout errView;
    private ImageView ivTipNetFailed;
    private String pageId;
    private MGSVWidgetAdapter mWidgetsListAdapter;
    private View loadingView;
    private String autoPlay = "0";
    private String mute = "0";
    private boolean isFeedVideoMute = false;
    private int recommendFeedIndex = -1;
    private int compsFeedIndex = -1; //组件feed下标
    private MGSVListType mWidgetType = MGSVListType.MGSV_LIST_NORMAL;
    private boolean needReConnected;
    private boolean finishAllGroup;
    private int lastFeedDataPlayPosition;
    private MGSVWidgetAdapter.FeedItemInterface feedItemInterface;
    private int feedDataFirstIndex;
    private int feedAdDataIndex;
    private int getFeedAdFailedNum;
    private int feedAdIdIndex;
    private int feedDataIndex;
    private int getDataResultNum;
    private int compsFeedPage;
    private boolean isFirstLoad;

    private boolean hasShortWithLong;
    private int mShortWithLongDataCount;
    private MGSVGroupItemComponentBean mShortWithLongComp;
    private RecyclerView.OnScrollListener onScrollListener;

    public static enum MGSVListType {
        MGSV_LIST_NORMAL("NORMAL"), MGSV_LIST_VIDEO("VIDEO_LIST");

        private String listType;

        private MGSVListType(String listType) {
            this.listType = listType;
        }

        public String getListType() {
            return listType;
        }
    }

    /**
     * 功能配置项
     */

    private void getPageFunctionParamters() {

        MGSVServer.getMGSVServer(mContext).getPlayerFunctionParamters(new MGSVNetHandler() {

            @Override
            public void onFail(String error) {
                Log.e("getPageFunctions", error);
            }

            @Override
            public void onSuccess(String result) {

                JSONObject jsonData = null;
                try {
                    MGSVLogUtil.i("PROVINCE_AD", "getPageFunctionParamters onSuccess: result: " + result);
                    jsonData = new JSONObject(result);
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
                // Unparseable responses are dropped, and the static rate values keep whatever they
                // held before (initially -1 and null).
                if (jsonData == null) {
                    return;
                }
                int code = jsonData.optInt("code");

                // Responses with any code other than 200 change nothing.
                if (code == 200) {
                    try {
                        ManifestUtils.Companion manifestUtils = ManifestUtils.Companion;
                        String channelId = manifestUtils.getChannelID(mContext);
                        JSONObject jsonNav = jsonData.optJSONObject("body");

                        // The key is the channel id, "_provincialsdk_", the terminal id and
                        // "_play". If that block or the maxRate/revRate JSON text is missing, a
                        // null dereference or parse error jumps to the outer catch. The ad
                        // settings below are then skipped as well, while any static rate already
                        // assigned keeps its new value.
                        JSONObject jsonAuth = jsonNav.optJSONObject(channelId + "_provincialsdk_" + manifestUtils.getTerminalID(mContext) + "_play");


                        String rate = jsonAuth.optString("maxRate");
                        JSONObject jsonMaxRate = new JSONObject(rate);
                         maxRate = jsonMaxRate.optString("rateDesc");
                     maxRateType = jsonMaxRate.optInt("rateType");
                        rate = jsonAuth.optString("revRate");
                        JSONObject jsonDefaultRate = new JSONObject(rate);
                         defaultRate = jsonDefaultRate.optString("rateDesc");
                    defaultRateType = jsonDefaultRate.optInt("rateType");

                        JSONArray array = jsonAuth.optJSONArray("playTrySubBoot");
                        if (array != null && array.length() > 0) {
                            // Only a non-empty array is written, so an empty one leaves the
                            // earlier stored prompt in place.
                            MGSVSharedPreferUtil.write(mAppContext, "prompt", NBSJSONArrayInstrumentation.toString(array));
                        }


                        JSONArray array2 = jsonAuth.optJSONArray("playSubBoot");
                        JSONObject jsonObject = null;

                        if (array2 != null && array2.length() > 0) {
                            // Only the first entry of playSubBoot is used.
                            jsonObject = array2.getJSONObject(0);

                            if (jsonObject != null) {

                                if (jsonObject.has("playOrdinaryCopywri")) {
                                    MGSVSharedPreferUtil.write(mAppContext, "playOrdinaryCopywri", jsonObject.optString("playOrdinaryCopywri"));
                                }
                                if (jsonObject.has("playLinkCopywri")) {
                                    MGSVSharedPreferUtil.write(mAppContext, "playLinkCopywri", jsonObject.optString("playLinkCopywri"));

                                }

                                JSONObject btnObject = jsonObject.optJSONObject("playLinkEventBtn");

                                if (btnObject != null && btnObject.optJSONObject("params") != null) {

                                    if (btnObject.optJSONObject("params").has("url"))
                                        MGSVSharedPreferUtil.write(mAppContext, "url", btnObject.optJSONObject("params").optString("url"));
                                }


                            }

                        }

                        // Built the same way with an "_ad" suffix. supportAD is set before ADType
                        // is read, so a missing ADType array leaves supportAD updated but ADType
                        // unchanged.
                        JSONObject jsonAd = jsonNav.optJSONObject(channelId + "_provincialsdk_" + manifestUtils.getTerminalID(mContext) + "_ad");
                        MGSVAdObject.supportAD = jsonAd.optBoolean("supportAD");

                        JSONArray arrayADType = jsonAd.optJSONArray("ADType");
                        MGSVAdObject.ADType = new String[arrayADType.length()];

                        for (int i = 0; i < arrayADType.length(); i++) {
                            MGSVAdObject.ADType[i] = arrayADType.optString(i);
                        }

                        // Each ad slot id is written only when its key is present. Absent keys
                        // keep previously stored ids.
                        if (jsonAd.has("banner_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "BANNER", jsonAd.optString("banner_id"));
                        }
                        if (jsonAd.has("pause_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "PAUSE", jsonAd.optString("pause_id"));
                        }
                        if (jsonAd.has("bplay_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "BPLAY", jsonAd.optString("bplay_id"));
                        }
                        if (jsonAd.has("aplay_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "APLAY", jsonAd.optString("aplay_id"));
                        }
                        if (jsonAd.has("before_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "BEFORE", jsonAd.optString("before_id"));
                        }
                        if (jsonAd.has("after_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "AFTER", jsonAd.optString("after_id"));
                        }
                        if (jsonAd.has("insert_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "INSERT", jsonAd.optString("insert_id"));
                        }
                    } catch (Exception e) {
                        MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                    }
                }

            }
        });
    }

    /**
     * 屏幕旋转状态的获取
     *
     * @return 1 or 0
     */
    private int getRotationStatus(Context context) {
        // Stays 0 when the setting cannot be read. 1 means auto-rotate is on.
        int status = 0;
        try {
            status = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return status;
    }

    /**
     * get custom short list data with long video success
     *
     * @param data
     */
    private void getShortWithLongSuccess(Object data) {
        List<MGSVShortVideoDataBean> videoDataBeans = null;
        try {
            // Data that is not a List is ignored. Element types are not checked by this cast.
            videoDataBeans = (List<MGSVShortVideoDataBean>) data;
        } catch (Exception e) {

        }
        if (videoDataBeans == null) {
            return;
        }
        for (MGSVShortVideoDataBean dataBean : videoDataBeans) {
            MGSVWidgetItemDataBean itemDataBean = new MGSVWidgetItemDataBean();
            itemDataBean.setmMGSVShortVideoDataBean(dataBean);
            groupDatas.add(itemDataBean);
            mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
        }
        //首次进入，查找首个可显示全局feed流视频并播放
        if (isFirstLoad) {
            isFirstLoad = false;
            mWidgetsListAdapter.setFeedItemInterface(feedItemInterface);
            mRecyclerViewContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFirstCompletelyVisibleFeedDataAndPlay(mRecyclerViewContainer);
                }
            }, 1000);
        }
        // Re-enables the load-more footer so the next page of short videos can be requested.
        mRecyclerViewContainer.setNoMore(false);
    }

    /**
     * 获取用户伪码，失败时通过 handler 重试，最多 10 次
     *
     * @param number
     */
    private void getUserPseudoCode(final String number) {
        // The counter only increases, and the request is made only while it is below 10. After the
        // tenth attempt, further calls do nothing. onFail sends what = 6 with the same number,
        // which drives the retry through the handler.
        int time = getUserPseudoCodeTime;

        if (time < 10) {
            getUserPseudoCodeTime = ++time;
            MGSVPlayerServer.getPlayerMGSVServer().getUserPseudoCode(mAppContext, number, new MGSVNetHandler() {

                @Override
                public void onFail(String error) {
                    Message msg = handler.obtainMessage();
                    msg.what = 6;
                    msg.obj = number;
                    msg.sendToTarget();
                }

                @Override
                public void onSuccess(String result) {
                }
            });
        }
    }

    private void initWidgetsView(Context context, boolean isSvip) {
        MGSVLogUtil.d("MGSVLogUtil", "2222 MGSVConfig.CONFIG_KEY=" + MGSVConfig.CONFIG_KEY);
        MGSVLogUtil.d("MGSV_VERSION", "Version=v11.6.0");
        mContext = context;
        // Created only once, so re-initialising reuses the existing handler and its pending
        // messages.
        if (handler == null) {
            handler = new MyHandler(this);
        }
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(params);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        mRecyclerViewContainer = (LRecyclerView) findViewById(R.id.program_container);
        MGSVLogUtil.d("VIDEO_PLAYING", "mWidgetType==" + mWidgetType);


        LinearLayoutManager linearLayoutManager = null;
        // The layout manager is chosen from mWidgetType, so the type must be set before this
        // method runs. VIDEO_LIST rows cannot be scrolled vertically by the list itself.
        if (mWidgetType == MGSVListType.MGSV_LIST_NORMAL) {
            linearLayoutManager = new LinearLayoutManager(mContext);
        } else {
            linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewContainer.setLayoutManager(linearLayoutManager);

        mRecyclerViewContainer.setRefreshProgressStyle(23);
        mRecyclerViewContainer.setLoadingMoreProgressStyle(23);

        // The adapter keeps this same list, so every later add to groupDatas must be followed by a
        // notify call on the adapter.
        groupDatas = new ArrayList<>();
        mWidgetsListAdapter = new MGSVWidgetAdapter(mContext, mProgramListID, groupDatas, R.layout.mgsv_widget_list_item, isSvip);

        // Wrapping order: widget adapter, then scale-in animation, then the header/footer adapter
        // of LRecyclerView. setFirstOnly(false) animates rows every time they are bound, not only
        // on first display.
        AnimationAdapter scaleInAnimationAdapter = new MGSVScaleInAnimationAdapter(mWidgetsListAdapter);
        scaleInAnimationAdapter.setFirstOnly(false);
        scaleInAnimationAdapter.setDuration(300);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.8f));


        mLRecyclerViewAdapter = new LRecyclerViewAdapter(scaleInAnimationAdapter);
        mRecyclerViewContainer.setAdapter(mLRecyclerViewAdapter);
        mRecyclerViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout, so the feed item height follows the current width
                // at a 16:9 ratio with integer division. For example, a width of 1080 gives 1080 *
                // 9 / 16 = 607.
                mWidgetsListAdapter.setFeedItemHeight(mRecyclerViewContainer.getMeasuredWidth() * 9 / 16);
            }
        });

        // Pull-to-refresh and load-more are available only when isSvip is true.
        if (!isSvip) {
            mRecyclerViewContainer.setPullRefreshEnabled(false);
            mRecyclerViewContainer.setLoadMoreEnabled(false);
        } else {
            mRecyclerViewContainer.setPullRefreshEnabled(true);
            mRecyclerViewContainer.setLoadMoreEnabled(true);
        }

        String errorText = (String) mContext.getResources().getString(R.string.loading_error_text);
        String loadingText = (String) mContext.getResources().getString(R.string.loading_text);
        String finishedText = (String) mContext.getResources().getString(R.string.loading_finished_text);
        mRecyclerViewContainer.setFooterViewHint(loadingText, finishedText, errorText);

        mRecyclerViewContainer.setHeaderViewColor(R.color.light_black, R.color.light_gray, R.color.background);
        mRecyclerViewContainer.setFooterViewColor(R.color.light_black, R.color.light_gray, R.color.background);


        mRecyclerViewContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isReloadSqm is set at once, but the actual reload waits 1.5 s. mIsFresh is set
                // inside the delayed task because onRefreshDate does nothing unless it is true.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsFresh = true;
                        isCompUploadEvent = false;
                        // Clears the cached entry for this page so the reload does not reuse
                        // stored data.
                        MGSVSharedPreferUtil.remove(context, pageId);
                        onRefreshDate(mProgramListID, false);
                    }

                }, 1500);
                isReloadSqm = true;
            }
        });
        mRecyclerViewContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more priority: short-with-long data first, then feed ads. Feed ads need a
                // feed index, at least two data results and a recommend or component feed
                // position. Otherwise the list either shows "no more" after 1.5 s when every group
                // is finished, or just stops the loading footer.
                if (hasShortWithLong && mShortWithLongComp != null) {
                    requestShortWithLongData(mShortWithLongComp);
                } else if (feedDataIndex >= 0 && getDataResultNum >= 2 && (recommendFeedIndex >= 0 || compsFeedIndex >= 0)) {
                    requestFeedAdData();
                } else {
                    if (finishAllGroup) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerViewContainer.setNoMore(true);
                            }

                        }, 1500);
                    } else {
                        mRecyclerViewContainer.setLoadingData(false);
                    }
                }
            }
        });
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        errView = (LinearLayout) findViewById(R.id.err_view_layout);
        // Inflated without a root, so the error layout's own root layout params are not applied
        // when it is added.
        View loading = LayoutInflater.from(mBaseContext).inflate(R.layout.mgsv_err_view_layout, null);
        errView.addView(loading);
        errView.setVisibility(View.GONE);
        needReConnected = false;
        ivTipNetFailed = errView.findViewById(R.id.iv_tip_net_failed);
        // Retry clicks are handled by this view's own click listener.
        errView.findViewById(R.id.retry_button).setOnClickListener(this);
        startDownload(context, MGSVConfig.CONFIG_KEY);

        mRecyclerViewContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is re-evaluated only when scrolling stops and feed data exists. The
                // external listener is called after this handling.
                if (feedDataIndex >= 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getFirstCompletelyVisibleFeedDataAndPlay(recyclerView);
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        mRecyclerViewContainer.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                if (motionEvent != null) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    View childView = recyclerView.findChildViewUnder(x, y);
                    // A touch that starts on a row holding a STYLE_NAV_BAR_01 view asks its
                    // parents, including this RecyclerView, not to intercept the rest of the
                    // gesture, so the nav bar keeps horizontal swipes. Returning false still lets
                    // the event reach the child.
                    if (childView != null && childView.findViewWithTag(MGSVDisplayKey.STYLE_NAV_BAR_01) != null) {
                        ViewGroup viewGroup = ((ViewGroup) childView);
                        viewGroup.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    private void onRefreshDate(String programListId, boolean hasProcessSqm) {
        // Only a user refresh resets state. Big-play and carousel players are released and their
        // references cleared before the list data is requested again.
        if (mIsFresh) {
            if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgsWidget() != null) {
                mWidgetsListAdapter.getBigPlayImgsWidget().releasePlayer();
                mWidgetsListAdapter.setBigPlayImgsWidget(null);
            }
            if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgs12Widget() != null) {
                mWidgetsListAdapter.getBigPlayImgs12Widget().releasePlayer();
                mWidgetsListAdapter.setBigPlayImgs12Widget(null);
            }
            if (mWidgetsListAdapter != null && mWidgetsListAdapter.getCarouselVideo() != null) {
                mWidgetsListAdapter.getCarouselVideo().releasePlayer();
                mWidgetsListAdapter.setCarouselVideo(null);
            }
            if (mWidgetsListAdapter != null) {
                mWidgetsListAdapter.refreshSqmData();
            }
            // The last feed item is stopped before lastFeedDataPlayPosition and the feed indexes
            // are reset below.
            stopLastFeedDataItem();
            // Returns to the initial state: feedDataIndex -1 means no feed data yet. isFirstLoad
            // true makes the next short-video batch schedule the first-visible autoplay again.
            feedDataFirstIndex = feedAdIdIndex = feedAdDataIndex = getFeedAdFailedNum = 0;
            feedDataIndex = -1;
            isFirstLoad = true;
            lastFeedDataPlayPosition = -1;
            autoPlay = mute = "0";
            isFeedVideoMute = false;
            recommendFeedIndex = compsFeedIndex = -1;
            finishAllGroup = false;
            compsFeedPage = 0;


            hasShortWithLong = false;
            mShortWithLongComp = null;
            mShortWithLongDataCount = 0;
            requestWidgetsForLoading(programListId, hasProcessSqm);
        }
    }
}
