package com.zendarel.video.components.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zendarel.video.components.R;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.refresh.view.LoadingFooter;
import com.zendarel.video.components.share.MGSVShareListener;
import com.zendarel.video.components.share.MGSVShareTools;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentSearchConditionBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;

@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {

    private static int ACTIVITY_RESUME = 2;
    private static int ACTIVITY_PAUSE = 3;
    private static int ACTIVITY_DESTROY = 4;

    MGSVLinearnLayout contentView;
    private LinearLayout errView;
    private LinearLayout bigPlayImgsContentView;
    private LRecyclerView mRecyclerViewContainer;
    private View loadingView;
    private MGSVWidgetAdapter mWidgetsListAdapter;

    private Context mContext;
    // 请求类型 2：页面
    private int mType = 2;
    private String mProgramListID;

    private List<MGSVWidgetItemDataBean> groupDatas;
    private MyHandler handler;

    private boolean isVolumeMute = true; // true:静音 false:有声
    private boolean mIsFresh = false;

    private String autoPlay = "0";  //是否自动播放，默认值为“0”
    private String mute = "0";  //组件下发的静音设置
    private boolean isFeedVideoMute = false;     //信息流视频静音标记，mute为“1”时为true
    private int recommendFeedIndex = -1;
    private int compsFeedIndex = -1;

    private boolean needReConnected = false;     //网络连接成功自动刷新
    private boolean carouselAutoPlay = false;    //轮播图自动播放

    private int orientation;        //手机方向

    private boolean needPortrait;     //切换竖屏
    private boolean isScreenLocked;    //屏幕锁定
    private boolean isCompUploadEvent;
    private int mCurrentActivityState;     //当前Activity生命周期状态

    private String pageId;   //页面id

    private MGSVGroupItemComponentSearchConditionBean searchConditionBean;     //信息流数据请求依赖参数
    private String groupId;     //组id
    private String compsId;     //组件id
    private int totalPage;       //总页数
    private int feedDataRequestSize;   //请求单个信息流的数据条数

    private boolean isReloadSqm;
    private CompDataBean compDataBean;      //组件上报数据信息

    private MGSVAdInfoBean adInfoBean;      //信息流视频广告

    private String comStyle;     //组件样式
    private MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder;
    private RecyclerView.OnScrollListener onScrollListener;
    private boolean isStatusViewVisible = false;

    /**
     * Records the feed settings of the component at index. The recommend branch and the other
     * branch keep separate state. Both take the feed's list position as groupDatas.size(), so this
     * must run before the feed's own item is appended. For example, with 5 items already present
     * the feed sits at index 5.
     */
    private void styleBigPlayData(MGSVGroupDataBean groupDataBean, MGSVGroupItemBean groupItemBean, int index) {
        MGSVGroupItemComponentBean itemComponent = (MGSVGroupItemComponentBean) groupItemBean.getComponents().get(index);
        comStyle = itemComponent.getCompStyle();
        mute = itemComponent.getMute();
        // Only the exact string "1" mutes the feed video; null or any other value leaves it with
        // sound.
        isFeedVideoMute = TextUtils.equals("1", mute);
        autoPlay = itemComponent.getAutoPlay();
        adInfoBean = itemComponent.getAdInfo();
        if (TextUtils.equals(itemComponent.getDataSource(), "PER_RECOMMAND")) {
            // 推荐类信息流按固定条数请求
            feedDataRequestSize = 10;
            recommendFeedIndex = groupDatas.size();
            searchConditionBean = itemComponent.getSearchConditionBean();
            compDataBean = new CompDataBean(mProgramListID, groupItemBean.getId(), itemComponent.getId());
        } else {
            groupId = groupDataBean.getId();
            // Reads groupDataBean's components with the same index as groupItemBean's, so both
            // lists must line up position for position.
            MGSVDisplayCompBean displayComp = (MGSVDisplayCompBean) groupDataBean.getComponents().get(index);
            compsId = displayComp.getId();
            totalPage = displayComp.getTotalPage();
            compsFeedIndex = groupDatas.size();
            // Later pages ask for as many items as the first page delivered, e.g. 8 items in the
            // first page means 8 per request.
            feedDataRequestSize = displayComp.getData().size();
        }
        // Runs after both branches so the ad request sees the mute, autoPlay and adInfo values
        // just set.
        requestFeedAdData();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_widgets_list;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In landscape with a fullscreen child, back is consumed on both DOWN and UP, but only UP
        // rotates, so one press rotates once. Back is still consumed when the context is not an
        // Activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (contentView != null && contentView.getChildCount() > 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(event.getAction() == KeyEvent.ACTION_UP){
                    if (mBaseContext instanceof Activity) {
                        // The flags are set before the orientation request so they are already in
                        // place when the resulting configuration change arrives.
                        needPortrait = true;
                        isScreenLocked = false;
                        feedViewHolder.playingWidget.setIsScreenLocked(false);
                        ((Activity)mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                }
                return true;
            }
            if (bigPlayImgsContentView != null && bigPlayImgsContentView.getChildCount() > 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(event.getAction() == KeyEvent.ACTION_UP){
                    if (mBaseContext instanceof Activity) {
                        needPortrait = true;
                        isScreenLocked = false;
                        ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregisterPlayerSqm in onDetachedFromWindow; each attach registers once.
        MGSVSqm.registerPlayerSqm();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MGSVSqm.unregisterPlayerSqm();
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the click handling; any early return added in between would leave
        // them unbalanced.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.Id.retry_button) {
            requestProvincePageId(mProgramListID, mType);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int currentOrientation = newConfig.orientation;
        // Acts only when the orientation really changed from the stored value. A full
        // portrait/landscape switch happens only while resumed; otherwise only the controller view
        // is reset.
        if (currentOrientation != orientation) {
            orientation = currentOrientation;
            if (mCurrentActivityState == ACTIVITY_RESUME) {
                setPortrait(currentOrientation == Configuration.ORIENTATION_PORTRAIT);
            } else {
                resetControllerView(currentOrientation == Configuration.ORIENTATION_PORTRAIT);
            }
        }
    }

    public void onPause() {
        MGSVLogUtil.d("MGSVWidgetsList", "onPause");
        // The state check makes repeated onPause calls no-ops until the next onResume.
        if (mCurrentActivityState != ACTIVITY_PAUSE) {
            mCurrentActivityState = ACTIVITY_PAUSE;

            pauseLastFeedDataItem();
            stopRotationObserver();
            setKeepScreenOn(false);
            if (null != mWidgetsListAdapter) {
                mWidgetsListAdapter.onPause();
                if(mWidgetsListAdapter.getBannerVideoWidget()!=null){
                    mWidgetsListAdapter.getBannerVideoWidget().pausePlayBanner();
                }
                if(mWidgetsListAdapter.getBigPlayImgsWidget()!=null){
                    mWidgetsListAdapter.getBigPlayImgsWidget().pausePlayBanner();
                }
                if(mWidgetsListAdapter.getBigPlayImgs12Widget()!=null){
                    mWidgetsListAdapter.getBigPlayImgs12Widget().pausePlayBanner();
                }
                if(mWidgetsListAdapter.getCarouselVideo()!=null){
                    mWidgetsListAdapter.getCarouselVideo().pausePlayer();
                }
            }
        }

    }

    public void onResume() {
        MGSVLogUtil.d("MGSVWidgetsList", "onResume");
        // Repeated onResume calls skip restarting playback, but the sqm refresh below still runs
        // every time.
        if (mCurrentActivityState != ACTIVITY_RESUME) {
            mCurrentActivityState = ACTIVITY_RESUME;

            startLastFeedDataItem();
            startRotationObserver();
            setKeepScreenOn(true);
            if (null != mWidgetsListAdapter) {
                mWidgetsListAdapter.onResume();
                if(mWidgetsListAdapter.getBannerVideoWidget()!=null){
                    mWidgetsListAdapter.getBannerVideoWidget().resumePlayBanner();
                }
                if(mWidgetsListAdapter.getBigPlayImgsWidget()!=null){
                    mWidgetsListAdapter.getBigPlayImgsWidget().resumePlayBanner();
                }
                if(mWidgetsListAdapter.getBigPlayImgs12Widget()!=null){
                    mWidgetsListAdapter.getBigPlayImgs12Widget().resumePlayBanner();
                }
                if(mWidgetsListAdapter.getCarouselVideo()!=null){
                    mWidgetsListAdapter.getCarouselVideo().resumePlayer();
                }
                setVolumeMuteAndImage(isVolumeMute);
            }
        }
        if (null != mWidgetsListAdapter) {
            mWidgetsListAdapter.refreshSqmData();
        }
        // Set before sqmPageShow so the page-show report is sent as a reload.
        isReloadSqm = true;
        sqmPageShow();
    }

    public void onDestroy() {
        MGSVLogUtil.d("MGSVWidgetsList", "onDestroy");
        if (mCurrentActivityState != ACTIVITY_DESTROY) {
            mCurrentActivityState = ACTIVITY_DESTROY;

            // Only rows currently attached to the RecyclerView are reached; each one holding a
            // recommend feed player is stopped before the shared release calls.
            for (int i = 0, count = mRecyclerViewContainer.getChildCount(); i < count; i++) {
                MGSVPlayingWidget mgsvPlayingWidget = mRecyclerViewContainer.getChildAt(i).findViewById(R.Id.recommend_feed_playing_widget);
                if (mgsvPlayingWidget != null) {
                    mgsvPlayingWidget.stopPlayback();
                }
            }
            setKeepScreenOn(false);
            releaseAllVideo();
            releaseBannerVideo();
            releaseCarouselVideo();
        }
        // Runs even on a repeated onDestroy, as does removing the stored entry keyed by pageId.
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.onDestroy();
        }
        MGSVSharedPreferUtil.remove(mAppContext, pageId);
    }

    public void releaseAllVideo() {
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.releaseAllVideo();
        }
    }

    public void releaseBannerVideo() {
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.releaseBannerVideo();
            mWidgetsListAdapter.releaseBigPlayImgsVideo();
            mWidgetsListAdapter.releaseBigPlayImgs12Video();
        }
    }

    public void releaseCarouselVideo() {
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.releaseCarouselVideo();
        }
    }

    public void retry() {
        requestProvincePageId(mProgramListID, mType);
    }

    public void refreshData() {
        // The reload runs 1500 ms later on the looper of the calling thread, so this must be
        // called from a thread that has one. isReloadSqm is set at once, before the delayed
        // reload.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsFresh = true;
                isCompUploadEvent = false;
                // Clears the saved entry for this page so the reload does not reuse it.
                MGSVSharedPreferUtil.remove(mContext, pageId);
                onRefreshDate(mProgramListID, false);
            }
        }, 1500);
        isReloadSqm = true;
    }

    public void onNetWorkReConnected(String programId) {
        // Reloads only once after a failure that set needReConnected, and only while the error
        // view shows; the flag is cleared first.
        if (needReConnected) {
            if (errView.getVisibility() == View.VISIBLE) {
                needReConnected = false;
                if (null != errView && errView.getVisibility() != View.GONE) {
                    errView.setVisibility(View.GONE);
                }
                // No request is made while the loading view is visible or when there is no loading
                // view.
                if(loadingView!=null&&loadingView.getVisibility() != View.VISIBLE){
                    requestWidgetsData(programId);
                }
            }
        }
    }

    /**
     * 请求页面数据
     *
     * @param programListID 页面id
     */
    public void requestProvincePageId(final String programListID, final int type) {
        // Type 2 uses the id directly as the page id. Any other type first fetches province page
        // ids and then maps programListID through MGSVServer.mapPageids. An empty id is reported
        // with event "4001" but the request still proceeds.
        mType = type;
        mProgramListID = programListID;
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        if (errView != null) {
            errView.setVisibility(GONE);
            needReConnected = false;
        }
        if (null != mWidgetsListAdapter) {
            mWidgetsListAdapter.setCarouselAutoPlay(carouselAutoPlay);
        }
        if (TextUtils.isEmpty(mProgramListID)) {
            pageLoadEvent(System.currentTimeMillis(), "4001", "MGSVWidgetList.class mProgramListID is null");
        }
        // Taken before the request so dealFailEvent can measure the elapsed time.
        final long startTime = System.currentTimeMillis();
        if (type == 2) {
            if (mWidgetsListAdapter != null) {
                mWidgetsListAdapter.setmProgramListID(mProgramListID);
            }
            getPageFunctionParamters();
            requestWidgetsForLoading(programListID, true);
            this.pageId = programListID;
            MGSVLogUtil.d("MGSVLogUtil", "processingClipboardInfo pageId="+pageId);
        } else {
            MGSVServer.getMGSVServer(mAppContext).getProvincePageId(new MGSVNetHandler2() {
                @Override
                public void onSuccess(String response) {
                    getPageFunctionParamters();
                    if (type == 2) {
                        requestWidgetsForLoading(programListID, true);
                    } else {
                        String provinceId = MGSVServer.mapPageids.get(programListID);
                        if (mWidgetsListAdapter != null) {
                            mWidgetsListAdapter.setmProgramListID(provinceId);
                        }
                        requestWidgetsForLoading(provinceId, true);
                        pageId = provinceId;
                        MGSVLogUtil.d("MGSVLogUtil", "processingClipboardInfo pageId="+pageId);
                    }
                }

                @Override
                public void onFail(String message, Exception e) {
                    // The failure text is posted to the handler as what = 2 rather than handled on
                    // the callback's thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = message;
                    msg.sendToTarget();
                    dealFailEvent(startTime, message, e);
                }
            });
        }
    }

    public void requestWidgetsData(String programId) {
        MGSVLogUtil.d("MGSVWidgetsList", "requestWidgetsData programId:" + programId);
        // Always a type 2 (direct page) request.
        requestProvincePageId(programId, 2);
    }

    public void setCarouselAutoPlay(boolean carouselAutoPlay) {
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.setCarouselAutoPlay(carouselAutoPlay);
        }
        // Kept so requestProvincePageId can apply it to the adapter once one exists.
        this.carouselAutoPlay = carouselAutoPlay;
    }

    /**
     * These loading-view setters are static calls on LRecyclerView and LoadingFooter, not calls on
     * this list's instance.
     */
    public void setCustomLoadingView(int layoutId) {
        LRecyclerView.setCustomLoadingLayout(layoutId);
    }

    public void setCustomLoadingEndView(int layoutId) {
        LRecyclerView.setCustomLoadingEndLayout(layoutId);
    }

    public void setCustomLoadingErrorView(int layoutId) {
        LRecyclerView.setCustomLoadingErrorLayout(layoutId);
    }

    public void setCustomLoadingViewState(boolean state) {
        LoadingFooter.setCustomLoadingViewState(state);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mRecyclerViewContainer.setPullRefreshEnabled(false);
    }

    public void setCustomErrorView(LinearLayout layout) {
        // A null layout is ignored. The layout is only applied through the handler as what = 10,
        // and is dropped if the handler does not exist yet.
        if (layout == null) {
            return;
        }
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 10;
            msg.obj = layout;
            msg.sendToTarget();
        }
    }

    public void setNetFailedFitContent() {
        // Default error-view height of 120dp, converted to pixels for the current screen.
        int height1 = getResources().getDimensionPixelSize(R.dimen.mgsv_120dp);
        setNetFailedFitContent(height1);
    }

    /**
     * 设置组件内容距根View的padding
     *
     * @param programListID 页面id
     * @param compId      组件id
     * @param l           左边距
     * @param t           上边距
     * @param r           右边距
     * @param b           下边距
     */
    public void setCompPadding(String programListID, String compId, int l, int t, int r, int b) {
        // Paddings are keyed by page id and component id; an empty page id is rejected, while
        // compId is passed on unchecked.
        if (TextUtils.isEmpty(programListID)) {
            MGSVLogUtil.d("MGSVWidgetsList", "Can not set comp padding.");
            return;
        }
        MGPaddingConfig.addCompPadding(programListID, compId, new Rect(l, t, r, b));
    }

    public void setShareListener(MGSVShareListener shareListener) {
        MGSVShareTools.getInstance().setShareInterface(shareListener);
    }

    /**
     * 设置状态栏View是否可见
     *
     * @param b
     */
    public void setStatusBarViewVisisbility(boolean b) {
        // Stored first so the value is available even when no adapter has been created yet.
        this.isStatusViewVisible = b;
        if(mWidgetsListAdapter != null){
            mWidgetsListAdapter.setStatusBarViewVisisbility(isStatusViewVisible);
        }
    }
}
